package welsara;

/**
 * onCatch has an empty body, so calling it changes nothing.
 */
final class CatchHook {
	static void onCatch() {}
}
