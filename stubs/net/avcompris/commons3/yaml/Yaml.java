// Stand-in: a small working replacement for the outside library net.avcompris.commons3.yaml,
// written from this project's callers alone, with only the members they call.
package net.avcompris.commons3.yaml;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * One node of a YAML document as SnakeYAML parsed it: a map, a list or a scalar.
 */
public final class Yaml {

	Yaml(@Nullable final Object value) {

		this.value = value;
	}

	@Nullable
	private final Object value;

	public boolean isArray() {
		return value instanceof List;
	}

	public boolean isMap() {
		return value instanceof Map;
	}

	@Nullable
	public String asString() {
		return value == null ? null : value.toString();
	}

	public boolean asBoolean() {
		return Boolean.parseBoolean(asString());
	}

	public boolean has(final String name) {
		return isMap() && ((Map<?, ?>) value).containsKey(name);
	}

	/**
	 * Gives null when this node has no such key.
	 */
	@Nullable
	public Yaml get(final String name) {
		return has(name) ? new Yaml(((Map<?, ?>) value).get(name)) : null;
	}

	public Iterable<Yaml> items() {

		final List<Yaml> items = Lists.newArrayList();
		for (final Object item : (List<?>) value) {

			items.add(new Yaml(item));
		}
		return items;
	}

	/**
	 * The keys of a map, in file order.
	 */
	public Iterable<String> keysAsStrings() {

		final List<String> keys = Lists.newArrayList();
		for (final Object key : ((Map<?, ?>) value).keySet()) {

			keys.add(String.valueOf(key));
		}
		return keys;
	}
}
