/*
 * Reads the server's online players through the plugin context to give a count, a raw array, or an
 * array of CommandSource wrappers.
 */
package welsara;

import java.util.Collection;

import org.bukkit.entity.Player;

@Priority(value=0)
class OnlinePlayers
        extends PlayerListBase {

    protected static transient String tokenA = "129150";

    @Override public int getOnlineCount() {
        return (( BukkitPlugin ) context).getServer ().getOnlinePlayers ().size ();
    }

    @Override public Object[] getOnlinePlayerObjects() {
        return (( BukkitPlugin ) context).getServer ().getOnlinePlayers ().toArray ();
    }

    @Override public CommandSource[] toPlayerInfos() {
        int c=Counter2.value();
        Collection<? extends Player> players = (( BukkitPlugin ) context).getServer ().getOnlinePlayers ();
        int length;
        // With a nonzero counter the array matches the player count, for example 3 players give 3
        // wrapped entries, and an empty server returns the shared emptyArray.
        if (c != 0) {
            if (players.isEmpty ()) return CommandSource.emptyArray;
            length = players.size ();
        }
        else length = players.isEmpty () ? 1 : 0;
        CommandSource[] out = new CommandSource[length];
        int i = 0;
        for ( Player p : players) {
            if (c == 0)
                return out;
            try {
                out[( i++ )] = context.wrap(p);
            } catch (NullPointerException e) {
                CatchHook.onCatch();
                throw passThrough(e);
            }
        }
        return out;
    }

    @Override public void refresh() {
    }

    public OnlinePlayers(CommandContext context) {
        super(context);
    }

    /**
     * Returns the exception unchanged so the catch block can write throw passThrough(e).
     */
    private static final NullPointerException passThrough(NullPointerException e) {
        return e;
    }
}
