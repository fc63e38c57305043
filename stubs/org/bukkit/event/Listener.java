// Stand-in for the Bukkit API (not served by any registry), written from the plug-in's calls.
package org.bukkit.event;

public interface Listener {
}
