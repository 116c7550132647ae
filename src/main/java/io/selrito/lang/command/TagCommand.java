/*
 * Carries a scope and a tag name for a TAG step, like AttributeCommand but with no value; toString
 * joins scope and name with a space.
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.AttributeScope;
import io.selrito.types.StepType;

public class TagCommand implements Command {

    public final AttributeScope scope;

    public final String name;

    @Override
    public StepType getType() {
        return StepType.TAG;
    }

    @Override
    public String toString() {
        return "TagCommand: " + scope + " " + name;
    }

    public TagCommand(AttributeScope scope, String name) {
        // The scope is checked before the name.
        this.scope = Preconditions.checkNotNull(scope, "scope");
        this.name = Preconditions.checkNotNull(name, "name");
    }

}
