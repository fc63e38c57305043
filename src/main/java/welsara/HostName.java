package welsara;

final class HostName {
	/**
	 * Returns the same literal on every call.
	 */
	static String getName() {
		return "";
	}
}
