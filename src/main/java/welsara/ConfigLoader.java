package welsara;

import java.io.File;

/**
 * Reads config.yml from the data folder.
 */
final class ConfigLoader {
	private final transient CommandContext context;

	ConfigLoader(final CommandContext context) {
		this.context = context;
	}

	final ConfigLoader build() {
		return this;
	}

	final ConfigFile fetch() {
		return new YamlConfigFile(context).withDirectory(new File(context.getDataFolder(), "config.yml"));
	}
}
