package welsara;

import java.util.concurrent.atomic.AtomicLong;

/**
 * AtomicLong already supplies get, so only increment is added.
 */
final class FallbackProvider extends AtomicLong implements Counter {
    @Override
    public void increment() {
        incrementAndGet();
    }
}
