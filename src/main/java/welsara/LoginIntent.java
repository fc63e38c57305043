package welsara;

import net.md_5.bungee.api.plugin.Plugin;

final class LoginIntent {
	/**
	 * The context itself must be the Plugin, or this throws ClassCastException.
	 */
	static Plugin getPlugin(final CommandContext context) {
		return (Plugin) context;
	}
}
