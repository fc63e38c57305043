/*
 * Declares nanosecond clock operations and exposes one shared implementation, built by
 * InstanceFactory when the interface is initialized.
 */
package welsara;

interface TimeSource {
	long nanoTime();
	
	long elapsedMillis(long startNano);
	
	long millisBetween(long nanoA, long nanoB);
	
	long offsetNanos(long baseNano, long deltaMillis);
	
	static final TimeSource instance = createInstance();
	
	static TimeSource createInstance() {
		return InstanceFactory.create();
	}
	
	static final boolean ready = init();
	
	static boolean init() {
		return true;
	}
	
}
