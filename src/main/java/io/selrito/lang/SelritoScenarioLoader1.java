/*
 * Builds a scenario by passing AbstractSelritoScenarioLoader a strategy that parses the file with
 * the commons3 YamlUtils and wraps the root node in MyYaml1. MyYaml1 forwards each call to its
 * Yaml and wraps every child node it hands out in a new MyYaml1.
 */
package io.selrito.lang;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.avcompris.commons3.yaml.Yaml;
import net.avcompris.commons3.yaml.YamlUtils;

public abstract class SelritoScenarioLoader1 {

	public static SelritoScenario load(final File yamlFile) throws IOException, SelritoSyntaxException {
		
		return AbstractSelritoScenarioLoader.load(yamlFile, new MyYamlStrategy1());
	}
	
	private static class MyYamlStrategy1 implements MyYamlStrategy {

		@Override
		public MyYaml loadYaml(final File yamlFile) throws IOException {
			
			final Yaml yaml = YamlUtils.loadYaml(yamlFile);
			
			return new MyYaml1(yaml);
		}
	}

	private static class MyYaml1 implements MyYaml {

		public MyYaml1(final Yaml yaml) {
			
			// If get() or items() yields a null node, the wrap fails here with a
			// NullPointerException naming "yaml".
			this.yaml = Preconditions.checkNotNull(yaml, "yaml");
		}
		
		private final Yaml yaml;

		@Override
		public boolean isArray() {
			return yaml.isArray();
		}

		@Override
		public boolean isMap() {
			return yaml.isMap();
		}

		@Override
		public String asString() {
			return yaml.asString();
		}

		@Override
		public boolean asBoolean() {
			return yaml.asBoolean();
		}

		@Override
		public boolean has(final String name) {
			return yaml.has(name);
		}

		@Override
		public MyYaml get(final String name) {
			
			final Yaml sub = yaml.get(name);
			return new MyYaml1(sub);
		}

		@Override
		public Iterable<MyYaml> items() {
			
			final List<MyYaml> items = Lists.newArrayList();
			for (final Yaml sub : yaml.items()) {
				
				items.add(new MyYaml1(sub));
			}
			return items;
		}

		@Override
		public String uniqueKey() {
			
			// Takes the first reported key only; a node without keys makes next() throw
			// NoSuchElementException.
			return yaml.keysAsStrings().iterator().next();
		}

		@Override
		public Iterable<String> keysAsStrings() {
			
			return yaml.keysAsStrings();
		}
	}
}
