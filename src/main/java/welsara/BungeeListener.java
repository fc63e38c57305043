package welsara;

/**
 * A holder of BungeeCord event handlers.
 */
interface BungeeListener extends net.md_5.bungee.api.plugin.Listener {
}
