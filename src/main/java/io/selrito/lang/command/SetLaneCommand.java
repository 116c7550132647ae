/*
 * Holds the laneId for a SET_LANE step; getType reports that kind, and a null laneId throws a
 * NullPointerException naming "laneId" at construction.
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.StepType;

public class SetLaneCommand implements Command {

    public final String laneId;

    @Override
    public StepType getType() {
        return StepType.SET_LANE;
    }

    @Override
    public String toString() {
        return "SetLaneCommand: " + laneId;
    }

    public SetLaneCommand(String laneId) {
        this.laneId = Preconditions.checkNotNull(laneId, "laneId");
    }

}
