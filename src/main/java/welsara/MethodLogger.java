/*
 * Query handler whose only work is logging. resolveQuery writes prefix followed by mid to the core
 * log when core.isAtLevel(4) is true, then builds its return value from this handler and -1. The
 * constructor only stores its arguments.
 */
package welsara;

final class MethodLogger extends DelegatingHandler {

	protected final transient PluginCore core;
	protected final transient long[] timestamps;
	protected final transient boolean[] flags;
	protected final transient long ttl;

	MethodLogger(final PluginCore core, final int level, final long[] timestamps, final long ttl, final boolean... flags) {
		super(level);

		this.core = core;
		this.timestamps = timestamps;
		this.ttl = ttl;
		this.flags = flags;
	}

	@Override
	public final Flags resolveQuery(final int type, final String prefix, final String mid, final String result, final String... extra) {
		if (core.isAtLevel(4))
			core.log(prefix + mid);

		return new aJ(this, -1);
	}
}
