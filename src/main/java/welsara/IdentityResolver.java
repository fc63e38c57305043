package welsara;

final class IdentityResolver {
	/**
	 * An address takes every player recorded with it; a name only that player.
	 */
	static ScopeChecker resolve(final String nameOrAddress) {
		// A new checker is built on every call.
		return new ScopeChecker(cg.containsDotOrColon(nameOrAddress));
	}
}
