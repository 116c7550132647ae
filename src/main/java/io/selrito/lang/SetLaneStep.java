/*
 * Step whose only data is a lane id, read through getLaneId.
 */
package io.selrito.lang;

public interface SetLaneStep extends Step {
	
	String getLaneId();
}
