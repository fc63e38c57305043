package welsara;

final class ThrowHooks {
	static void beforeThrow() {}
}
