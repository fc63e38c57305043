/*
 * Shares one static ThreadLocal, so each thread sees its own value.
 */
package welsara;

final class ThreadLocalHolder {
    protected static final transient ThreadLocal localValue = new ThreadLocalFactory();
    protected static transient String key = "7508";
}
