/*
 * Holds a whole number of seconds for a SLEEP step; the constructor stores any int as given, zero
 * and negative values included.
 */
package io.selrito.lang.command;

import io.selrito.types.StepType;

public class SleepCommand implements Command {

    public final int seconds;

    @Override
    public StepType getType() {
        return StepType.SLEEP;
    }

    @Override
    public String toString() {
        return "SleepCommand: " + seconds;
    }

    public SleepCommand(int seconds) {
        this.seconds = seconds;
    }

}
