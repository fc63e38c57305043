package welsara;

final class ErrorHook {
	/**
	 * Empty body; calling it has no effect.
	 */
	static void onCatch() {}
}
