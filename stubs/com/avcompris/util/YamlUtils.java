// Stand-in: a small working replacement for the outside library com.avcompris.util (YamlUtils),
// written from this project's callers alone. SnakeYAML does the parsing.
package com.avcompris.util;

import static com.google.common.base.Preconditions.checkNotNull;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.yaml.snakeyaml.Yaml;

public abstract class YamlUtils {

	public static Yamled loadYAML(final File yamlFile) throws IOException {

		checkNotNull(yamlFile, "yamlFile");

		try (Reader reader = Files.newBufferedReader(yamlFile.toPath(), StandardCharsets.UTF_8)) {

			return new Yamled(null, new Yaml().load(reader));
		}
	}
}
