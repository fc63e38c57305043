package welsara;

final class CommandEntryRegistry {
	/**
	 * Static holder. It is null until setEntries runs, and the array is kept as given, not copied.
	 */
	private static transient CommandEntry[] entries;

	static CommandEntry[] getEntries() {
		return entries;
	}

	static void setEntries(final CommandEntry[] value) {
		entries = value;
	}
}
