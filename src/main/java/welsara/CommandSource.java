package welsara;

import java.util.UUID;

/**
 * A player or the console, on either host.
 */
interface CommandSource {
	/**
	 * One shared zero-length array, so returning no sources needs no allocation.
	 */
	CommandSource[] emptyArray = new CommandSource[0];

	void dispatch(String command);

	String getDisplayName();

	String getName();

	String getAddress();

	boolean hasPermission(String permission);

	boolean isPlayer();

	boolean isOnline();

	boolean isConsole();

	UUID getUniqueId();

	Object getSender();

	void kick(String reason);

	void sendMessage(String message);

	void sendPluginMessage(String channel, byte... data);
}
