package welsara;

/**
 * Every method does nothing, so the missing semaphore of a disabled instance is never touched.
 */
final class UnlimitedThrottle extends SuspendResumeLock {
    UnlimitedThrottle(final boolean enabled) {
        super(enabled);
    }

    @Override
    public void acquire() {
    }

    @Override
    public void release() {
    }

    @Override
    public void acquireBatch() {
    }

    @Override
    public void releaseBatch() {
    }
}
