/*
 * Loads a YAML file into the MyYaml view the loaders share.
 */
package io.selrito.lang;

import java.io.File;
import java.io.IOException;

public interface MyYamlStrategy {

	MyYaml loadYaml(File yamlFile) throws IOException;
}
