package welsara;

import java.io.File;

/**
 * Reads config.yml from the data folder.
 */
final class ConfigLoader {
	/**
	 * config.yml sits directly inside the data folder.
	 */
	private final transient CommandContext context;

	ConfigLoader(final CommandContext context) {
		this.context = context;
	}

	final ConfigLoader build() {
		return this;
	}

	final ConfigFile load() {
		return new YamlConfigFile(context).load(new File(context.getDataFolder(), "config.yml"));
	}
}
