package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The command entries' bodies and the database tools against a database with rows.
 */
final class EntriesTest {
	private static final UUID STEVE = UUID.fromString("00000000-0000-0000-0000-000000000001");
	private TestContext context;
	private TestContext.Sender sender;

	@BeforeEach
	void rows(@TempDir final Path dir) throws Exception {
		context = new TestContext(dir.toFile());
		sender = new TestContext.Sender("Admin", UUID.randomUUID());
		final SqlConnection connection = context.get(DatabaseProvider.class).getConnection();
		try {
			connection.recordSeen("Steve", STEVE.toString(), "127.0.0.2");
			final String row = "INSERT INTO punishments (type, uuid, name, reason, executor, created, until) VALUES (?, ?, 'Steve', ?, 'Admin', ?, ?)";
			final String uuid = STEVE.toString();
			for (final Object[] values : List.of(new Object[] { "BAN", uuid, "griefing", 1700000000000L, 0L },
					new Object[] { "MUTE", uuid, "spam", 1700000100000L, 1700000200000L }, new Object[] { "WARNING", uuid, "caps", 1700000300000L, 0L })) {
				try (var st = connection.prepareStatement(row)) {
					for (int i = 0; i < values.length; i++) {
						st.setObject(i + 1, values[i]);
					}
					st.executeUpdate();
				}
			}
		} finally {
			connection.close();
		}
	}

	@Test
	void latestBansShowsTheHeaderAndOneLinePerBan() {
		new HistoryCommand(context).execute(sender);
		assertEquals("Latest bans:", sender.messages.get(0));
		assertTrue(sender.messages.get(1).startsWith("BAN Steve: griefing (by Admin, 2023-11-"), sender.messages.toString());
		assertEquals(2, sender.messages.size(), sender.messages.toString());
	}

	@Test
	void playerHistoryListsEveryTypeNewestFirstWithStatus() {
		final PlayerHistoryCommand entry = new PlayerHistoryCommand(context);
		entry.execute(sender);
		entry.execute(sender, "Nobody");
		entry.execute(sender, "steve", "2");
		assertEquals("Usage: <player> [count]", sender.messages.get(0));
		assertEquals("Player not found.", sender.messages.get(1));
		assertEquals("History of Steve:", sender.messages.get(2));
		assertTrue(sender.messages.get(3).startsWith("WARNING Steve: caps"), sender.messages.toString());
		assertTrue(sender.messages.get(4).startsWith("MUTE Steve: spam") && sender.messages.get(4).endsWith(" (inactive)"), sender.messages.toString());
		assertEquals(5, sender.messages.size(), sender.messages.toString());
	}

	@Test
	void timeAdjustMovesTheRecordedTimeBackAndRefusesWhatItCannotRead() throws Exception {
		final TimeAdjustCommand entry = new TimeAdjustCommand(context);
		entry.execute(sender);
		entry.execute(sender, "Nobody", "3", "days");
		entry.execute(sender, "Steve", "3d");
		final long before = System.currentTimeMillis();
		entry.execute(sender, "Steve", "3", "days");
		assertEquals(List.of("Usage: <player> <amount>, e.g. 3d or 3 days", "Player not found.", "Invalid time.", "Time updated."), sender.messages);
		final SqlConnection connection = context.get(DatabaseProvider.class).getConnection();
		try {
			final long seen = connection.findPlayer("Steve").getDate();
			assertTrue(Math.abs(before - 3 * 86_400_000L - seen) < 60_000L, String.valueOf(seen));
		} finally {
			connection.close();
		}
	}

	@Test
	void toggleTurnsStaffNoticesOnAndOffForPlayersOnly() {
		final UuidSetCommand entry = new UuidSetCommand(context);
		final Database database = context.get(Database.class);
		context.online.add(sender);
		entry.execute(sender);
		database.notifyStaff(STEVE.toString(), "notice", false);
		entry.execute(sender);
		database.notifyStaff(STEVE.toString(), "second", false);
		entry.execute(new TestContext.Sender("CONSOLE", null));
		assertEquals(List.of("Notices enabled.", "notice", "Notices disabled."), sender.messages);
		assertTrue(database.toggledPlayers.isEmpty());
	}

	@Test
	void reconnectCheckReportsTheDatabaseAndAnUnreadableConfig() {
		final PluginCore core = context.get(PluginCore.class);
		new ConnectionTask(null, core.config, core.config, core, context, context.get(DatabaseProvider.class), sender).run();
		final File config = new File(context.getDataFolder(), "config.yml");
		assertTrue(config.delete() && config.mkdir());
		new ConnectionTask(null, core.config, null, core, context, context.get(DatabaseProvider.class), sender).run();
		assertEquals(List.of("Connected to the database.", "Connected, but config.yml could not be read.", "Check config.yml in the data folder."),
				sender.messages);
	}

	@Test
	void typedQueryIsShownAsATable() {
		new SqlQueryTask(null, context.get(DatabaseProvider.class), sender, new String[] { "1234567", "SELECT", "name,", "ip", "FROM", "{players}" },
				context.get(PluginCore.class)).run();
		assertEquals(List.of("| +-----+---------+", "| |NAME |IP       |", "| +-----+---------+", "| |Steve|127.0.0.2|", "| +-----+---------+", "Query finished."),
				sender.messages);
	}
}
