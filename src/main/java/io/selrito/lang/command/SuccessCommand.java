/*
 * Holds the message of a SUCCESS step; getType reports that kind, toString appends the message,
 * and a null message is rejected at construction.
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.StepType;

public class SuccessCommand implements Command {

    public final String message;

    @Override
    public StepType getType() {
        return StepType.SUCCESS;
    }

    @Override
    public String toString() {
        return "SuccessCommand: " + message;
    }

    public SuccessCommand(String message) {
        this.message = Preconditions.checkNotNull(message, "message");
    }

}
