package welsara;

final class Counter2 {
	/**
	 * Returns 1 on every call.
	 */
	static int value() {
		return 1;
	}
}
