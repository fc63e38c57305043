package welsara;

import java.io.File;
import java.util.logging.Logger;

/**
 * The plug-in on its host: services, components, players and the scheduler.
 */
interface CommandContext {
	/**
	 * The default methods below all delegate to this plug-in context.
	 */
	PluginContext getPluginContext();

	default <T> T get(final Class<T> type) {
		return getPluginContext().get(type);
	}

	default ClassFinder getLoader() {
		return getPluginContext().getLoader();
	}

	/**
	 * 0 on Bukkit, 1 on BungeeCord.
	 */
	int getMode();

	/**
	 * By default a component is accepted exactly when it reports itself active.
	 */
	default boolean accepts(final BasePlugin component) {
		return component.isActive();
	}

	default CommandSource[] getOnlinePlayers() {
		return getPluginContext().getOnlinePlayers();
	}

	/**
	 * Adapts a host sender object to the shared CommandSource view.
	 */
	CommandSource wrap(Object sender);

	void runAsync(Runnable task);

	void scheduleDelayed(Runnable task, long ticks);

	void schedule(Runnable task, long delayTicks, long periodTicks);

	void registerLegacyListener(Module listener);

	default void registerSource(final PlayerListBase source) {
		getPluginContext().registerSource(source);
	}

	File getDataFolder();

	Logger getLogger();
}
