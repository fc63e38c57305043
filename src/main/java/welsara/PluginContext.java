package welsara;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

/**
 * What both hosts share: the services, the components and their start.
 */
final class PluginContext {
	final transient CommandContext commandContext;
	/**
	 * Keyed by exact class, so get finds a service only under the class it was put with, never
	 * under a supertype.
	 */
	private final transient Map<Class, Object> services = new ConcurrentHashMap<>();
	private final transient ClassFinder finder;
	private transient PlayerListBase source;
	transient DatabaseProvider database;

	PluginContext(final CommandContext commandContext) {
		this.commandContext = commandContext;
		this.finder = new ClassFinder(commandContext);
	}

	/**
	 * Returns null for a type never registered, and for every type before enable has run.
	 */
	final <T> T get(final Class<T> type) {
		return (T) services.get(type);
	}

	final ClassFinder getLoader() {
		return finder;
	}

	final void registerSource(final PlayerListBase source) {
		this.source = source;
	}

	final CommandSource[] getOnlinePlayers() {
		// Before a source exists this gives an empty array, never null.
		return source == null ? CommandSource.emptyArray : source.toPlayerInfos();
	}

	final void enable() {
		final PluginCore core = new PluginCore(commandContext);
		core.startUp();
		services.put(PluginCore.class, core);
		database = new DatabaseProvider(commandContext);
		database.initialize();
		services.put(DatabaseProvider.class, database);
		services.put(Database.class, new Database(commandContext));
		final BasePlugin[] components = ComponentCollector.collectComponents(commandContext);
		for (final BasePlugin component : components) {
			services.put(component.getClass(), component);
			// The first PlayerListBase found is used; one set earlier through registerSource is
			// kept.
			if (component instanceof PlayerListBase && source == null) {
				source = (PlayerListBase) component;
			}
		}
		// Every component is registered before any starts, so a component can look up another
		// while starting.
		for (final BasePlugin component : components) {
			try {
				component.start();
				component.activate();
				component.refresh();
				component.onStart();
			} catch (final Throwable e) {
				commandContext.getLogger().log(Level.WARNING, "Could not start " + component.getClass().getSimpleName(), e);
			}
		}
	}

	final void disable() {
		if (database != null) {
			database.shutdown();
		}
	}
}
