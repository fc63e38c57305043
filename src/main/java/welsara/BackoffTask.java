/*
 * Polls the dispatcher's state until it produces a result. FAILED ends the task with false. Any
 * other non-null state is handed to the dispatcher's listener and ends the task with true. Null
 * means sleep and poll again.
 */
package welsara;

import java.util.concurrent.Callable;

final class BackoffTask implements Callable {
    
    protected final transient Dispatcher dispatcher;
    protected static transient String tag = "4852";
    protected static transient String blank = "";
    
    BackoffTask(final Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
    
    @Override public final Boolean call() {
        long delay = 200L;
        while (true) {
            final DatabaseContext storage = Dispatcher.pollState(this.dispatcher);
            if (storage == DatabaseContext.FAILED) {
                return Boolean.FALSE;
            }
            if (storage != null) {
                Dispatcher.getListener(this.dispatcher).onState(storage);
                return Boolean.TRUE;
            }
            // waits with a growing delay, capped at half the dispatcher's timeout
            Threads.sleep(delay);
            // Delays run 200, 260, 338, 439, since the long cast truncates, and never exceed
            // timeout / 2.
            delay = Math.min(this.dispatcher.timeout / 2L, (long) (delay * 1.3));
        }
    }
    
}
