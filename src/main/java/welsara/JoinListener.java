/*
 * Reacts to a player join by passing a JoinTask for that player to the command context's
 * asynchronous runner. sendJoinMessage takes the current time from the SQL connection. While no
 * listener array is set, it sends the player a kick message built from the history entry, then
 * stops unless notifyOnJoin is enabled. Otherwise it notifies staff with a join notice in which
 * the key text is replaced by the player's name.
 */
package welsara;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;

public final class JoinListener implements Module
{
    private final transient CommandContext context;
    private static transient Listener2[] listeners;
    private static final transient String key;
    protected static transient String text = "";
    protected static transient String detail = "";
    protected static transient String extra = "";
    
    @EventHandler
    public final void onPlayerJoin(final PlayerJoinEvent playerJoinEvent) {
        final Player player = playerJoinEvent.getPlayer();
        this.context.runAsync(new JoinTask(this, player));
    }
    
    final void sendJoinMessage(final Player player, final String uuid, final String name, final HistoryEntry historyEntry, final Database database, final PluginCore pluginCore, final SqlConnection sqlConnection) {
        final long time = sqlConnection.currentTime();
        // The static initializer sets the listener array to null, so this branch runs unless
        // setListeners is later given an array; when it is skipped, staff are notified with no
        // kick message, whatever notifyOnJoin says.
        if (getListeners() == null) {
            database.sendTo(this.context.wrap(player), database.getKickMessage(historyEntry, time, sqlConnection));
            if (!pluginCore.config.notifyOnJoin) {
                return;
            }
        }
        database.notifyStaff(uuid, database.formatEntry(historyEntry, Messages2.JOIN_NOTICE.replace(JoinListener.key, name), time, sqlConnection), true);
    }
    
    static final CommandContext getContext(final JoinListener joinListener) {
        return joinListener.context;
    }
    
    public static final void setListeners(final Listener2... listeners) {
        JoinListener.listeners = listeners;
    }
    
    public static final Listener2[] getListeners() {
        return JoinListener.listeners;
    }
    
    public JoinListener(final CommandContext commandContext) {
        super();
        this.context = commandContext;
    }
    
    static {
        while (!JoinListener.class.getSimpleName().endsWith("")) {}
        setListeners((Listener2[])null);
        final char[] charArray = "".toCharArray();
        final int[] array = { 125, 33, 139, 152, 114, 26, 203 };
        int n = 0;
        // XOR each character with the seed and a mask that rotates every seven characters
        while (n < charArray.length) {
            charArray[n] = (char)(charArray[n] ^ (162 ^ array[n % 7]));
            ++n;
        }
        // Interned so equal strings share one instance; this is the placeholder replaced by the
        // player's name in the join notice.
        key = new String(charArray).intern();
    }
}
