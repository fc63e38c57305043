package welsara;

/**
 * A message with its placeholders filled.
 */
final class ServerIdParser extends Messages {
	ServerIdParser(final String text) {
		super(text);
	}
}
