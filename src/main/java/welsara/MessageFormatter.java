package welsara;

final class MessageFormatter {
	/**
	 * A blank key replaces nothing.
	 */
	static String replace(final Object text, final String key, final String value) {
		// A null text or value becomes the string "null".
		final String s = String.valueOf(text);
		return key == null || key.isEmpty() ? s : s.replace(key, String.valueOf(value));
	}
}
