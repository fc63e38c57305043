// Stand-in for the BungeeCord proxy: loads plug-ins with the API's PluginManager and reads players from console lines.
package standin.bungee;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import com.google.common.net.InetAddresses;

import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.AsyncEvent;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public final class StandInProxy extends ProxyServer {
    private static final String ENABLED = "Enabled plugin {0} version {1} by {2}";
    private static final String USAGE = "usage: login <name> <uuid> <address> | connect <name> <server> | chat <name> <text>"
            + " | perm <name> <permission> | quit <name> | stop";

    private final transient File pluginsFolder;
    private final transient Logger logger = Logger.getLogger("StandInProxy");
    private final transient StandInScheduler scheduler = new StandInScheduler();
    private final transient Map<String, ProxiedPlayer> players = new ConcurrentHashMap<>();
    private final transient Map<String, ServerInfo> servers = new ConcurrentHashMap<>();
    private final transient CommandSender console = new StandInSender("CONSOLE", "[console] ") {
        @Override
        public boolean hasPermission(String permission) { return true; }
    };
    private final transient PluginManager pluginManager;

    private StandInProxy(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            private final SimpleFormatter formatter = new SimpleFormatter();

            @Override
            public void publish(LogRecord record) {
                if (ENABLED.equals(record.getMessage())) {
                    System.out.println("Enabled " + record.getParameters()[0]);
                    return;
                }
                System.out.println(record.getLevel() + ": " + formatter.formatMessage(record));
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(System.out);
                }
            }

            @Override
            public void flush() { System.out.flush(); }

            @Override
            public void close() {}
        });
        pluginManager = new PluginManager(this);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.out.println("usage: java standin.bungee.StandInProxy <pluginsFolder>");
            System.exit(2);
        }
        StandInProxy proxy = new StandInProxy(new File(args[0]));
        ProxyServer.setInstance(proxy);
        proxy.pluginsFolder.mkdirs();
        proxy.pluginManager.detectPlugins(proxy.pluginsFolder);
        proxy.pluginManager.loadPlugins();
        proxy.pluginManager.enablePlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            try {
                if (!proxy.command(line.trim())) {
                    System.out.println(USAGE);
                }
            } catch (RuntimeException | InterruptedException e) {
                proxy.logger.log(Level.WARNING, "Console line failed: " + line, e);
            }
        }
        proxy.stop();
    }

    private boolean command(String line) throws InterruptedException {
        String[] a = line.split(" +", line.startsWith("chat ") ? 3 : 0);
        if (a[0].equals("login") && a.length == 4) {
            UUID uniqueId;
            InetSocketAddress address;
            try {
                uniqueId = UUID.fromString(a[2]);
                address = new InetSocketAddress(InetAddresses.forString(a[3]), 0);
            } catch (IllegalArgumentException e) {
                return false;
            }
            login(a[1], uniqueId, address);
            return true;
        }
        if (a[0].equals("quit") ? a.length != 2 : !a[0].matches("connect|chat|perm") || a.length != 3) {
            return false;
        }
        ProxiedPlayer player = getPlayer(a[1]);
        if (player == null) {
            System.out.println(a[1] + " is not online");
            return true;
        }
        switch (a[0]) {
            case "connect" -> connect(player, a[2]);
            case "chat" -> chat(player, a[2]);
            case "perm" -> player.setPermission(a[2], true);
            default -> quit(player);
        }
        return true;
    }

    private void login(String name, UUID uniqueId, InetSocketAddress address) throws InterruptedException {
        if (getPlayer(name) != null || getPlayer(uniqueId) != null) {
            System.out.println(name + " is already online");
            return;
        }
        StandInConnection connection = new StandInConnection(name, uniqueId, address);
        LoginEvent login = this.<LoginEvent>await(done -> new LoginEvent(connection, done));
        if (login.isCancelled()) {
            System.out.println(name + " refused: " + (login.getReason() == null ? "" : login.getReason().toPlainText()));
            return;
        }
        StandInPlayer player = new StandInPlayer(this, connection);
        players.put(name.toLowerCase(Locale.ROOT), player);
        this.<PostLoginEvent>await(done -> new PostLoginEvent(player, null, done));
        System.out.println(name + " joined");
    }

    private void connect(ProxiedPlayer player, String name) {
        // Fires only ServerConnectedEvent, unlike BungeeCord, which also fires ServerConnectEvent
        // before connecting and ServerSwitchEvent after.
        StandInServer server = new StandInServer(getServerInfo(name));
        ((StandInPlayer) player).server = server;
        pluginManager.callEvent(new ServerConnectedEvent(player, server));
        System.out.println(player.getName() + " connected to " + name);
    }

    private void chat(ProxiedPlayer player, String text) {
        ChatEvent chat = pluginManager.callEvent(new ChatEvent(player, player.getServer(), text));
        if (chat.isCancelled()) {
            return;
        }
        if (!chat.isCommand()) {
            System.out.println("[chat " + player.getName() + "] " + chat.getMessage());
        } else if (!pluginManager.dispatchCommand(player, chat.getMessage().substring(1))) {
            System.out.println("Unknown command");
        }
    }

    private <T extends AsyncEvent<T>> T await(Function<Callback<T>, T> event) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        T fired = pluginManager.callEvent(event.apply((result, error) -> done.countDown()));
        done.await();
        return fired;
    }

    void quit(ProxiedPlayer player) {
        if (players.remove(player.getName().toLowerCase(Locale.ROOT), player)) {
            pluginManager.callEvent(new PlayerDisconnectEvent(player));
        }
    }

    /**
     * Disables plug-ins in reverse order and exits without disconnecting players or firing
     * PlayerDisconnectEvent, unlike BungeeCord, whose stop() kicks everyone first.
     */
    @Override
    public void stop() {
        List<Plugin> plugins = new ArrayList<>(pluginManager.getPlugins());
        Collections.reverse(plugins);
        for (Plugin plugin : plugins) {
            try {
                plugin.onDisable();
                System.out.println("Disabled " + plugin.getDescription().getName());
            } catch (Throwable e) {
                logger.log(Level.WARNING, "Exception disabling plugin " + plugin.getDescription().getName(), e);
            }
            scheduler.cancel(plugin);
        }
        scheduler.shutdown();
        System.exit(0);
    }

    @Override
    public void stop(String reason) {
        for (ProxiedPlayer player : getPlayers()) {
            player.disconnect(reason);
        }
        stop();
    }

    @Override public String getName() { return "StandInProxy"; }
    @Override public String getVersion() { return "stand-in"; }
    /**
     * Always gives a placeholder here, unlike BungeeCord, which formats the message from its
     * locale bundle.
     */
    @Override public String getTranslation(String name, Object... args) { return "<translation '" + name + "' missing>"; }
    @Override public Logger getLogger() { return logger; }
    @Override public Collection<ProxiedPlayer> getPlayers() { return Collections.unmodifiableCollection(players.values()); }
    @Override public ProxiedPlayer getPlayer(String name) { return players.get(name.toLowerCase(Locale.ROOT)); }
    @Override public ProxiedPlayer getPlayer(UUID id) { return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null); }
    @Override public Map<String, ServerInfo> getServers() { return Collections.unmodifiableMap(servers); }
    /**
     * Any name gets a new server entry here, unlike BungeeCord, which returns null for a name not
     * in its configuration.
     */
    @Override public ServerInfo getServerInfo(String name) { return servers.computeIfAbsent(name, StandInServerInfo::new); }
    @Override public PluginManager getPluginManager() { return pluginManager; }
    @Override public CommandSender getConsole() { return console; }
    @Override public File getPluginsFolder() { return pluginsFolder; }
    @Override public TaskScheduler getScheduler() { return scheduler; }
    @Override public int getOnlineCount() { return players.size(); }
    @Override public Collection<String> getDisabledCommands() { return Collections.emptySet(); }

    /**
     * Only isLogCommands answers, with false, and every other ProxyConfig getter throws, unlike
     * BungeeCord, which reads its configuration.
     */
    @Override
    public ProxyConfig getConfig() {
        return (ProxyConfig) java.lang.reflect.Proxy.newProxyInstance(ProxyConfig.class.getClassLoader(), new Class<?>[] {ProxyConfig.class}, (p, method, args) -> {
            if (method.getName().equals("isLogCommands")) {
                return false;
            }
            throw new UnsupportedOperationException(method.getName());
        });
    }

    @Override public ConfigurationAdapter getConfigurationAdapter() { throw new UnsupportedOperationException(); }
    @Override public void setConfigurationAdapter(ConfigurationAdapter adapter) { throw new UnsupportedOperationException(); }
    @Override public ReconnectHandler getReconnectHandler() { throw new UnsupportedOperationException(); }
    @Override public void setReconnectHandler(ReconnectHandler handler) { throw new UnsupportedOperationException(); }
    @Override public void registerChannel(String channel) { throw new UnsupportedOperationException(); }
    @Override public void unregisterChannel(String channel) { throw new UnsupportedOperationException(); }
    @Override public Collection<String> getChannels() { throw new UnsupportedOperationException(); }
    @Override public String getGameVersion() { throw new UnsupportedOperationException(); }
    @Override public int getProtocolVersion() { throw new UnsupportedOperationException(); }
    @Override public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { throw new UnsupportedOperationException(); }
    @Override public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { throw new UnsupportedOperationException(); }
    @Override public void broadcast(String message) { throw new UnsupportedOperationException(); }
    @Override public void broadcast(BaseComponent... message) { throw new UnsupportedOperationException(); }
    @Override public void broadcast(BaseComponent message) { throw new UnsupportedOperationException(); }
    @Override public Collection<ProxiedPlayer> matchPlayer(String partialName) { throw new UnsupportedOperationException(); }
    @Override public Title createTitle() { throw new UnsupportedOperationException(); }
    @Override public Unsafe unsafe() { throw new UnsupportedOperationException(); }
}
