/*
 * Bukkit command executor base that wraps each sender through the shared context and passes the
 * command name and arguments to dispatchTo.
 */
package welsara;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

@Priority(value=0)
abstract class AbstractCommand
        extends CommandBase
        implements CommandExecutor {

    protected static transient String tokenA = "174897";

    protected static transient String tokenB = "175434";

    protected static transient String tokenC = "8320332270873824824";

    public AbstractCommand(CommandContext context) {
        super(context);
    }

    @Override public void onStart() {
    }

    @Override public boolean onCommand(final CommandSender commandSender, Command command, String label, String... args) {
        CommandSource sender=context.wrap(commandSender);
        // Uses the label as the name when no Command object is given.
        String name=command == null ? label : command.getName();
        dispatchTo(sender,name,args);
        // Returning true always marks the command as handled, so Bukkit never prints the usage
        // message.
        return true;
    }

}
