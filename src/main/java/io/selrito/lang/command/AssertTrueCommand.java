/*
 * Carries one expression string for an ASSERT_TRUE step; getType reports that kind, and a null
 * expression throws a NullPointerException naming "expression" at construction.
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.StepType;

public class AssertTrueCommand implements Command {

    public final String expression;

    @Override
    public StepType getType() {
        return StepType.ASSERT_TRUE;
    }

    @Override
    public String toString() {
        return "AssertTrueCommand: " + expression;
    }

    public AssertTrueCommand(String expression) {
        this.expression = Preconditions.checkNotNull(expression, "expression");
    }

}
