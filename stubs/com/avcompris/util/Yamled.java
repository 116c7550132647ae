// Stand-in: a small working replacement for the outside library com.avcompris.util (Yamled),
// written from this project's callers alone, with only the members they call.
package com.avcompris.util;

import com.google.common.collect.Lists;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * One node of a YAML document as SnakeYAML parsed it, with the key it sits under in its parent
 * map as its label.
 */
public final class Yamled {

	Yamled(@Nullable final String label, @Nullable final Object value) {

		this.label = label;
		this.value = value;
	}

	@Nullable
	private final String label;

	@Nullable
	private final Object value;

	/**
	 * The key of this node in its parent map; null for the root and for a list's elements.
	 */
	@Nullable
	public String label() {
		return label;
	}

	public boolean isList() {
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
	public Yamled get(final String name) {
		return has(name) ? new Yamled(name, ((Map<?, ?>) value).get(name)) : null;
	}

	/**
	 * The elements of a list.
	 */
	public Yamled[] items() {

		final List<Yamled> items = Lists.newArrayList();
		for (final Object item : (List<?>) value) {

			items.add(new Yamled(null, item));
		}
		return items.toArray(new Yamled[0]);
	}

	/**
	 * The entries of a map, each labelled with its key: in file order, or by key when sorted.
	 */
	public Yamled[] items(final boolean sorted) {

		final List<Yamled> items = Lists.newArrayList();
		for (final Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {

			items.add(new Yamled(String.valueOf(entry.getKey()), entry.getValue()));
		}
		if (sorted) {
			items.sort(Comparator.comparing(Yamled::label));
		}
		return items.toArray(new Yamled[0]);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
