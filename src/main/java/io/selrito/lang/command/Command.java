/*
 * Common step type: every implementation names its kind through getType.
 */
package io.selrito.lang.command;

import io.selrito.types.StepType;

public interface Command {

    StepType getType();

}
