package welsara;

final class Environment {
	/**
	 * Returns a new empty array on every call.
	 */
	static String[] entries() {
		return new String[0];
	}
}
