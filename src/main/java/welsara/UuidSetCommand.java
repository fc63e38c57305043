/*
 * Toggles the calling player's UUID in the Database's shared toggledPlayers set. If the UUID is
 * present it is removed and a disabled message is sent; otherwise it is added and an enabled
 * message is sent. Senders that are not players get no reply. The field is swapped between the
 * shared empty set and a concurrent set as it empties and fills.
 */
package welsara;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class UuidSetCommand extends CommandEntry
{
    private static final String commandName;
    /**
     * Static and shared by all instances; the static block starts it as null.
     */
    private static CommandEntry[] providers;
    
    public UuidSetCommand(final CommandContext commandContext) {
        super(UuidSetCommand.commandName, commandContext);
    }
    
    public static final void setProviders(final CommandEntry... providers) {
        UuidSetCommand.providers = providers;
    }
    
    public static final CommandEntry[] getProviders() {
        return UuidSetCommand.providers;
    }
    
    @Override
    public final void execute(final CommandSource commandSender2, final String... array) {
        // The database is fetched before the player check, so it is looked up for every sender.
        final Database database = context.get(Database.class);
        if (!commandSender2.isPlayer()) {
            return;
        }
        final UUID uuid = commandSender2.getUniqueId();
        if (database.toggledPlayers.contains(uuid)) {
            database.toggledPlayers.remove(uuid);
            // An empty set is swapped for the shared immutable one
            if (database.toggledPlayers.isEmpty()) {
                database.toggledPlayers = Collections.emptySet();
            }
            this.sendMessage(commandSender2, Messages.TOGGLE_DISABLED);
            return;
        }
        // The immutable empty set has to be replaced before adding
        if (database.toggledPlayers.isEmpty()) {
            // A set view backed by a ConcurrentHashMap allows concurrent access from other
            // threads.
            database.toggledPlayers = Collections.newSetFromMap(new ConcurrentHashMap<>());
        }
        database.toggledPlayers.add(uuid);
        this.sendMessage(commandSender2, Messages.TOGGLE_ENABLED);
    }
    
    static {
        setProviders((CommandEntry[]) null);
        commandName = "";
    }
}
