package welsara;

/**
 * All three hooks have empty bodies.
 */
final class ExceptionHook {
	static void report() {}

	static void onCaught() {}

	static void handle() {}
}
