package welsara;

final class OnlinePlayersRefreshTask implements Runnable {
    protected final transient CachedOnlinePlayers loader;

    OnlinePlayersRefreshTask(CachedOnlinePlayers loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        // The value comes from the static CachedOnlinePlayers.fetchOnlinePlayers; this task only stores it on the
        // given loader.
        loader.players = CachedOnlinePlayers.fetchOnlinePlayers();
    }
}
