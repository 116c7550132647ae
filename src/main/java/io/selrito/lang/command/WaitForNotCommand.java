/*
 * Holds the locator a WAIT_FOR_NOT step refers to; getType reports that kind, and a null locator
 * throws a NullPointerException naming "locator" when constructed.
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.StepType;

public class WaitForNotCommand implements Command {

    public final String locator;

    @Override
    public StepType getType() {
        return StepType.WAIT_FOR_NOT;
    }

    @Override
    public String toString() {
        return "WaitForNotCommand: " + locator;
    }

    public WaitForNotCommand(String locator) {
        this.locator = Preconditions.checkNotNull(locator, "locator");
    }

}
