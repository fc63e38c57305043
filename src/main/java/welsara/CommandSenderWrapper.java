/*
 * Adapts a server command sender to the plugin's CommandSource interface. The player and console
 * checks, unique id, address and name are captured once at construction. Live operations such as
 * dispatching, messaging, permission checks, kicks and plugin messages go through a weak
 * reference. Once the sender has been collected, these do nothing or report false. Kicks requested
 * off the main thread are handed to the plugin's runSync as a KickTask.
 */
package welsara;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

final class CommandSenderWrapper implements CommandSource {

	/**
	 * Held weakly so the wrapper does not keep the sender reachable after the server drops it,
	 * which is why every use checks get() for null.
	 */
	private final transient WeakReference senderRef;
	private final transient BukkitPlugin plugin;

	private final transient boolean isPlayer;
	private final transient boolean isConsole;

	private final transient UUID uniqueId;
	private final transient String address;
	private final transient String name;

	public CommandSenderWrapper(final BukkitPlugin plugin, final CommandSender sender) {
		this.plugin = plugin;
		senderRef = new WeakReference(sender);

		isPlayer = sender instanceof Player;
		// Console is tested only for non-player senders, so isPlayer and isConsole are never both
		// true.
		isConsole = isPlayer ? (false) : (sender instanceof ConsoleCommandSender);
		uniqueId = isPlayer ? ((Player) sender).getUniqueId() : (null);
		// Captured now so getAddress still answers after the sender is gone; it is null for
		// non-players or players without a resolvable address.
		address = this.hostAddressOf(sender);
		name = sender.getName();
	}

	@Override
	public final void dispatch(final String command) {
		final CommandSender s = (CommandSender) senderRef.get();
		if (s == null)
			return;

		plugin.getServer().dispatchCommand(s, command);
	}

	@Override
	public final String getDisplayName() {
		// Falls back to the stored name once the sender is gone; a live player gives its current
		// display name, and anything else gives the stored name.
		final CommandSender s = (CommandSender) senderRef.get();
		if (s == null)
			return name;

		if (isPlayer)
			return ((Player) s).getDisplayName();
		else
			return getName();
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final String getAddress() {
		return address;
	}

	@Override
	public final boolean hasPermission(final String perm) {
		final CommandSender s = (CommandSender) senderRef.get();
		// Returns false both when the sender has been collected and when it lacks the permission.
		return (s != null && s.hasPermission(perm));
	}

	@Override
	public final boolean isPlayer() {
		return isPlayer;
	}

	@Override
	public final boolean isOnline() {
		final CommandSender s = (CommandSender) senderRef.get();
		// The cast is reached only for players whose reference is still live, because && stops at
		// the first false test.
		return (
				isPlayer
				&&
				s != null
				&& ((Player) s).isOnline()
		);
	}

	@Override
	public final boolean isConsole() {
		return isConsole;
	}

	@Override
	public final UUID getUniqueId() {
		return uniqueId;
	}

	@Override
	public final Object getSender() {
		return senderRef.get();
	}

	@Override
	public final void kick(final String reason) {
		final CommandSender s = (CommandSender) senderRef.get();
		if (s == null)
			return;

		if (isPlayer) {
			final Player p = (Player) s;
			final BukkitPlugin plugin = (BukkitPlugin) this.plugin;

			// kicking must happen on the main server thread
			if (plugin.getServer().isPrimaryThread())
				p.kickPlayer(reason);
			else
				plugin.runSync(new KickTask(this, p, reason));
		}
	}

	@Override
	public final void sendMessage(final String message) {
		final CommandSender s = (CommandSender) senderRef.get();
		if (s == null)
			return;

		s.sendMessage(message);
	}

	@Override
	public final void sendPluginMessage(final String channel, final byte... data) {
		final CommandSender s = (CommandSender) senderRef.get();
		if (s == null)
			return;

		if (isPlayer)
			((Player) s).sendPluginMessage(plugin, channel, data);
	}

	/**
	 * Follows the player's socket address to its InetAddress and returns its textual host address;
	 * a non-player or any missing step yields null.
	 */
	private final String hostAddressOf(final CommandSender s) {
		if (s instanceof Player) {
			final InetSocketAddress addr = ((Player) s).getAddress();
			if (addr != null) {
				final InetAddress inetAddr = addr.getAddress();
				if (inetAddr != null)
					return inetAddr.getHostAddress();
			}
		}

		return null;
	}
}
