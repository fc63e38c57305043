// Stand-in Bukkit server: loads plug-in jars by plugin.yml, runs their listeners and tasks; console lines stand in for players.
package standin.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.zip.ZipEntry;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer implements Server, PluginManager, BukkitScheduler {
    private static final String USAGE = "usage: login <name> <uuid> <address> | quit <name> | perm <name> <permission>"
            + " | chat <name> <text> | console <command line> | stop";

    private record Registered(Object listener, Method method, EventHandler info) {
    }

    private final Logger logger = Logger.getAnonymousLogger();
    private final List<Registered> handlers = new CopyOnWriteArrayList<>();
    private final List<JavaPlugin> plugins = new CopyOnWriteArrayList<>();
    private final Map<String, OnlinePlayer> online = new ConcurrentHashMap<>();
    private volatile Thread mainThread;
    private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor(r -> mainThread = new Thread(r, "Server thread"));
    private final ExecutorService async = Executors.newCachedThreadPool();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(final String permission) {
            return true;
        }

        @Override
        public void sendMessage(final String message) {
            System.out.println("[console] " + message);
        }
    };

    private StandInServer() {
        final Handler out = new Handler() {
            @Override
            public void publish(final LogRecord r) {
                System.out.println((r.getLevel().intValue() > Level.INFO.intValue() ? r.getLevel() + ": " : "") + getFormatter().formatMessage(r));
                if (r.getThrown() != null) {
                    r.getThrown().printStackTrace(System.out);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        out.setFormatter(new SimpleFormatter());
        logger.setUseParentHandlers(false);
        logger.addHandler(out);
    }

    public static void main(final String[] args) throws Exception {
        if (args.length != 1) {
            System.out.println("usage: java standin.bukkit.StandInServer <pluginsFolder>");
            System.exit(2);
        }
        final StandInServer server = new StandInServer();
        Bukkit.setServer(server);
        server.onMain(() -> server.load(new File(args[0])));
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            try {
                if (!server.handle(line.trim())) {
                    System.out.println(USAGE);
                }
            } catch (final Exception e) {
                server.logger.log(Level.SEVERE, "Could not handle: " + line, e);
            }
        }
        server.onMain(() -> server.plugins.forEach(p -> {
            try {
                p.setEnabled(false);
            } catch (final Throwable t) {
                server.logger.log(Level.SEVERE, "Error disabling " + p.getName(), t);
            }
            System.out.println("Disabled " + p.getName());
        }));
        server.main.shutdownNow();
        server.async.shutdownNow();
        System.exit(0);
    }

    @SuppressWarnings("unchecked")
    private void load(final File folder) {
        final File[] jars = folder.listFiles((d, n) -> n.endsWith(".jar"));
        if (jars == null) {
            logger.warning("No plug-in folder " + folder);
            return;
        }
        Arrays.sort(jars);
        for (final File jar : jars) {
            try (JarFile file = new JarFile(jar)) {
                final ZipEntry entry = file.getEntry("plugin.yml");
                if (entry == null) {
                    throw new FileNotFoundException("no plugin.yml");
                }
                final Map<String, Object> yml = new Yaml().load(file.getInputStream(entry));
                final String name = String.valueOf(yml.get("name"));
                final Object commands = yml.get("commands");
                final ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
                final JavaPlugin plugin = Class.forName((String) yml.get("main"), true, loader)
                        .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
                plugin.init(this, new File(folder, name), name, commands instanceof Map ? ((Map<String, ?>) commands).keySet() : List.of());
                plugin.onLoad();
                plugins.add(plugin);
                plugin.setEnabled(true);
                System.out.println("Enabled " + name);
            } catch (final Throwable t) {
                logger.log(Level.SEVERE, "Could not load or enable " + jar, t);
            }
        }
    }

    private boolean handle(final String line) throws Exception {
        final String[] a = line.split("\\s+", 2);
        final String rest = a.length > 1 ? a[1] : "";
        final String[] words = rest.split("\\s+");
        final String[] text = rest.split("\\s+", 2);
        switch (a[0]) {
            case "login":
                if (words.length != 3) {
                    return false;
                }
                final UUID id;
                final InetAddress ip;
                try {
                    id = UUID.fromString(words[1]);
                    ip = InetAddress.getByName(words[2]);
                } catch (final IllegalArgumentException | UnknownHostException e) {
                    return false;
                }
                login(words[0], id, ip);
                return true;
            case "quit":
                return !rest.isEmpty() && words.length == 1 && onMain(() -> ifOnline(rest, p -> p.leave(null)));
            case "perm":
                return words.length == 2 && onMain(() -> ifOnline(words[0], p -> p.permissions.add(words[1])));
            case "chat":
                return text.length == 2 && onMain(() -> ifOnline(text[0], p -> p.chat(text[1])));
            case "console":
                return !rest.isEmpty() && onMain(() -> command(console, rest));
            default:
                return false;
        }
    }

    private boolean onMain(final Runnable task) throws Exception {
        main.submit(task).get();
        return true;
    }

    private void ifOnline(final String name, final Consumer<OnlinePlayer> action) {
        final OnlinePlayer player = online.get(name.toLowerCase(Locale.ROOT));
        if (player == null) {
            System.out.println(name + " is not online");
        } else {
            action.accept(player);
        }
    }

    private void login(final String name, final UUID id, final InetAddress ip) throws Exception {
        final AsyncPlayerPreLoginEvent pre = new AsyncPlayerPreLoginEvent(name, ip, id);
        async.submit(() -> callEvent(pre)).get();
        if (pre.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            System.out.println(name + " refused: " + pre.getKickMessage());
            return;
        }
        onMain(() -> {
            final OnlinePlayer player = new OnlinePlayer(name, id, new InetSocketAddress(ip, 0));
            final PlayerLoginEvent event = new PlayerLoginEvent(player, ip);
            callEvent(event);
            if (event.getResult() != PlayerLoginEvent.Result.ALLOWED) {
                System.out.println(name + " refused: " + event.getKickMessage());
                return;
            }
            final OnlinePlayer old = online.get(player.key());
            if (old != null) {
                old.kickPlayer("Logged in from another location");
            }
            online.put(player.key(), player);
            callEvent(new PlayerJoinEvent(player));
            System.out.println(name + " joined");
        });
    }

    private void command(final CommandSender sender, final String line) {
        if (!dispatchCommand(sender, line)) {
            sender.sendMessage("Unknown command");
        }
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(online.values());
    }

    @Override
    public boolean dispatchCommand(final CommandSender sender, final String commandLine) {
        final String[] words = commandLine.trim().split("\\s+");
        final String label = words[0].toLowerCase(Locale.ROOT);
        for (final JavaPlugin plugin : plugins) {
            final PluginCommand command = plugin.getCommand(label);
            if (command != null) {
                if (command.getExecutor() != null) {
                    command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length));
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPrimaryThread() {
        return Thread.currentThread() == mainThread;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public void registerEvents(final Listener listener, final Plugin plugin) {
        for (final Method method : listener.getClass().getMethods()) {
            final EventHandler info = method.getAnnotation(EventHandler.class);
            if (info != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Registered(listener, method, info));
            }
        }
    }

    @Override
    public void callEvent(final Event event) {
        handlers.stream().filter(h -> h.method().getParameterTypes()[0].isInstance(event))
                .sorted(Comparator.comparing((Registered h) -> h.info().priority())).forEach(h -> {
                    if (h.info().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) {
                        return;
                    }
                    try {
                        h.method().invoke(h.listener(), event);
                    } catch (final Throwable t) {
                        logger.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + h.listener().getClass().getName(),
                                t instanceof InvocationTargetException ? t.getCause() : t);
                    }
                });
    }

    private Runnable guard(final Plugin plugin, final Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (final Throwable t) {
                logger.log(Level.WARNING, plugin.getName() + " generated an exception while executing a task", t);
            }
        };
    }

    private static BukkitTask task(final Future<?> future) {
        return () -> future.cancel(false);
    }

    @Override
    public BukkitTask runTask(final Plugin plugin, final Runnable task) {
        return runTaskLater(plugin, task, 0);
    }

    @Override
    public BukkitTask runTaskAsynchronously(final Plugin plugin, final Runnable task) {
        return task(async.submit(guard(plugin, task)));
    }

    @Override
    public BukkitTask runTaskLater(final Plugin plugin, final Runnable task, final long delay) {
        return task(main.schedule(guard(plugin, task), delay * 50, TimeUnit.MILLISECONDS));
    }

    @Override
    public BukkitTask runTaskLaterAsynchronously(final Plugin plugin, final Runnable task, final long delay) {
        final Runnable run = guard(plugin, task);
        return task(main.schedule(() -> async.execute(run), delay * 50, TimeUnit.MILLISECONDS));
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(final Plugin plugin, final Runnable task, final long delay, final long period) {
        final Runnable run = guard(plugin, task);
        return task(main.scheduleAtFixedRate(() -> async.execute(run), delay * 50, Math.max(period, 1) * 50, TimeUnit.MILLISECONDS));
    }

    private final class OnlinePlayer implements Player {
        private final String name;
        private final UUID id;
        private final InetSocketAddress address;
        private final Set<String> permissions = ConcurrentHashMap.newKeySet();

        OnlinePlayer(final String name, final UUID id, final InetSocketAddress address) {
            this.name = name;
            this.id = id;
            this.address = address;
        }

        String key() {
            return name.toLowerCase(Locale.ROOT);
        }

        void leave(final String reason) {
            if (!isOnline()) {
                return;
            }
            if (reason != null) {
                System.out.println("[kick " + name + "] " + reason);
            }
            callEvent(new PlayerQuitEvent(this));
            online.remove(key(), this);
        }

        void chat(final String line) {
            if (!line.startsWith("/")) {
                System.out.println("<" + name + "> " + line);
                return;
            }
            final PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, line);
            callEvent(event);
            if (!event.isCancelled()) {
                command(this, event.getMessage().substring(1));
            }
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean hasPermission(final String permission) {
            return permissions.contains(permission);
        }

        @Override
        public void sendMessage(final String message) {
            System.out.println("[to " + name + "] " + message);
        }

        @Override
        public UUID getUniqueId() {
            return id;
        }

        @Override
        public InetSocketAddress getAddress() {
            return address;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public boolean isOnline() {
            return online.get(key()) == this;
        }

        @Override
        public void kickPlayer(final String message) {
            if (isPrimaryThread()) {
                leave(message);
            } else {
                main.execute(() -> leave(message));
            }
        }

        @Override
        public void sendPluginMessage(final Plugin source, final String channel, final byte[] message) {
            System.out.println("[plugin message to " + name + "] " + channel);
        }
    }
}
