package welsara;

/**
 * The texts of logins, notices and the database tools.
 */
final class Messages2 extends Messages {
	/**
	 * The {reason}, {executor} and {until} keys are filled through replace or format.
	 */
	static final Messages2 BAN_MESSAGE = new Messages2("You are banned: {reason} (by {executor}, until {until})");
	static final Messages2 MUTE_MESSAGE = new Messages2("You are muted: {reason} (by {executor}, until {until})");
	static final Messages2 PERMANENT = new Messages2("permanent");
	static final Messages2 ADDRESS_BLOCKED = new Messages2("Your address is blocked.");
	static final Messages2 ADDRESS_BLOCKED_NOTICE = new Messages2("A login from a blocked address was refused.");
	static final Messages2 LOGIN_DENIED_NOTICE = new Messages2("{player} was refused: {reason} (by {executor}, until {until})");
	static final Messages2 JOIN_NOTICE = new Messages2("{player} joined while muted: {reason} (until {until})");
	/**
	 * This hides Messages.HISTORY_HEADER, and through Messages2 that name means this text.
	 */
	static final Messages2 HISTORY_HEADER = new Messages2("History of {player}:");
	static final Messages2 USAGE = new Messages2("Usage: <player> [count]");
	static final Messages2 STATUS_ACTIVE = new Messages2(" (active)");
	static final Messages2 BANNED = new Messages2("[banned] ");
	static final Messages2 ONLINE = new Messages2("[online] ");
	static final Messages2 NORMAL = new Messages2("");
	static final Messages2 SEPARATOR = new Messages2(", ");
	static final Messages2 CONNECTION_UNAVAILABLE = new Messages2("The database is not available.");
	static final Messages2 CONNECTION_SUCCESS = new Messages2("Connected to the database.");
	static final Messages2 CONNECTION_ERROR = new Messages2("Connected, but config.yml could not be read.");
	static final Messages2 CONNECTION_ERROR_HINT = new Messages2("Check config.yml in the data folder.");
	static final Messages2 queryFinished = new Messages2("Query finished.");
	static final Messages2 internalError = new Messages2("An internal error occurred.");
	static final Messages2 stoppedNotice = new Messages2("Stopped.");

	/**
	 * Private, so the only instances are these constants.
	 */
	private Messages2(final String text) {
		super(text);
	}

	/**
	 * MessageFormatter reads the text through toString, which Messages returns unchanged.
	 */
	FilledMessage format(final String key, final String value) {
		return new FilledMessage(MessageFormatter.replace(this, key, value));
	}
}
