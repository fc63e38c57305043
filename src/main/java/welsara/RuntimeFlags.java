package welsara;

final class RuntimeFlags {
	/**
	 * Fixed answers: checks are always on and null checks are never skipped.
	 */
	static boolean checksEnabled() {
		return true;
	}

	static boolean skipNullCheck() {
		return false;
	}
}
