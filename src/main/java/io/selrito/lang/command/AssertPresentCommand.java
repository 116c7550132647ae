/*
 * Carries one locator string for an ASSERT_PRESENT step; getType reports that kind, and the
 * constructor rejects a null locator with a NullPointerException naming "locator".
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.StepType;

public class AssertPresentCommand implements Command {

    public final String locator;

    @Override
    public StepType getType() {
        return StepType.ASSERT_PRESENT;
    }

    @Override
    public String toString() {
        return "AssertPresentCommand: " + locator;
    }

    public AssertPresentCommand(String locator) {
        this.locator = Preconditions.checkNotNull(locator, "locator");
    }

}
