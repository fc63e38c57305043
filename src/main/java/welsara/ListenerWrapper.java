package welsara;

import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.event.EventHandler;

/**
 * Runs one command entry when a player on the proxy types the line that names it.
 */
public final class ListenerWrapper implements net.md_5.bungee.api.plugin.Listener {
	private final transient CommandEntry entry;
	private final transient CommandContext context;

	ListenerWrapper(final CommandEntry entry, final CommandContext context) {
		this.entry = entry;
		this.context = context;
	}

	@EventHandler
	public final void onChat(final ChatEvent event) {
		// Cancelled events and plain chat lines are left to other listeners.
		if (event.isCancelled() || !event.isCommand()) {
			return;
		}
		final String message = event.getMessage();
		final int idx = message.indexOf(' ');
		// The label drops the leading slash and ends at the first space, so "/ban x y" gives
		// "ban".
		final String label = idx == -1 ? message.substring(1) : message.substring(1, idx);
		// Only the entry registered under this label runs.
		if (context.get(PluginRegistrar.class).findEntry(label) != entry) {
			return;
		}
		// Cancelled before running, so the proxy stops passing the line on.
		event.setCancelled(true);
		entry.execute(context.wrap(event.getSender()), idx == -1 ? CommandInterceptor.emptyArgs : message.substring(idx + 1).split(" "));
	}
}
