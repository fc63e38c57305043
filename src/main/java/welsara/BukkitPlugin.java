package welsara;

import org.bukkit.command.CommandSender;

/**
 * The plug-in on a Bukkit server.
 */
public final class BukkitPlugin extends org.bukkit.plugin.java.JavaPlugin implements CommandContext {
	private final transient PluginContext plugin = new PluginContext(this);

	@Override
	public final void onEnable() {
		// Enabled first; BukkitLoginListener fetches its components in its constructor.
		plugin.enable();
		registerLegacyListener(new BukkitLoginListener(this));
		registerLegacyListener(new JoinListener(this));
		registerLegacyListener(new CommandInterceptor(this));
	}

	@Override
	public final void onDisable() {
		plugin.disable();
	}

	@Override
	public final PluginContext getPluginContext() {
		return plugin;
	}

	@Override
	public final int getMode() {
		return 0;
	}

	@Override
	public final CommandSource wrap(final Object sender) {
		return new CommandSenderWrapper(this, (CommandSender) sender);
	}

	@Override
	public final void runAsync(final Runnable task) {
		// Runs off the main server thread; runSync and scheduleDelayed run on it.
		getServer().getScheduler().runTaskAsynchronously(this, task);
	}

	final void runSync(final Runnable task) {
		getServer().getScheduler().runTask(this, task);
	}

	@Override
	public final void scheduleDelayed(final Runnable task, final long ticks) {
		getServer().getScheduler().runTaskLater(this, task, ticks);
	}

	/**
	 * Repeats asynchronously; the delay and period are in server ticks.
	 */
	@Override
	public final void schedule(final Runnable task, final long delayTicks, final long periodTicks) {
		getServer().getScheduler().runTaskTimerAsynchronously(this, task, delayTicks, periodTicks);
	}

	@Override
	public final void registerLegacyListener(final Module listener) {
		// Registers the listener's @EventHandler methods with this plug-in as owner.
		getServer().getPluginManager().registerEvents(listener, this);
	}
}
