package welsara;

/**
 * A component of the plug-in, created for the host it runs on and started with it.
 */
abstract class BasePlugin {
	protected final transient CommandContext context;

	BasePlugin(final CommandContext context) {
		this.context = context;
	}

	/**
	 * Every hook does nothing by default, so a subclass overrides only those it needs.
	 */
	public void start() {
	}

	public void activate() {
	}

	public void refresh() {
	}

	public void onStart() {
	}

	public void executeAction() {
	}

	public boolean isActive() {
		return true;
	}

	public void refreshPlayers() {
	}

	public void resetPlayers() {
	}
}
