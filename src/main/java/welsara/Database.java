package welsara;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Punishment rules and texts: exemptions, address blocks, login records and the staff notices.
 */
final class Database {
	private final transient CommandContext context;
	/**
	 * Starts empty, so notifyStaff reaches only the log until this set is replaced.
	 */
	transient Set<UUID> toggledPlayers = Collections.emptySet();
	final transient Collection<UUID> mutedPlayers = ConcurrentHashMap.newKeySet();
	transient Handler activeHandler;

	/**
	 * Copy-on-write, so readers iterate without locking while handlers are registered or removed.
	 */
	private final transient Collection<Handler> handlers = new java.util.concurrent.CopyOnWriteArrayList<>();

	Database(final CommandContext context) {
		this.context = context;
	}

	private SqlConnection open() {
		return context.get(DatabaseProvider.class).getConnection();
	}

	/**
	 * Matches the name only, ignoring case. An empty exempt list exempts nobody.
	 */
	final boolean isExempt(final SqlConnection connection, final HistoryEntry entry, final String name) {
		for (final String exempt : context.get(PluginCore.class).config.exempt) {
			if (exempt.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	final HistoryEntry findByName(final SqlConnection connection, final String name) {
		return connection.findByName(name);
	}

	/**
	 * Each of these calls opens its own pooled connection and closes it in finally, even when the
	 * call throws.
	 */
	final String findAddressBlock(final String ip) {
		final SqlConnection connection = open();
		try {
			return connection.findBlock(ip);
		} finally {
			connection.close();
		}
	}

	final void recordLogin(final String name, final String ip, final String uuid, final boolean denied) {
		final SqlConnection connection = open();
		try {
			// Here uuid is passed before ip, which is the reverse of this method's parameter
			// order.
			connection.recordLogin(name, uuid, ip, denied);
		} finally {
			connection.close();
		}
	}

	final void handlePostLogin(final String name, final String uuid, final String ip) {
		final SqlConnection connection = open();
		try {
			connection.recordSeen(name, uuid, ip);
		} finally {
			connection.close();
		}
	}

	/**
	 * Only MUTE entries get the mute text; every other type gets the ban text.
	 */
	final String getKickMessage(final HistoryEntry entry, final long time, final SqlConnection connection) {
		return formatEntry(entry, entry.getType() == BanType.MUTE ? Messages2.MUTE_MESSAGE : Messages2.BAN_MESSAGE, time, connection);
	}

	/**
	 * time and until are epoch milliseconds, as new Date takes them.
	 */
	final String formatEntry(final HistoryEntry entry, final Object message, final long time, final SqlConnection connection) {
		final SimpleDateFormat format = (SimpleDateFormat) context.get(PluginCore.class).dateFormat.get();
		String text = String.valueOf(message);
		text = MessageFormatter.replace(text, "{type}", entry.getType().name());
		// Falls back to the UUID, then the address, when no name was recorded.
		text = MessageFormatter.replace(text, "{player}", entry.getName() != null ? entry.getName() : entry.getUuid() != null ? entry.getUuid() : entry.getIp());
		text = MessageFormatter.replace(text, "{reason}", entry.getReason());
		text = MessageFormatter.replace(text, "{executor}", entry.getExecutor());
		text = MessageFormatter.replace(text, "{date}", format.format(new Date(entry.getTime())));
		// An until of zero or less prints the permanent text instead of a date.
		text = MessageFormatter.replace(text, "{until}", entry.isPermanent() ? Messages2.PERMANENT.toString() : format.format(new Date(entry.getUntil())));
		return MessageFormatter.replace(text, "{scope}", entry.getScope());
	}

	final Messages formatMessage(final Messages message, final SqlConnection connection) {
		return message;
	}

	final String formatPlayerMessage(final PlayerData player, final Object message, final SqlConnection connection) {
		return MessageFormatter.replace(message, "{player}", player.getName());
	}

	final String resolveOrigin(final SqlConnection connection, final HistoryEntry entry) {
		return entry.getScope();
	}

	final void sendTo(final CommandSource sender, final String message) {
		sender.sendMessage(message);
	}

	final void dispatch(final CommandSource sender, final String command) {
		sender.dispatch(command);
	}

	/**
	 * Sends a notice to the players who turned notices on, other than the one it is about, and to the log.
	 */
	final void notifyStaff(final String uuid, final String message, final boolean log) {
		// Logging happens whether or not any player is online.
		if (log) {
			context.get(PluginCore.class).log(message);
		}
		for (final CommandSource player : context.getOnlinePlayers()) {
			// The UUID is compared as a string against the uuid argument.
			if (player != null && toggledPlayers.contains(player.getUniqueId()) && !player.getUniqueId().toString().equals(uuid)) {
				player.sendMessage(message);
			}
		}
	}

	static Database registrar(final Database database) {
		return database;
	}

	static Database unregistrar(final Database database) {
		return database;
	}

	static Database getPending(final Database database) {
		return database;
	}

	static Object getSource(final Database database) {
		return database.context;
	}

	/**
	 * Duplicates are kept, and unregister removes every copy of a handler.
	 */
	final void register(final Handler... added) {
		handlers.addAll(java.util.Arrays.asList(added));
	}

	final void unregister(final Handler... removed) {
		handlers.removeAll(java.util.Arrays.asList(removed));
	}

	final int count() {
		return handlers.size();
	}
}
