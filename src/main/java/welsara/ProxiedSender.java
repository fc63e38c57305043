package welsara;

import java.util.UUID;
import net.md_5.bungee.api.connection.ProxiedPlayer;

/**
 * A player on the BungeeCord proxy as a {@link CommandSource}.
 */
final class ProxiedSender implements CommandSource {
	private final transient ProxiedPlayer player;

	ProxiedSender(final ProxiedPlayer player) {
		this.player = player;
	}

	@Override
	public final void dispatch(final String command) {
		// The command is sent as if the player typed it, so callers pass it without the slash.
		player.chat('/' + command);
	}

	@Override
	public final String getDisplayName() {
		return player.getDisplayName();
	}

	@Override
	public final String getName() {
		return player.getName();
	}

	@Override
	public final String getAddress() {
		// Only the IP text, without the port, e.g. 127.0.0.1.
		return player.getAddress().getAddress().getHostAddress();
	}

	@Override
	public final boolean hasPermission(final String permission) {
		return player.hasPermission(permission);
	}

	@Override
	public final boolean isPlayer() {
		return true;
	}

	@Override
	public final boolean isOnline() {
		return player.isConnected();
	}

	@Override
	public final boolean isConsole() {
		return false;
	}

	@Override
	public final UUID getUniqueId() {
		return player.getUniqueId();
	}

	@Override
	public final Object getSender() {
		return player;
	}

	@Override
	public final void kick(final String reason) {
		// The reason is what the player sees as the disconnect message.
		player.disconnect(reason);
	}

	@Override
	public final void sendMessage(final String message) {
		player.sendMessage(message);
	}

	@Override
	public final void sendPluginMessage(final String channel, final byte... data) {
		player.sendData(channel, data);
	}
}
