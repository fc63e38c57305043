// Stand-in for the BungeeCord proxy: a player's connection to a back-end server.
package standin.bungee;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.Server;

final class StandInServer implements Server {
    private final transient ServerInfo info;

    StandInServer(ServerInfo info) {
        this.info = info;
    }

    public ServerInfo getInfo() { return info; }
    /**
     * Fixed true; BungeeCord reports false once the connection's channel closes.
     */
    public boolean isConnected() { return true; }
    public void sendData(String channel, byte[] data) { throw new UnsupportedOperationException(); }
    public InetSocketAddress getAddress() { throw new UnsupportedOperationException(); }
    public SocketAddress getSocketAddress() { throw new UnsupportedOperationException(); }
    public void disconnect(String reason) { throw new UnsupportedOperationException(); }
    public void disconnect(BaseComponent... reason) { throw new UnsupportedOperationException(); }
    public void disconnect(BaseComponent reason) { throw new UnsupportedOperationException(); }
    public Unsafe unsafe() { throw new UnsupportedOperationException(); }
}
