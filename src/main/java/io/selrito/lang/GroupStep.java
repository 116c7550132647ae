/*
 * Step that names a group and holds its nested child steps.
 */
package io.selrito.lang;

public interface GroupStep extends Step {
	
	String getName();
	
	Step[] getSteps();
}
