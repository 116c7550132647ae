/*
 * Names one callable for a CALL step; getType reports that kind, toString prefixes it with
 * "CallCommand: ", and a null callable fails construction.
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.StepType;

public class CallCommand implements Command {

    public final String callable;

    @Override
    public StepType getType() {
        return StepType.CALL;
    }

    @Override
    public String toString() {
        return "CallCommand: " + callable;
    }

    public CallCommand(String callable) {
        this.callable = Preconditions.checkNotNull(callable, "callable");
    }

}
