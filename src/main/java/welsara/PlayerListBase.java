package welsara;

abstract class PlayerListBase extends BasePlugin {

	static transient protected String encodedKeyOne = "170839";
	@SuppressWarnings("unused")
	static transient protected String encodedKeyTwo = "4796530255136582474";

	public PlayerListBase(CommandContext context) {
		super(context);
	}

	
	/**
	 * Each implementation wraps its online players as CommandSource instances for callers.
	 */
	public abstract CommandSource[] toPlayerInfos();
	
	
	public abstract Object[] getOnlinePlayerObjects();


	public abstract int getOnlineCount();
}
