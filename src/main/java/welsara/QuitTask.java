package welsara;

import org.bukkit.entity.Player;

/**
 * Forgets a player who left.
 */
final class QuitTask implements Runnable {
	private final transient CachedOnlinePlayers loader;
	private final transient Player player;

	QuitTask(final CachedOnlinePlayers loader, final Player player) {
		this.loader = loader;
		this.player = player;
	}

	@Override
	public final void run() {
		CachedOnlinePlayers.getOwner(loader).get(Database.class).entries.remove(player.getUniqueId());
	}
}
