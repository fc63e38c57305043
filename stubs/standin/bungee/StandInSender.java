// Stand-in for the BungeeCord proxy: a command sender that prints what it is sent.
package standin.bungee;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.BaseComponent;

class StandInSender implements CommandSender {
    private final transient String name;
    private final transient String prefix;
    private final transient Set<String> permissions = ConcurrentHashMap.newKeySet();

    StandInSender(String name, String prefix) {
        this.name = name;
        this.prefix = prefix;
    }

    public String getName() { return name; }
    public void sendMessage(String message) { System.out.println(prefix + message); }
    public void sendMessages(String... messages) { for (String message : messages) sendMessage(message); }
    public void sendMessage(BaseComponent... message) { sendMessage(BaseComponent.toPlainText(message)); }
    public void sendMessage(BaseComponent message) { sendMessage(message.toPlainText()); }
    public Collection<String> getGroups() { return Collections.emptySet(); }
    public void addGroups(String... groups) { throw new UnsupportedOperationException(); }
    public void removeGroups(String... groups) { throw new UnsupportedOperationException(); }
    /**
     * Only permissions set through setPermission count; BungeeCord's console sender grants every
     * permission.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }
    public Collection<String> getPermissions() { return Collections.unmodifiableSet(permissions); }

    public void setPermission(String permission, boolean value) {
        if (value) {
            permissions.add(permission);
        } else {
            permissions.remove(permission);
        }
    }
}
