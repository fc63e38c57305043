/*
 * Intercepts player commands before normal handling: the message is split at the first space into
 * a label and space-separated arguments. Only labels found in the registry are run through it.
 * After that the event is cancelled and its message is blanked.
 */
package welsara;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public final class CommandInterceptor implements Module {

	protected static final transient String[] emptyArgs = new String[0];

	private static final transient String replacementMessage = "";
	private transient final CommandRegistry handler;

	public CommandInterceptor(final CommandContext context) {
		handler = context.get(CommandRegistry.class);
	}

	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public final void onCommandPreprocess(final PlayerCommandPreprocessEvent evt) {
		final String msg = evt.getMessage();
		String label = null;
		final int idx = msg.indexOf(' ');

		// substring(1) drops the leading slash, so "/home set a" gives the label "home" and the
		// arguments "set" and "a".
		if (idx == -1)
			label = msg.substring(1);
		else
			label = msg.substring(1, idx);

		if (handler.findEntry(label) == null)
			return;

		final String[] args =
				(idx == -1)
				? emptyArgs
				: msg.substring(idx + 1).split(" ");

		handler.onCommand(evt.getPlayer(), null, label, args);
		evt.setCancelled(true);
		evt.setMessage(replacementMessage);
	}
}
