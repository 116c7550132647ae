package io.selrito.types;

/**
 * Scope of a tag or attribute, written in brackets after the key: tag[RUN], attribute[UPLOAD].
 * A key without brackets means STEP.
 */
public enum AttributeScope {

	/**
	 * The bracket text is matched to these names, so tag[RUN] reads as RUN.
	 */
	STEP, //
	RUN, //
	UPLOAD //
	;
}
