package welsara;

interface TimeSource {
	long next();
	
	long scale(long millis);
	
	long mix(long a, long b);
	
	long combine(long seconds, long nanos);
	
	/**
	 * Created once, when the interface initializes, by InstanceFactory.
	 */
	static final TimeSource instance = createInstance();
	
	static TimeSource createInstance() {
		return InstanceFactory.create();
	}
	
	static final boolean ready = init();
	
	static boolean init() {
		return true;
	}
	
}
