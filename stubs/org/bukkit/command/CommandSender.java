// Stand-in for the Bukkit API (not served by any registry), written from the plug-in's calls.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    boolean hasPermission(String permission);

    void sendMessage(String message);
}
