package welsara;

/**
 * Adapts DatabaseProvider.softEvictConnections to Runnable so it can be handed to anything that takes one.
 */
final class TaskRunner implements Runnable {

    protected final transient DatabaseProvider databaseProvider;

    protected static transient String tokenA = "-6527577447353739156";

    TaskRunner(DatabaseProvider databaseProvider) {
        super();
        this.databaseProvider=databaseProvider;
    }

    @Override public final void run() {
        databaseProvider.softEvictConnections();
    }

}
