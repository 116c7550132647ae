package io.selrito.lang;

/**
 * Common view over a YAML node, letting both loaders share AbstractSelritoScenarioLoader.
 */
public interface MyYaml {

	boolean isArray();

	boolean isMap();

	// Tells the scalar value as a String
	// 
	String asString();

	// Tells the scalar value as a boolean
	//
	boolean asBoolean();
	
	boolean has(String name);
	
	MyYaml get(String name);
	
	Iterable<MyYaml> items();
	
	Iterable<String> keysAsStrings();
	
	String uniqueKey();
}
