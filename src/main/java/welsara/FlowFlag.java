package welsara;

final class FlowFlag {
	/**
	 * true until set is called.
	 */
	private static transient boolean flag = true;

	static boolean get() {
		return flag;
	}

	static void set(final boolean value) {
		flag = value;
	}
}
