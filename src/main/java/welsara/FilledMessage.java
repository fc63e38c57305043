package welsara;

/**
 * A message with its placeholders filled.
 */
final class FilledMessage extends Messages {
	/**
	 * The text is passed to Messages unchanged.
	 */
	FilledMessage(final String text) {
		super(text);
	}
}
