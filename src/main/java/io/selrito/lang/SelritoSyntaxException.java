/*
 * Checked exception for scenario syntax errors, exposing its SelritoSyntaxErrorType through the
 * public final type field.
 */
package io.selrito.lang;

import javax.annotation.Nullable;

public class SelritoSyntaxException extends Exception {

	private static final long serialVersionUID = -7370227746622977235L;

	public SelritoSyntaxException(final @Nullable String message, final SelritoSyntaxErrorType type) {
		
		super(message);
		
		this.type = type;
	}

	@Nullable
	public final SelritoSyntaxErrorType type;
}
