package welsara;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * The settings in force, the date format and the plug-in's log.
 */
final class PluginCore {
	private final transient CommandContext context;
	transient Config config;
	transient Config activeSettings;
	transient ConfigLoader configLoader;
	final transient ThreadLocal dateFormat = ThreadLocalHolder.localValue;
	transient int peakOnlineCount;

	PluginCore(final CommandContext context) {
		this.context = context;
	}

	final void startUp() {
		ConfigFile.extractResource(context.getDataFolder(), "config.yml", false);
		load();
	}

	/**
	 * Can run again to reload; activeSettings then points at the new Config.
	 */
	final void load() {
		configLoader = new ConfigLoader(context).build();
		config = new Config(context);
		activeSettings = config;
	}

	final boolean isActive() {
		return config != null;
	}

	/**
	 * Throws NullPointerException if load has not run; isActive tells whether it has.
	 */
	final boolean isAtLevel(final int level) {
		return config.debugLevel >= level;
	}

	final void log(final String message) {
		context.getLogger().info(message);
	}

	final void dumpMetaData(final ResultSetMetaData data) throws SQLException {
		// JDBC columns are numbered from 1.
		for (int i = 1; i <= data.getColumnCount(); i++) {
			log(data.getColumnLabel(i) + ' ' + data.getColumnTypeName(i));
		}
	}

	static String[] getKeys() {
		return null;
	}
}
