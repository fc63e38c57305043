package welsara;

/**
 * A holder of Bukkit event handlers.
 */
interface Module extends org.bukkit.event.Listener {
}
