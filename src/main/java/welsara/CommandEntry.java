package welsara;

import java.util.Collection;

/**
 * A command entry: a name and what it does for a sender; also the send helpers.
 */
abstract class CommandEntry {
	/**
	 * Shared by all entries: send replaces it and getCurrent returns it. It is null until the
	 * first send.
	 */
	private static transient String[] strings;
	private final transient String name;
	protected final transient CommandContext context;

	CommandEntry(final String name, final CommandContext context) {
		this.name = name;
		this.context = context;
	}

	final String getName() {
		return name;
	}

	abstract void execute(CommandSource sender, String... args);

	/**
	 * String.valueOf turns a null message into "null" instead of throwing.
	 */
	static void sendMessage(final CommandSource sender, final Object message) {
		sender.sendMessage(String.valueOf(message));
	}

	static String join(final String[] parts, final String separator) {
		return String.join(separator, parts);
	}

	static boolean isEmpty(final Collection collection) {
		return collection == null || collection.isEmpty();
	}

	static void send(final String[] values) {
		strings = values;
	}

	/**
	 * Returns a new empty array on each call and does not read what send stored.
	 */
	static String[] getArgs() {
		return new String[0];
	}

	static Object getCurrent() {
		return strings;
	}
}
