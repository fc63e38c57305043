package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plug-in jar on each stand-in host, driven by console lines as a user would.
 */
final class HostsTest {
	private static final String BUKKIT = "standin.bukkit.StandInServer";
	private static final String BUNGEE = "standin.bungee.StandInProxy";
	private static final String ROWS = "INSERT INTO punishments (type, uuid, ip, name, reason, executor, created, until, active) VALUES ";

	private static final String[] LOGINS = { "login Staff 00000000-0000-0000-0000-000000000009 127.0.0.9", "chat Staff /",
			"login Banned 00000000-0000-0000-0000-000000000001 127.0.0.5", "login IpBanned 00000000-0000-0000-0000-000000000002 10.1.2.3",
			"login Expired 00000000-0000-0000-0000-000000000003 127.0.0.6", "login Blocked 00000000-0000-0000-0000-000000000005 10.9.9.9" };

	private static String[] logins(final String... more) {
		final String[] lines = java.util.Arrays.copyOf(LOGINS, LOGINS.length + more.length);
		System.arraycopy(more, 0, lines, LOGINS.length, more.length);
		return lines;
	}

	/**
	 * The output that every login of {@link #LOGINS} gives on either host.
	 */
	private static void assertLogins(final Host host, final String out) throws Exception {
		assertTrue(out.contains("[to Staff] Notices enabled."), out);
		assertTrue(out.contains("Banned refused: You are banned: griefing (by Admin, until permanent)"), out);
		assertTrue(out.contains("[to Staff] Banned was refused: griefing"), out);
		assertTrue(out.contains("IpBanned refused: You are banned: proxy abuse (by Mod, until 2100-01-01"), out);
		assertTrue(out.contains("Expired joined"), out);
		assertTrue(out.contains("Blocked refused: Your address is blocked."), out);
		assertEquals("FALSE\n", host.query("SELECT denied FROM logins WHERE name = 'Expired'"));
		assertEquals("TRUE\n", host.query("SELECT denied FROM logins WHERE name = 'Banned'"));
	}

	private static void banRows(final Host host) throws Exception {
		host.sql(ROWS + "('BAN', '00000000-0000-0000-0000-000000000001', NULL, 'Banned', 'griefing', 'Admin', 1700000000000, 0, TRUE)",
				ROWS + "('BAN', NULL, '10.1.2.3', NULL, 'proxy abuse', 'Mod', 1700000000000, 4102444800000, TRUE)",
				ROWS + "('BAN', '00000000-0000-0000-0000-000000000003', NULL, 'Expired', 'old', 'Admin', 1600000000000, 1600000001000, TRUE)",
				ROWS + "('BAN', '00000000-0000-0000-0000-000000000006', NULL, 'Lifted', 'lifted', 'Admin', 1700000000000, 0, FALSE)",
				ROWS + "('BAN', NULL, NULL, 'NameBanned', 'bad name', 'Admin', 1700000000000, 0, TRUE)",
				ROWS + "('MUTE', '00000000-0000-0000-0000-000000000004', NULL, 'Muted', 'spam', 'Admin', 1700000000000, 0, TRUE)",
				"INSERT INTO blocks VALUES ('10.9.9.9', 'open proxy')");
	}

	@Test
	void bukkitStartWritesConfigAndDatabaseAndKeepsAnEditedConfigThatExemptsAPlayer(@TempDir final Path dir) throws Exception {
		final Host host = new Host(dir, BUKKIT);
		assertTrue(host.run().contains("Enabled Welsara"));
		final Path config = host.dataFolder().resolve("config.yml");
		assertEquals("0\n", host.query("SELECT COUNT(*) FROM punishments"));
		Files.writeString(config, Files.readString(config).replace("exempt: []", "exempt: [Banned]"));
		banRows(host);
		final String out = host.run("login Banned 00000000-0000-0000-0000-000000000001 127.0.0.5");
		assertTrue(out.contains("Banned joined"), out);
		assertTrue(Files.readString(config).contains("exempt: [Banned]"));
		assertEquals("", host.query("SELECT name FROM logins"));
	}

	@Test
	void bukkitRefusesBannedPlayersRecordsLoginsAndTellsOfMutes(@TempDir final Path dir) throws Exception {
		final Host host = new Host(dir, BUKKIT);
		host.run();
		banRows(host);
		final String out = host.run(logins("login Lifted 00000000-0000-0000-0000-000000000006 127.0.0.10",
				"login NameBanned 00000000-0000-0000-0000-000000000007 127.0.0.8",
				"login Muted 00000000-0000-0000-0000-000000000004 127.0.0.7", "chat Staff / x"));
		assertLogins(host, out);
		assertTrue(out.contains("Lifted joined"), out);
		assertTrue(out.contains("NameBanned refused: You are banned: bad name"), out);
		assertTrue(out.contains("[to Muted] You are muted: spam (by Admin, until permanent)"), out);
		assertTrue(out.contains("[to Staff] Muted joined while muted: spam"), out);
		assertTrue(out.contains("[to Staff] Notices disabled."), out);
		assertEquals("Expired|127.0.0.6\n", host.query("SELECT name, ip FROM players WHERE uuid = '00000000-0000-0000-0000-000000000003'"));
	}

	@Test
	void bungeeRefusesBannedPlayersAndRoutesTypedLines(@TempDir final Path dir) throws Exception {
		final Host host = new Host(dir, BUNGEE);
		final String first = host.run();
		assertTrue(first.contains("Enabled Welsara"), first);
		assertTrue(first.contains("no method for id 16654186131599070"), first);
		assertTrue(Files.exists(host.dataFolder().resolve("config.yml")));
		banRows(host);
		final String out = host.run(logins("login NameBanned 00000000-0000-0000-0000-000000000007 127.0.0.8", "chat Staff hello",
				"connect Staff lobby"));
		assertLogins(host, out);
		assertTrue(out.contains("NameBanned refused: You are banned: bad name"), out);
		assertFalse(out.contains("Notices disabled"), out);
		assertEquals("Staff|127.0.0.9\n", host.query("SELECT name, ip FROM players WHERE name = 'Staff'"));
		assertEquals("TRUE\n", host.query("SELECT p.seen - l.seen > 2000 FROM players p JOIN logins l ON p.uuid = l.uuid WHERE p.name = 'Staff'"));
	}
}
