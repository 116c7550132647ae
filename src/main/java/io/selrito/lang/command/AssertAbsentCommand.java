/*
 * Carries one locator string for an ASSERT_ABSENT step; getType reports that kind, and the
 * constructor rejects a null locator with a NullPointerException naming "locator".
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.StepType;

public class AssertAbsentCommand implements Command {

    public final String locator;

    @Override
    public StepType getType() {
        return StepType.ASSERT_ABSENT;
    }

    @Override
    public String toString() {
        return "AssertAbsentCommand: " + locator;
    }

    public AssertAbsentCommand(String locator) {
        this.locator = Preconditions.checkNotNull(locator, "locator");
    }

}
