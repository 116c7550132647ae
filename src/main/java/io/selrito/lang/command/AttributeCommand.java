/*
 * Carries a scope, name and value for an ATTRIBUTE step; getType reports that kind, and toString
 * joins the three with single spaces.
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.AttributeScope;
import io.selrito.types.StepType;

public class AttributeCommand implements Command {

    public final AttributeScope scope;

    public final String name;
    public final String value;

    @Override
    public StepType getType() {
        return StepType.ATTRIBUTE;
    }

    @Override
    public String toString() {
        return "AttributeCommand: " + scope + " " + name + " " + value;
    }

    public AttributeCommand(AttributeScope scope, String name, String value) {
        // Checks run on scope, then name, then value, so the NullPointerException names the first
        // null argument.
        this.scope = Preconditions.checkNotNull(scope, "scope");
        this.name = Preconditions.checkNotNull(name, "name");
        this.value = Preconditions.checkNotNull(value, "value");
    }

}
