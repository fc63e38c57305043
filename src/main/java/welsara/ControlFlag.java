package welsara;

final class ControlFlag {
	/**
	 * Returns null on every call, so callers must handle null.
	 */
	static String value() {
		return null;
	}
}
