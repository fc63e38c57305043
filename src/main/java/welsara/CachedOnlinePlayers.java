/*
 * Keeps an array snapshot of the online players so that counts and player lists come from that
 * array instead of asking the server on each call. The join and quit handlers and refresh all go
 * through refreshPlayers, which replaces the snapshot and schedules the refresh task with a delay
 * of 1. At class load a Bukkit method is looked up by name. fetchOnlinePlayers calls it
 * reflectively when its return type is not assignable from Collection, and otherwise copies
 * Bukkit.getOnlinePlayers into an array.
 */
package welsara;

import java.lang.reflect.Method;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public final class CachedOnlinePlayers extends OnlinePlayers implements Module {

    /**
     * Replaced as a whole on each refreshPlayers call, so getOnlineCount and
     * getOnlinePlayerObjects read the same array.
     */
    protected transient Player[] players;
    /**
     * One shared zero-length array, returned for an empty server so that no new array is allocated
     * on each fetch.
     */
    private static final transient Player[] emptyPlayers;
    /**
     * Null when the looked-up method returns a type assignable from Collection; set once in the
     * static initializer.
     */
    private static transient Method onlinePlayersMethod;
    // True when the looked-up Bukkit method does not return a Collection
    private static final boolean useReflection;
    /**
     * Created in the constructor and handed to scheduleDelayed after every snapshot refresh.
     */
    private final transient Runnable refreshTask;
    /**
     * Null until refresh looks it up, so a join before refresh skips the peak update.
     */
    private transient PluginCore core;
    protected static transient String label = "";
    
    @Override
    public final void resetPlayers() {
        // The snapshot is emptied before re-registering, so the count reads 0 until the next
        // refresh.
        this.players = emptyPlayers;
        this.context.registerSource(this);
    }
    
    @Override
    public final int getOnlineCount() {
        return this.players.length;
    }
    
    @Override
    public final Object[] getOnlinePlayerObjects() {
        return this.players;
    }
    
    @Override
    public final CommandSource[] toPlayerInfos() {
        final String[] strings = StringCache.read();
        final Player[] current = this.players;
        final int length = current.length;
        // With no cached strings and no players, the shared empty array is returned and nothing is
        // allocated.
        if (strings == null && length == 0) {
            return CommandSource.emptyArray;
        }
        // Sized to the snapshot, but when cached strings exist the loop breaks at once and every
        // slot stays null.
        final CommandSource[] wrapped = new CommandSource[length];
        int index = 0;
        for (final Player player : current) {
            if (strings != null) {
                break;
            }
            wrapped[index++] = this.context.wrap(player);
        }
        if (Listener2.current() != null) {
            StringCache.write(new String[2]);
        }
        return wrapped;
    }
    
    @Override
    public final void refresh() {
        // Fills the snapshot before registering, so the first source query sees the players.
        this.refreshPlayers();
        this.context.registerLegacyListener(this);
        this.context.registerSource(this);
        this.core = this.context.get(PluginCore.class);
    }
    
    @EventHandler(priority = EventPriority.MONITOR)
    public final void onPlayerJoin(final PlayerJoinEvent playerJoinEvent) {
        this.refreshPlayers();
        if (this.core != null) {
            // Keeps the highest count seen, for example a peak of 10 with 11 online becomes 11.
            this.core.peakOnlineCount = Math.max(this.core.peakOnlineCount, this.getOnlineCount());
        }
    }
    
    @EventHandler(priority = EventPriority.MONITOR)
    public final void onPlayerQuit(final PlayerQuitEvent playerQuitEvent) {
        final Player player = playerQuitEvent.getPlayer();
        // The player is taken from the event and handed to the async task before the snapshot is
        // rebuilt.
        this.context.runAsync(new QuitTask(this, player));
        this.refreshPlayers();
    }
    
    @Override
    public final void refreshPlayers() {
        this.players = fetchOnlinePlayers();
        this.context.scheduleDelayed(this.refreshTask, 1L);
    }
    
    static final CommandContext getOwner(final CachedOnlinePlayers players) {
        return players.context;
    }
    
    public static final Player[] fetchOnlinePlayers() {
        if (CachedOnlinePlayers.useReflection) {
            try {
                // The method is static with no parameters, so the receiver is null; a result that
                // is not a Player[] fails the cast.
                return (Player[])CachedOnlinePlayers.onlinePlayersMethod.invoke(null, new Object[0]);
            } catch (final ReflectiveOperationException e) {
                // Rethrows the checked exception unwrapped; the throw keyword only satisfies the
                // compiler, because sneakyThrow never returns.
                throw CachedOnlinePlayers.<RuntimeException>sneakyThrow(e);
            }
        }
        final Collection onlinePlayers = Bukkit.getOnlinePlayers();
        if (onlinePlayers.isEmpty()) {
            return CachedOnlinePlayers.emptyPlayers;
        }
        // A presized array is filled directly, for example 3 players give an array of length 3.
        return (Player[])onlinePlayers.toArray(new Player[onlinePlayers.size()]);
    }
    
    public CachedOnlinePlayers(final CommandContext commandContext) {
        super(commandContext);
        this.players = CachedOnlinePlayers.emptyPlayers;
        this.refreshTask = new OnlinePlayersRefreshTask(this);
    }
    
    // Each char is XORed with 165 and a key that repeats every 7 chars
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 7) {
                case 0:
                    key = 215;
                    break;
                case 1:
                    key = 153;
                    break;
                case 2:
                    key = 202;
                    break;
                case 3:
                    key = 231;
                    break;
                case 4:
                    key = 215;
                    break;
                case 5:
                    key = 116;
                    break;
                default:
                    key = 20;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (165 ^ key));
        }
        // Interned so that equal decoded names share one String instance.
        return new String(chars).intern();
    }
    
    /**
     * T is inferred as RuntimeException at the call site, so no throws clause is needed, and the
     * erased cast leaves the original exception unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    static {
        emptyPlayers = new Player[0];
        try {
            // getMethod finds only public methods with no parameters; a failure here becomes a
            // RuntimeException that aborts class initialization.
            final Method method = Bukkit.class.getMethod(decode(""));
            // A return type of exactly Collection turns reflection off; an array return type such
            // as Player[] is not assignable from Collection, so the method is kept.
            if (!method.getReturnType().isAssignableFrom(Collection.class)) {
                CachedOnlinePlayers.onlinePlayersMethod = method;
            } else {
                CachedOnlinePlayers.onlinePlayersMethod = null;
            }
            useReflection = (CachedOnlinePlayers.onlinePlayersMethod != null);
        } catch (final Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
