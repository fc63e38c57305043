package welsara;

final class LoaderTask implements Runnable {
    protected final transient Loader loader;

    LoaderTask(Loader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        // The value comes from the static Loader.fetchOnlinePlayers; this task only stores it on the given
        // loader.
        loader.players = Loader.fetchOnlinePlayers();
    }
}
