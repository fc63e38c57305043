package welsara;

import java.io.File;
import java.util.logging.Logger;

/**
 * The plug-in on its host: services, components, players and the scheduler.
 */
interface CommandContext {
	<T> T get(Class<T> type);

	ClassFinder getLoader();

	/**
	 * 0 on Bukkit, 1 on BungeeCord.
	 */
	int getMode();

	boolean accepts(BasePlugin component);

	CommandSender2[] getOnlinePlayers();

	CommandSender2 wrap(Object sender);

	void runAsync(Runnable task);

	void scheduleDelayed(Runnable task, long ticks);

	void schedule(Runnable task, long delayTicks, long periodTicks);

	void registerLegacyListener(Module listener);

	void registerSource(PlayerListBase source);

	void notifyPlayersReset(PlayerListBase source);

	File getDataFolder();

	Logger getLogger();
}
