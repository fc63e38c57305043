package welsara;

final class OnlinePlayersRefreshTask implements Runnable {
    /**
     * Each run replaces the players field; readers see the old value until then.
     */
    protected final transient CachedOnlinePlayers onlinePlayers;

    OnlinePlayersRefreshTask(CachedOnlinePlayers onlinePlayers) {
        this.onlinePlayers = onlinePlayers;
    }

    @Override
    public final void run() {
        // The value comes from the static CachedOnlinePlayers.fetchOnlinePlayers; this task only stores it on the
        // given player list.
        onlinePlayers.players = CachedOnlinePlayers.fetchOnlinePlayers();
    }
}
