package io.selrito.types;

/**
 * What each Command reports through getType(), one constant per command class.
 */
public enum StepType {

	/**
	 * ShowScenario prints these beside seq commands, and the loader tests compare getType()
	 * results with them.
	 */
	GET, //
	CLEAR, //
	SEND_KEYS, //
	CLICK, //
	CALL, //
	EXECUTE_SCRIPT, //
	SWITCH_TO_FRAME, //
	SLEEP, //
	WAIT_FOR, //
	WAIT_FOR_NOT, //
	FAILURE, //
	SUCCESS, //
	MESSAGE, //
	ASSERT_PRESENT, //
	ASSERT_ABSENT, //
	ASSERT_TRUE, //
	ASSERT_FALSE, //
	SET_VARIABLE, //
	SET_MASKED_VARIABLE, //
	TAG, //
	ATTRIBUTE, //
	EXT, //
	STATUS, //
	SET_LANE //
	;
}
