package welsara;

final class RuntimeMarkers {
	static String[] current() {
		// A new empty array on every call, never null.
		return new String[0];
	}
}
