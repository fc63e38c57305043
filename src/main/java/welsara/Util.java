package welsara;

final class Util {
	static void setup(final CommandContext context) {
		// Mode is 1 on BungeeCord.
		context.getLogger().info("Ready on mode " + context.getMode());
	}
}
