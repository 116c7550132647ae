/*
 * Holds the locator a WAIT_FOR step refers to; getType reports that kind, and a null locator
 * throws a NullPointerException naming "locator" when constructed.
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.StepType;

public class WaitForCommand implements Command {

    public final String locator;

    @Override
    public StepType getType() {
        return StepType.WAIT_FOR;
    }

    @Override
    public String toString() {
        return "WaitForCommand: " + locator;
    }

    public WaitForCommand(String locator) {
        this.locator = Preconditions.checkNotNull(locator, "locator");
    }

}
