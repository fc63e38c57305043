package welsara;

final class Owner3 {
	/**
	 * Set once at construction and never reassigned.
	 */
	final transient PluginContext core;

	Owner3(final PluginContext core) {
		this.core = core;
	}
}
