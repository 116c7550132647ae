/*
 * Holds the message of a FAILURE step; getType reports that kind, toString appends the message to
 * its prefix, and null is rejected at construction.
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.StepType;

public class FailureCommand implements Command {

    public final String message;

    @Override
    public StepType getType() {
        return StepType.FAILURE;
    }

    @Override
    public String toString() {
        return "FailureCommand: " + message;
    }

    public FailureCommand(String message) {
        this.message = Preconditions.checkNotNull(message, "message");
    }

}
