// Stand-in for the BungeeCord proxy: a logging-in connection made from a console line.
package standin.bungee;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ListenerInfo;
import net.md_5.bungee.api.connection.PendingConnection;

final class StandInConnection implements PendingConnection {
    private final transient String name;
    private final transient InetSocketAddress address;
    private transient volatile UUID uniqueId;
    private transient volatile boolean onlineMode = true;

    StandInConnection(String name, UUID uniqueId, InetSocketAddress address) {
        this.name = name;
        this.uniqueId = uniqueId;
        this.address = address;
    }

    public String getName() { return name; }
    public UUID getUniqueId() { return uniqueId; }
    public void setUniqueId(UUID uniqueId) { this.uniqueId = uniqueId; }
    public String getUUID() { return uniqueId.toString().replace("-", ""); }
    public boolean isOnlineMode() { return onlineMode; }
    public void setOnlineMode(boolean onlineMode) { this.onlineMode = onlineMode; }
    public InetSocketAddress getAddress() { return address; }
    public SocketAddress getSocketAddress() { return address; }
    public boolean isLegacy() { return false; }
    public boolean isTransferred() { return false; }
    /**
     * Always true in this stub, unlike BungeeCord, where a pending connection reports false once
     * its channel is closed.
     */
    public boolean isConnected() { return true; }
    public int getVersion() { throw new UnsupportedOperationException(); }
    public InetSocketAddress getVirtualHost() { throw new UnsupportedOperationException(); }
    public ListenerInfo getListener() { throw new UnsupportedOperationException(); }
    public CompletableFuture<byte[]> retrieveCookie(String cookie) { throw new UnsupportedOperationException(); }
    public CompletableFuture<byte[]> sendData(String channel, byte[] data) { throw new UnsupportedOperationException(); }
    public void disconnect(String reason) { throw new UnsupportedOperationException(); }
    public void disconnect(BaseComponent... reason) { throw new UnsupportedOperationException(); }
    public void disconnect(BaseComponent reason) { throw new UnsupportedOperationException(); }
    public Unsafe unsafe() { throw new UnsupportedOperationException(); }
}
