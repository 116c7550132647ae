/*
 * Holds the text of a MESSAGE step; getType reports that kind, and the constructor rejects null
 * text with a NullPointerException naming "text".
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.StepType;

public class MessageCommand implements Command {

    public final String text;

    @Override
    public StepType getType() {
        return StepType.MESSAGE;
    }

    @Override
    public String toString() {
        return "MessageCommand: " + text;
    }

    public MessageCommand(String text) {
        this.text = Preconditions.checkNotNull(text, "text");
    }

}
