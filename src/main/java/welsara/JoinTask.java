package welsara;

import org.bukkit.entity.Player;

/**
 * Tells a joining player of an active mute, and staff of the join.
 */
final class JoinTask implements Runnable {
	private final transient JoinListener listener;
	private final transient Player player;

	JoinTask(final JoinListener listener, final Player player) {
		this.listener = listener;
		this.player = player;
	}

	@Override
	public final void run() {
		final CommandContext context = JoinListener.getContext(listener);
		final Database database = context.get(Database.class);
		// The connection is closed in finally even if the lookup or the messaging throws.
		final SqlConnection connection = context.get(DatabaseProvider.class).getConnection();
		try {
			final String uuid = player.getUniqueId().toString();
			// Looks up only an active MUTE, by UUID and address; other punishment types are not
			// handled here.
			final HistoryEntry mute = connection.findActive(uuid, player.getAddress().getAddress().getHostAddress(), BanType.MUTE);
			if (mute != null) {
				// mutedPlayers is a concurrent set, so adding to it from this task needs no lock.
				database.mutedPlayers.add(player.getUniqueId());
				listener.sendJoinMessage(player, uuid, player.getName(), mute, database, context.get(PluginCore.class), connection);
			}
		} finally {
			connection.close();
		}
	}
}
