package welsara;

import java.lang.reflect.Method;

final class ReflectionCache {
	static Object[] args(final Object... args) {
		return args;
	}

	static Object[] noArgs() {
		return new Object[0];
	}

	static Method method(final long id) throws NoSuchMethodException {
		throw new NoSuchMethodException("no method for id " + id);
	}
}
