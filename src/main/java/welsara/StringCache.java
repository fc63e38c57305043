package welsara;

final class StringCache {
	/**
	 * Shared by all callers and null until write is first called; the given array is stored
	 * without copying.
	 */
	private static transient String[] strings;

	static String[] read() {
		return strings;
	}

	static void write(final String[] value) {
		strings = value;
	}
}
