package welsara;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

/**
 * The plug-in's services over a data folder, with the hosts' parts run in place: a player is a {@link Sender}.
 */
final class TestContext implements CommandContext {
	final PluginContext plugin = new PluginContext(this);
	final List<Sender> online = new ArrayList<>();
	private final File dataFolder;

	TestContext(final File dataFolder) {
		this.dataFolder = dataFolder;
		plugin.enable();
	}

	static final class Sender implements CommandSource {
		final List<String> messages = new ArrayList<>();
		private final String name;
		private final UUID uuid;

		Sender(final String name, final UUID uuid) {
			this.name = name;
			this.uuid = uuid;
		}

		@Override public void dispatch(final String command) { }
		@Override public String getDisplayName() { return name; }
		@Override public String getName() { return name; }
		@Override public String getAddress() { return "127.0.0.1"; }
		@Override public boolean hasPermission(final String permission) { return false; }
		@Override public boolean isPlayer() { return uuid != null; }
		@Override public boolean isOnline() { return true; }
		@Override public boolean isConsole() { return uuid == null; }
		@Override public UUID getUniqueId() { return uuid; }
		@Override public Object getSender() { return this; }
		@Override public void kick(final String reason) { }
		@Override public void sendMessage(final String message) { messages.add(message); }
		@Override public void sendPluginMessage(final String channel, final byte... data) { }
	}

	@Override public PluginContext getPluginContext() { return plugin; }
	@Override public int getMode() { return 0; }
	@Override public CommandSource[] getOnlinePlayers() { return online.toArray(new CommandSource[0]); }
	@Override public CommandSource wrap(final Object sender) { return (CommandSource) sender; }
	@Override public void runAsync(final Runnable task) { task.run(); }
	@Override public void scheduleDelayed(final Runnable task, final long ticks) { task.run(); }
	@Override public void schedule(final Runnable task, final long delayTicks, final long periodTicks) { task.run(); }
	@Override public void registerLegacyListener(final Module listener) { }
	@Override public File getDataFolder() { return dataFolder; }
	@Override public Logger getLogger() { return Logger.getLogger("test"); }
}
