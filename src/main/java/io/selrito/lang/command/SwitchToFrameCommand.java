/*
 * Holds the frame name for a SWITCH_TO_FRAME step; toString prefixes it with "SwitchToFrame: ",
 * and a null frameName throws a NullPointerException at construction.
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.StepType;

public class SwitchToFrameCommand implements Command {

    public final String frameName;

    @Override
    public StepType getType() {
        return StepType.SWITCH_TO_FRAME;
    }

    @Override
    public String toString() {
        return "SwitchToFrame: " + frameName;
    }

    public SwitchToFrameCommand(String frameName) {
        this.frameName = Preconditions.checkNotNull(frameName, "frameName");
    }

}
