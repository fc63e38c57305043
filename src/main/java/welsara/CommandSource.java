package welsara;

import java.util.UUID;

/**
 * A player or the console, on either host.
 */
interface CommandSource {
	CommandSource[] emptyArray = new CommandSource[0];

	void dispatch(String command);

	String getDisplayName2();

	String getName();

	String getAddress2();

	boolean hasPermission(String permission);

	boolean isPlayer();

	boolean isOnline2();

	boolean isConsole();

	UUID getUniqueId();

	Object getSender();

	void kick(String reason);

	void sendMessage(String message);

	void sendPluginMessage2(String channel, byte... data);
}
