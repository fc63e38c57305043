package welsara;

final class InstanceFactory {
    /**
     * Returns a new SystemTimeSource on every call.
     */
    static TimeSource create() {
        return new SystemTimeSource();
    }
}
