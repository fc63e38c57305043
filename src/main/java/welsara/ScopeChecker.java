package welsara;

/**
 * Whether a lookup takes every recorded player it finds, or only the one it is about.
 */
final class ScopeChecker {
	private final transient boolean all;

	ScopeChecker(final boolean all) {
		this.all = all;
	}

	/**
	 * Fixed when the instance is made, so it always answers the same way.
	 */
	final boolean matchesAll() {
		return all;
	}
}
