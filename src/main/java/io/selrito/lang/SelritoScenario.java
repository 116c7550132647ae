/*
 * Parsed scenario: name, attributes, environment variables and its top-level steps.
 */
package io.selrito.lang;

import java.util.Map;

public interface SelritoScenario {

	String getName(); // mandatory
	
	Map<String, String> getAttributes();
	
	Step[] getSteps(); // mandatory
	
	Map<String, String> getEnvironmentVariables();
}
