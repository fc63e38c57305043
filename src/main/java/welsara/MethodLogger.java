package welsara;

final class MethodLogger extends DelegatingHandler {

	protected final transient PluginCore connection;
	protected final transient long[] timestamps;
	protected final transient boolean[] flags;
	protected final transient long ttl;

	MethodLogger(final PluginCore c, final int bufferSize, final long[] stamps, final long tt, final boolean... fl) {
		super(bufferSize);

		connection = c;
		timestamps = stamps;
		ttl = tt;
		flags = fl;
	}

	@Override
	public final Flags resolveQuery(final int type, final String prefix, final String mid, final String result, final String... extra) {
		if (connection.isAtLevel(4))
			connection.log(prefix + mid);

		return new aJ(this, -1);
	}
}
