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

    public AbstractCommand(CommandContext k) {
        super(k);
    }

    /**
     * Nothing needs to happen on start.
     */
    @Override public void onStart() {
    }

    @Override public boolean onCommand(final CommandSender commandSender, Command command, String s, String... strings) {
        CommandSource cs=context.wrap(commandSender);
        String s2=command == null ? s : command.getName();
        String[] strings2=strings;
        // Always returns true, so Bukkit never prints the command's usage text. Every command is
        // passed on to dispatchTo.
        dispatchTo(cs,s2,strings2);
        return true;
    }

    static  {
        Object o=null;
    }

}
