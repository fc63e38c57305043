// Stand-in for the BungeeCord proxy: a player made from a console login line.
package standin.bungee;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.ServerConnectRequest;
import net.md_5.bungee.api.ServerLink;
import net.md_5.bungee.api.SkinConfiguration;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.dialog.Dialog;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.score.Scoreboard;

final class StandInPlayer extends StandInSender implements ProxiedPlayer {
    private final transient StandInProxy proxy;
    private final transient PendingConnection connection;
    private transient volatile String displayName;
    transient volatile Server server;

    StandInPlayer(StandInProxy proxy, PendingConnection connection) {
        super(connection.getName(), "[to " + connection.getName() + "] ");
        this.proxy = proxy;
        this.connection = connection;
        this.displayName = connection.getName();
    }

    /**
     * Only prints the reason and drops the player from the proxy's map, which fires
     * PlayerDisconnectEvent once. BungeeCord instead sends the reason to the client and closes its
     * connection.
     */
    private void kick(String reason) {
        System.out.println("[kick " + getName() + "] " + reason);
        proxy.quit(this);
    }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public UUID getUniqueId() { return connection.getUniqueId(); }
    public String getUUID() { return connection.getUUID(); }
    public InetSocketAddress getAddress() { return connection.getAddress(); }
    public SocketAddress getSocketAddress() { return connection.getSocketAddress(); }
    public PendingConnection getPendingConnection() { return connection; }
    public Server getServer() { return server; }
    public boolean isConnected() { return proxy.getPlayers().contains(this); }
    public void disconnect(String reason) { kick(reason); }
    public void disconnect(BaseComponent... reason) { kick(BaseComponent.toPlainText(reason)); }
    public void disconnect(BaseComponent reason) { kick(reason.toPlainText()); }
    /**
     * The message type and sender are ignored here, unlike BungeeCord, which uses them, for
     * example to show action-bar text.
     */
    public void sendMessage(ChatMessageType type, BaseComponent... message) { sendMessage(message); }
    public void sendMessage(ChatMessageType type, BaseComponent message) { sendMessage(message); }
    public void sendMessage(UUID sender, BaseComponent... message) { sendMessage(message); }
    public void sendMessage(UUID sender, BaseComponent message) { sendMessage(message); }
    public void connect(ServerInfo target) { throw new UnsupportedOperationException(); }
    public void connect(ServerInfo target, ServerConnectEvent.Reason reason) { throw new UnsupportedOperationException(); }
    public void connect(ServerInfo target, Callback<Boolean> callback) { throw new UnsupportedOperationException(); }
    public void connect(ServerInfo target, Callback<Boolean> callback, ServerConnectEvent.Reason reason) { throw new UnsupportedOperationException(); }
    public void connect(ServerConnectRequest request) { throw new UnsupportedOperationException(); }
    public int getPing() { throw new UnsupportedOperationException(); }
    public void sendData(String channel, byte[] data) { throw new UnsupportedOperationException(); }
    public void chat(String message) { throw new UnsupportedOperationException(); }
    public ServerInfo getReconnectServer() { throw new UnsupportedOperationException(); }
    public void setReconnectServer(ServerInfo server) { throw new UnsupportedOperationException(); }
    public Locale getLocale() { throw new UnsupportedOperationException(); }
    public byte getViewDistance() { throw new UnsupportedOperationException(); }
    public ChatMode getChatMode() { throw new UnsupportedOperationException(); }
    public boolean hasChatColors() { throw new UnsupportedOperationException(); }
    public SkinConfiguration getSkinParts() { throw new UnsupportedOperationException(); }
    public MainHand getMainHand() { throw new UnsupportedOperationException(); }
    public void setTabHeader(BaseComponent header, BaseComponent footer) { throw new UnsupportedOperationException(); }
    public void setTabHeader(BaseComponent[] header, BaseComponent[] footer) { throw new UnsupportedOperationException(); }
    public void resetTabHeader() { throw new UnsupportedOperationException(); }
    public void sendTitle(Title title) { throw new UnsupportedOperationException(); }
    public boolean isForgeUser() { throw new UnsupportedOperationException(); }
    public Map<String, String> getModList() { throw new UnsupportedOperationException(); }
    public Scoreboard getScoreboard() { throw new UnsupportedOperationException(); }
    public CompletableFuture<byte[]> retrieveCookie(String cookie) { throw new UnsupportedOperationException(); }
    public void storeCookie(String cookie, byte[] data) { throw new UnsupportedOperationException(); }
    public void transfer(String host, int port) { throw new UnsupportedOperationException(); }
    public String getClientBrand() { throw new UnsupportedOperationException(); }
    public void clearDialog() { throw new UnsupportedOperationException(); }
    public void showDialog(Dialog dialog) { throw new UnsupportedOperationException(); }
    public void sendServerLinks(List<ServerLink> links) { throw new UnsupportedOperationException(); }
    public Unsafe unsafe() { throw new UnsupportedOperationException(); }
}
