/*
 * Carries a variable name and value for a SET_MASKED_VARIABLE step; toString prints the name
 * followed by "***", so the value never appears in that string.
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.StepType;

public class SetMaskedVariableCommand implements Command {

    public final String name;
    public final String value;

    @Override
    public StepType getType() {
        return StepType.SET_MASKED_VARIABLE;
    }

    @Override
    public String toString() {
        return "SetMaskedVariableCommand: " + name + " ***";
    }

    /**
     * Both arguments are required, and name is checked first.
     */
    public SetMaskedVariableCommand(String name, String value) {
        this.name = Preconditions.checkNotNull(name, "name");
        this.value = Preconditions.checkNotNull(value, "value");
    }

}
