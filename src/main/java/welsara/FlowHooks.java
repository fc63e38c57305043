package welsara;

final class FlowHooks {
	/**
	 * Empty body; calling it has no effect.
	 */
	static void beforeThrow() {}
}
