package welsara;

final class Threads {
    static void sleep(final long millis) {
        try {
            Thread.sleep(millis);
        } catch (final InterruptedException e) {
            // Sleep ends early, and the interrupt flag is set again so the caller still sees the
            // interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
