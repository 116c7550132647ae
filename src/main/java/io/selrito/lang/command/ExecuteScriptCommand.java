/*
 * Holds script text for an EXECUTE_SCRIPT step; toString prints the full script after its prefix,
 * and a null script throws a NullPointerException at construction.
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.StepType;

public class ExecuteScriptCommand implements Command {

    public final String script;

    @Override
    public StepType getType() {
        return StepType.EXECUTE_SCRIPT;
    }

    @Override
    public String toString() {
        return "ExecuteScriptCommand: " + script;
    }

    public ExecuteScriptCommand(String script) {
        this.script = Preconditions.checkNotNull(script, "script");
    }

}
