package welsara;

final class CommandState {
	private static transient MessageUtil[] commands;

	static MessageUtil[] getCommands() {
		return commands;
	}

	static void setCommands(final MessageUtil[] value) {
		commands = value;
	}
}
