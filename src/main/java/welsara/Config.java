package welsara;

import java.util.List;

/**
 * The settings read from config.yml.
 */
final class Config {
	final transient int debugLevel;
	final transient String databaseType;
	final transient String[] exempt;
	final transient boolean notifyDeniedLogins;
	final transient boolean notifyOnJoin;
	final transient String[] excludedServers;
	final transient String historyFilter;
	final transient int historyPageSize;
	final transient boolean lookupAll;
	final transient String sqlValue;
	final transient String sqlExtraValue;
	final transient boolean syncEnabled;
	final transient long syncInterval;
	final transient Object syncMode;

	/**
	 * Reads every setting once, at construction. A missing key takes the default written beside
	 * it, and the final fields never change afterwards.
	 */
	Config(final CommandContext context) {
		final ConfigFile file = new ConfigLoader(context).build().load();
		debugLevel = file.getInt("debug-level", 0);
		databaseType = file.getString("database-type", "h2");
		exempt = list(file, "exempt");
		notifyDeniedLogins = file.getBoolean("notify-denied-logins", true);
		notifyOnJoin = file.getBoolean("notify-on-join", true);
		excludedServers = list(file, "excluded-servers");
		historyFilter = file.getString("history.filter", "BAN");
		historyPageSize = file.getInt("history.page-size", 5);
		lookupAll = file.getBoolean("lookup-all", false);
		sqlValue = file.getString("sql.value", "");
		sqlExtraValue = file.getString("sql.extra-value", "");
		syncEnabled = file.getBoolean("sync.enabled", false);
		syncInterval = file.getLong("sync.interval", 600L);
		// Typed Object, but it holds the string read here, "" when the key is missing.
		syncMode = file.getString("sync.mode", "");
	}

	private static String[] list(final ConfigFile file, final String key) {
		// Copies the list into a new array, so the field does not share the list held by the file.
		return ((List<String>) file.getStringList(key)).toArray(new String[0]);
	}
}
