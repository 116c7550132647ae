package io.selrito.lang;

import com.avcompris.util.YamlUtils;
import com.avcompris.util.Yamled;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Builds scenarios through the Yamled library, the same one SelritoSyntaxChecker uses.
 */
public abstract class SelritoScenarioLoader2 {

	public static SelritoScenario load(final File yamlFile) throws IOException, SelritoSyntaxException {
		
		return AbstractSelritoScenarioLoader.load(yamlFile, new MyYamlStrategy2());
	}

	private static class MyYamlStrategy2 implements MyYamlStrategy {
	
		@Override
		public MyYaml loadYaml(final File yamlFile) throws IOException {
			
			final Yamled yaml = YamlUtils.loadYAML(yamlFile);
			
			return new MyYaml2(yaml);
		}
	}

	private static class MyYaml2 implements MyYaml {
	
		public MyYaml2(final Yamled yaml) {
			
			this.yaml = Preconditions.checkNotNull(yaml, "yaml");
		}

		private final Yamled yaml;

		@Override
		public boolean isArray() {
			// Yamled calls lists what MyYaml calls arrays.
			return yaml.isList();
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
			
			final Yamled sub = yaml.get(name);
			return new MyYaml2(sub);
		}

		@Override
		public Iterable<MyYaml> items() {

			final List<MyYaml> items = Lists.newArrayList();
			for (final Yamled sub : yaml.items()) {
				
				items.add(new MyYaml2(sub));
			}
			// A fresh list of wrappers is built on each call.
			return items;
		}

		@Override
		public String uniqueKey() {
			
			// Returns the node's first key, as MyYaml1 does: the label is the key under which the
			// node sits in its parent, and steps and seq entries come from a list.
			return keysAsStrings().iterator().next();
		}

		@Override
		public Iterable<String> keysAsStrings() {
			
			// Keys are read as labels of items(false), the same way SelritoSyntaxChecker reads step
			// keys.
			final List<String> keys = Lists.newArrayList();
			for (final Yamled item : yaml.items(false)) {
				
				final String key = item.label();
				keys.add(key);
			}
			return keys;
		}
	}
}
