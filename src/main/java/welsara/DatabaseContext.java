package welsara;

final class DatabaseContext {
    static final DatabaseContext FAILED = new DatabaseContext();
    /**
     * Set to the close time in milliseconds by ConnectionWrapper.close.
     */
    transient long key;
}
