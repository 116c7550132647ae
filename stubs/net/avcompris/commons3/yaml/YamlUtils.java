// Stand-in: a small working replacement for the outside library net.avcompris.commons3.yaml,
// written from this project's callers alone. SnakeYAML does the parsing.
package net.avcompris.commons3.yaml;

import static com.google.common.base.Preconditions.checkNotNull;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public abstract class YamlUtils {

	public static Yaml loadYaml(final File yamlFile) throws IOException {

		checkNotNull(yamlFile, "yamlFile");

		try (Reader reader = Files.newBufferedReader(yamlFile.toPath(), StandardCharsets.UTF_8)) {

			return new Yaml(new org.yaml.snakeyaml.Yaml().load(reader));
		}
	}
}
