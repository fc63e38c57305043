package welsara;

/**
 * The command entries on Bukkit, as the command executor and for typed lines.
 */
final class CommandRegistry extends AbstractCommand {
	/**
	 * Adds nothing of its own; the context goes straight to AbstractCommand.
	 */
	public CommandRegistry(final CommandContext context) {
		super(context);
	}
}
