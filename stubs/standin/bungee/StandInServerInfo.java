// Stand-in for the BungeeCord proxy: a back-end server known only by its name.
package standin.bungee;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;

import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;

/**
 * Holds only a name; other methods throw, where BungeeCord answers from configuration.
 */
final class StandInServerInfo implements ServerInfo {
    private final transient String name;

    StandInServerInfo(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public InetSocketAddress getAddress() { throw new UnsupportedOperationException(); }
    public SocketAddress getSocketAddress() { throw new UnsupportedOperationException(); }
    public Collection<ProxiedPlayer> getPlayers() { throw new UnsupportedOperationException(); }
    public String getMotd() { throw new UnsupportedOperationException(); }
    public boolean isRestricted() { throw new UnsupportedOperationException(); }
    public String getPermission() { throw new UnsupportedOperationException(); }
    public boolean canAccess(CommandSender sender) { throw new UnsupportedOperationException(); }
    public void sendData(String channel, byte[] data) { throw new UnsupportedOperationException(); }
    public boolean sendData(String channel, byte[] data, boolean queue) { throw new UnsupportedOperationException(); }
    public void ping(Callback<ServerPing> callback) { throw new UnsupportedOperationException(); }
}
