/*
 * Holds the locator of the element a CLEAR step targets; getType reports that kind, and a null
 * locator is rejected at construction.
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.StepType;

public class ClearCommand implements Command {

    public final String locator;

    @Override
    public StepType getType() {
        return StepType.CLEAR;
    }

    @Override
    public String toString() {
        return "ClearCommand: " + locator;
    }

    public ClearCommand(String locator) {
        this.locator = Preconditions.checkNotNull(locator, "locator");
    }

}
