/*
 * Carries a variable name and value for a SET_VARIABLE step; unlike SetMaskedVariableCommand,
 * toString prints the value in plain text after the name.
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.StepType;

public class SetVariableCommand implements Command {

    public final String name;
    public final String value;

    @Override
    public StepType getType() {
        return StepType.SET_VARIABLE;
    }

    @Override
    public String toString() {
        return "SetVariableCommand: " + name + " " + value;
    }

    public SetVariableCommand(String name, String value) {
        // The name is checked before the value, so a null name is the one reported.
        this.name = Preconditions.checkNotNull(name, "name");
        this.value = Preconditions.checkNotNull(value, "value");
    }

}
