/*
 * Holds the label for a STATUS step; getType reports that kind, and a null label fails
 * construction with a NullPointerException naming "label".
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.StepType;

public class StatusCommand implements Command {

    public final String label;

    @Override
    public StepType getType() {
        return StepType.STATUS;
    }

    @Override
    public String toString() {
        return "StatusCommand: " + label;
    }

    public StatusCommand(String label) {
        this.label = Preconditions.checkNotNull(label, "label");
    }

}
