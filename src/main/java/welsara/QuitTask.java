package welsara;

import org.bukkit.entity.Player;

/**
 * Forgets a player who left.
 */
final class QuitTask implements Runnable {
	private final transient CachedOnlinePlayers onlinePlayers;
	private final transient Player player;

	QuitTask(final CachedOnlinePlayers onlinePlayers, final Player player) {
		this.onlinePlayers = onlinePlayers;
		this.player = player;
	}

	@Override
	public final void run() {
		// Throws NullPointerException if no Database is registered in the owner's context.
		CachedOnlinePlayers.getOwner(onlinePlayers).get(Database.class).mutedPlayers.remove(player.getUniqueId());
	}
}
