package welsara;

final class FlagStore {
	private static transient String[] flags;

	/**
	 * Null until setFlags is called. The stored array itself is returned, not a copy.
	 */
	static String[] getFlags() {
		return flags;
	}

	static void setFlags(final String[] value) {
		flags = value;
	}
}
