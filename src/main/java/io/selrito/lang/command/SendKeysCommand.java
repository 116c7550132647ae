/*
 * Pairs a locator with the value for a SEND_KEYS step; toString shows both, separated by a space,
 * so the value appears in any printed form of the command.
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.StepType;

public class SendKeysCommand implements Command {

    public final String locator;
    public final String value;

    @Override
    public StepType getType() {
        return StepType.SEND_KEYS;
    }

    @Override
    public String toString() {
        return "SendKeysCommand: " + locator + " " + value;
    }

    public SendKeysCommand(String locator, String value) {
        // The locator is checked before the value.
        this.locator = Preconditions.checkNotNull(locator, "locator");
        this.value = Preconditions.checkNotNull(value, "value");
    }

}
