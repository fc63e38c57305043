package welsara;

import java.lang.reflect.Method;

final class Reflect {
	static Object[] args(final Object... args) {
		return args;
	}

	static Object[] noArgs() {
		return new Object[0];
	}

	static Method lookupMethod(final long id) throws NoSuchMethodException {
		// No id is ever found; every call throws NoSuchMethodException.
		throw new NoSuchMethodException("no method for id " + id);
	}
}
