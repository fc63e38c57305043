package welsara;

import org.bukkit.entity.Player;

/**
 * Forgets a player who left.
 */
final class QuitTask implements Runnable {
	private final transient Loader loader;
	private final transient Player player;

	QuitTask(final Loader loader, final Player player) {
		this.loader = loader;
		this.player = player;
	}

	@Override
	public final void run() {
		Loader.getOwner(loader).get(Database.class).entries.remove(player.getUniqueId());
	}
}
