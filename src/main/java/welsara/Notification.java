package welsara;

final class Notification implements Handler {
	/**
	 * Keeps the source given at construction; null is accepted.
	 */
	private final transient Object source;

	Notification(final Object source) {
		this.source = source;
	}
}
