package welsara;

final class CommandState {
	/**
	 * Static holder. getCommands returns null until setCommands runs, and the array is not copied.
	 */
	private static transient CommandEntry[] commands;

	static CommandEntry[] getCommands() {
		return commands;
	}

	static void setCommands(final CommandEntry[] value) {
		commands = value;
	}
}
