// Stand-in for the Bukkit API (not served by any registry), written from the plug-in's calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
    public PlayerQuitEvent(final Player who) {
        super(who);
    }
}
