package welsara;

/**
 * Adapts DatabaseProvider.process to Runnable so it can be handed to anything that takes one.
 */
final class TaskRunner implements Runnable {

    protected final transient DatabaseProvider task;

    protected static transient String tokenA = "-6527577447353739156";

    TaskRunner(DatabaseProvider task) {
        super();
        this.task=task;
    }

    @Override public final void run() {
        task.process();
    }

    static  {
        Object o=null;
    }

}
