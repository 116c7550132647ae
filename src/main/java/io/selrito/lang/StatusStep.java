/*
 * Step whose only data is a status label, read through getLabel.
 */
package io.selrito.lang;

public interface StatusStep extends Step {

	String getLabel();
}
