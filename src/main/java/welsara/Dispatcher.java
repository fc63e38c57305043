package welsara;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import lombok.AllArgsConstructor;

/**
 * The generated constructor takes listener and timeout. The initialized queue is not a parameter.
 */
@AllArgsConstructor
final class Dispatcher {
    interface StateListener {
        void onState(DatabaseContext context);
    }

    private final transient StateListener listener;
    final transient long timeout;
    private final transient Queue<DatabaseContext> queue = new ConcurrentLinkedQueue<>();

    /**
     * Returns null when nothing is queued.
     */
    static DatabaseContext pollState(final Dispatcher dispatcher) {
        return dispatcher.queue.poll();
    }

    static StateListener getListener(final Dispatcher dispatcher) {
        return dispatcher.listener;
    }

    static void dispatch(final Dispatcher dispatcher, final DatabaseContext context, final String reason,
            final boolean failed) {
        // A failed dispatch queues the shared FAILED marker instead of the context.
        dispatcher.queue.offer(failed ? DatabaseContext.FAILED : context);
    }
}
