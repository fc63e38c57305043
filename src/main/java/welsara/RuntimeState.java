package welsara;

final class RuntimeState {
	/**
	 * A new empty array on every call, never null.
	 */
	static String[] current() {
		return new String[0];
	}
}
