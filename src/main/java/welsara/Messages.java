package welsara;

/**
 * A text that the plug-in sends; placeholders are filled by {@link #replace}.
 */
class Messages {
	static final Messages ENTRY = new Messages("entry");
	static final Messages STOP = new Messages("stop");
	static final Messages HISTORY_HEADER = new Messages("Latest bans:");
	static final Messages HISTORY_INACTIVE = new Messages(" (inactive)");
	static final Messages HISTORY_EXPIRED = new Messages(" (expired)");
	static final Messages HISTORY_SCOPE = new Messages(" [{scope}]");
	static final Messages HISTORY_BAN_EXTRA = new Messages(" banned on {scope}");
	static final Messages HISTORY_MUTE_EXTRA = new Messages(" muted on {scope}");
	static final Messages PLAYER_NOT_FOUND = new Messages("Player not found.");
	static final Messages TIME_USAGE = new Messages("Usage: <player> <amount>, e.g. 3d or 3 days");
	static final Messages INVALID_TIME = new Messages("Invalid time.");
	static final Messages TIME_UPDATED = new Messages("Time updated.");
	static final Messages TOGGLE_ENABLED = new Messages("Notices enabled.");
	static final Messages TOGGLE_DISABLED = new Messages("Notices disabled.");
	/**
	 * The database time is in seconds, so multiplying by 1000 stores the seen time in
	 * milliseconds.
	 */
	static final String query = "UPDATE players SET seen = EXTRACT(EPOCH FROM CURRENT_TIMESTAMP) * 1000 WHERE name = ?";

	private final transient String text;

	Messages(final String text) {
		this.text = text;
	}

	/**
	 * The type is not read; every type gets the same template.
	 */
	static Messages forType(final BanType type) {
		return new Messages("{type} {player}: {reason} (by {executor}, {date}, until {until})");
	}

	/**
	 * Returns a new message, so the shared constants are never changed by filling in placeholders.
	 */
	Messages replace(final String key, final String value) {
		return new Messages(MessageFormatter.replace(text, key, value));
	}

	@Override
	public String toString() {
		return text;
	}
}
