package welsara;

import java.util.concurrent.TimeUnit;
import net.md_5.bungee.api.connection.ProxiedPlayer;

/**
 * The plug-in on a BungeeCord proxy.
 */
public final class ProxyContext extends net.md_5.bungee.api.plugin.Plugin implements CommandContext {
	private final transient PluginContext plugin = new PluginContext(this);

	@Override
	public final void onEnable() {
		plugin.enable();
		// Registered after enable, so logins reach the listener only once the services exist.
		registerListener(new LoginListener(this));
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
		// 1 is BungeeCord, the same value that @Priority(1) marks on proxy components.
		return 1;
	}

	@Override
	public final CommandSource wrap(final Object sender) {
		// Only a ProxiedPlayer can be wrapped; any other object throws ClassCastException.
		return new ProxiedSender((ProxiedPlayer) sender);
	}

	@Override
	public final void runAsync(final Runnable task) {
		getProxy().getScheduler().runAsync(this, task);
	}

	@Override
	public final void scheduleDelayed(final Runnable task, final long ticks) {
		// A tick is taken as 50 ms, so 20 ticks give 1000 ms.
		getProxy().getScheduler().schedule(this, task, ticks * 50L, TimeUnit.MILLISECONDS);
	}

	@Override
	public final void schedule(final Runnable task, final long delayTicks, final long periodTicks) {
		getProxy().getScheduler().schedule(this, task, delayTicks * 50L, periodTicks * 50L, TimeUnit.MILLISECONDS);
	}

	@Override
	public final void registerLegacyListener(final Module listener) {
		// Bukkit listeners are refused here; BungeeCord ones go through registerListener.
		throw new UnsupportedOperationException("Bukkit listeners do not run on BungeeCord");
	}

	final void registerListener(final BungeeListener listener) {
		getProxy().getPluginManager().registerListener(this, listener);
	}
}
