package welsara;

final class MessageUtilRegistry {
	private static transient MessageUtil[] entries;

	static MessageUtil[] getEntries() {
		return entries;
	}

	static void setEntries(final MessageUtil[] value) {
		entries = value;
	}
}
