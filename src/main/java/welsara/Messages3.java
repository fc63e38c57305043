package welsara;

final class Messages3 {
	static final String PREFIX = "[db] ";
	static final String linePrefix = "| ";

	/**
	 * Null cells print as NULL, so they show apart from empty text.
	 */
	static String formatCell(final String value) {
		return value == null ? "NULL" : value;
	}
}
