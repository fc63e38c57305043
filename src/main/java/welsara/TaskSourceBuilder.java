package welsara;

import java.io.File;

/**
 * Reads config.yml from the data folder.
 */
final class TaskSourceBuilder {
	private final transient CommandContext context;

	TaskSourceBuilder(final CommandContext context) {
		this.context = context;
	}

	final TaskSourceBuilder build() {
		return this;
	}

	final ResourceTask fetch() {
		return new YamlConfigFile(context).withDirectory(new File(context.getDataFolder(), "config.yml"));
	}
}
