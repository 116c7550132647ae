// Stand-in: a small working replacement for the outside library net.avcompris.commons3.databeans,
// written from this project's callers alone, with only the members they call.
package net.avcompris.commons3.databeans;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

public abstract class DataBeans {

	/**
	 * Gives a bean of the interface: setX(v) stores X and returns the bean, addToX(v) appends to X,
	 * getX() and hasX() read X back, a list as an array of the getter's component type. Unset, a
	 * boolean reads false and anything else null.
	 */
	public static <T> T instantiate(final Class<T> type) {

		checkNotNull(type, "type");

		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, //
				new Bean(type)));
	}

	private static final class Bean implements InvocationHandler {

		Bean(final Class<?> type) {

			this.type = type;
		}

		private final Class<?> type;

		// Sorted by property name, so that toString() reads the same for equal beans.
		private final Map<String, Object> properties = Maps.newTreeMap();

		@Override
		public Object invoke(final Object proxy, final Method method, final Object[] args) {

			final String name = method.getName();

			if ("toString".equals(name) && args == null) {
				return type.getSimpleName() + properties;
			} else if ("hashCode".equals(name) && args == null) {
				return properties.hashCode();
			} else if ("equals".equals(name) && args != null && args.length == 1) {
				return args[0] != null && Proxy.isProxyClass(args[0].getClass()) //
						&& equals(Proxy.getInvocationHandler(args[0]));
			} else if (name.startsWith("set") && args != null && args.length == 1) {
				properties.put(name.substring(3), args[0]);
				return proxy;
			} else if (name.startsWith("addTo") && args != null && args.length == 1) {
				@SuppressWarnings("unchecked")
				final List<Object> list = (List<Object>) properties.computeIfAbsent(name.substring(5), //
						key -> Lists.newArrayList());
				list.add(args[0]);
				return proxy;
			} else if ((name.startsWith("get") || name.startsWith("has")) && args == null) {
				return read(name.substring(3), method.getReturnType());
			}
			throw new UnsupportedOperationException(type.getSimpleName() + "." + name);
		}

		private Object read(final String property, final Class<?> returnType) {

			final Object value = properties.get(property);

			if (value == null) {
				return returnType == boolean.class ? Boolean.FALSE : null;
			} else if (value instanceof List && returnType.isArray()) {
				final List<?> list = (List<?>) value;
				return list.toArray((Object[]) Array.newInstance(returnType.getComponentType(), list.size()));
			}
			return value;
		}

		@Override
		public boolean equals(final Object other) {
			return other instanceof Bean && type.equals(((Bean) other).type) //
					&& properties.equals(((Bean) other).properties);
		}

		@Override
		public int hashCode() {
			return properties.hashCode();
		}
	}
}
