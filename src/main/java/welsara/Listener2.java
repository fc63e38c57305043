package welsara;

final class Listener2 {
	/**
	 * Both lookups always return null, so callers must handle null.
	 */
	static Object current() {
		return null;
	}

	static Object getInstance() {
		return null;
	}
}
