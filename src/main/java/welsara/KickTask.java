package welsara;

import org.bukkit.entity.Player;

final class KickTask implements Runnable {
    protected final transient CommandSenderWrapper plugin;
    protected final transient Player player;
    protected final transient String message;

    KickTask(final CommandSenderWrapper plugin,
            final Player player, final String message) {
        this.plugin = plugin;
        this.player = player;
        this.message = message;
    }

    @Override
    public final void run() {
        player.kickPlayer(message);
    }

    protected static transient String seed = "72387";

    protected static transient String altSeed = "65822";

    static {
    }
}
