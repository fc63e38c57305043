package welsara;

/**
 * Every hook has an empty body, so calls to them do nothing.
 */
final class Compat {
	static void touch() {}

	static void onException() {}

	static void onCatch() {}

	static void reportError() {}
}
