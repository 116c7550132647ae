/*
 * Holds the locator of the element a CLICK step targets; getType reports that kind, and a null
 * locator is rejected at construction.
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.StepType;

public class ClickCommand implements Command {

    public final String locator;

    @Override
    public StepType getType() {
        return StepType.CLICK;
    }

    @Override
    public String toString() {
        return "ClickCommand: " + locator;
    }

    public ClickCommand(String locator) {
        this.locator = Preconditions.checkNotNull(locator, "locator");
    }

}
