package welsara;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import lombok.SneakyThrows;

/**
 * One pooled connection and the plug-in's queries.
 */
final class SqlConnection {
	/**
	 * The column order here is the order entries reads, indexes 1 to 11; change both together.
	 */
	private static final transient String ENTRY = "SELECT id, type, uuid, ip, name, reason, executor, created, until, active, scope FROM punishments ";
	/**
	 * Binds two values, type then current time. An until of 0 or less never expires.
	 */
	private static final transient String ACTIVE = "type = ? AND active AND (until <= 0 OR until > ?) ";
	/**
	 * The column order matches players, which reads indexes 1 to 5.
	 */
	private static final transient String PLAYER = "SELECT id, name, uuid, ip, seen FROM players ";
	private final transient Connection connection;

	SqlConnection(final Connection connection) {
		this.connection = connection;
	}

	@SneakyThrows
	final void close() {
		connection.close();
	}

	@SneakyThrows
	final boolean isClosed() {
		return connection.isClosed();
	}

	final long currentTime() {
		return System.currentTimeMillis();
	}

	final Statement createStatement() throws SQLException {
		return connection.createStatement();
	}

	final PreparedStatement prepareStatement(final String sql) throws SQLException {
		return connection.prepareStatement(sql);
	}

	final int count(final TableType table, final String type) throws SQLException {
		// The table name is put into the SQL text and comes from TableType; only type is bound.
		try (ResultSet rs = query("SELECT COUNT(*) FROM " + table.table + " WHERE type = ?", type)) {
			// No row gives 0.
			return rs.next() ? rs.getInt(1) : 0;
		}
	}

	/**
	 * Records that a player was seen connected.
	 */
	@SneakyThrows
	final void recordSeen(final String name, final String uuid, final String ip) {
		final long now = currentTime();
		// Updates first, and inserts only if no row has this uuid.
		if (update("UPDATE players SET name = ?, ip = ?, seen = ? WHERE uuid = ?", name, ip, now, uuid) == 0) {
			update("INSERT INTO players (name, uuid, ip, seen) VALUES (?, ?, ?, ?)", name, uuid, ip, now);
		}
	}

	@SneakyThrows
	final void execute(final String sql, final String value) {
		update(sql, value);
	}

	@SneakyThrows
	final void recordLogin(final String name, final String uuid, final String ip, final boolean denied) {
		update("INSERT INTO logins (name, uuid, ip, seen, denied) VALUES (?, ?, ?, ?, ?)", name, uuid, ip, currentTime(), denied);
	}

	@SneakyThrows
	final HistoryEntry findActive(final String uuid, final String ip, final BanType type) {
		// When uuid or ip is null, that side of the OR never matches, because SQL = NULL is never
		// true.
		return first(entries(ENTRY + "WHERE " + ACTIVE + "AND (uuid = ? OR ip = ?) ORDER BY created DESC LIMIT 1", type.name(), currentTime(), uuid, ip));
	}

	@SneakyThrows
	final HistoryEntry findByName(final String name) {
		// Only bans stored by name alone, with neither uuid nor ip; the case of the name is
		// ignored.
		return first(entries(ENTRY + "WHERE " + ACTIVE + "AND uuid IS NULL AND ip IS NULL AND LOWER(name) = LOWER(?) ORDER BY created DESC LIMIT 1", BanType.BAN.name(), currentTime(), name));
	}

	@SneakyThrows
	final String findBlock(final String ip) {
		try (ResultSet rs = query("SELECT reason FROM blocks WHERE address = ?", ip)) {
			// A NULL reason becomes the text "null"; an address with no row gives null.
			return rs.next() ? String.valueOf(rs.getString(1)) : null;
		}
	}

	final Collection<HistoryEntry> getHistory(final BanType type, final int page, final int perPage) throws SQLException {
		// page counts from 0: page 2 with 10 per page skips 20 rows.
		return entries(ENTRY + "WHERE type = ? ORDER BY created DESC LIMIT ? OFFSET ?", type.name(), perPage, page * perPage);
	}

	final Collection<HistoryEntry> getHistory(final PlayerData player, final BanType type, final boolean activeOnly) throws SQLException {
		return activeOnly ? entries(ENTRY + "WHERE " + ACTIVE + "AND uuid = ?", type.name(), currentTime(), player.getUuid())
				: entries(ENTRY + "WHERE type = ? AND uuid = ?", type.name(), player.getUuid());
	}

	/**
	 * The recorded players with this name or address, the latest first.
	 */
	final List<PlayerData> findPlayers(final String nameOrIp) throws SQLException {
		// The same text is bound twice and matches a name ignoring case or an exact address.
		return players(PLAYER + "WHERE LOWER(name) = LOWER(?) OR ip = ? ORDER BY seen DESC", nameOrIp, nameOrIp);
	}

	final PlayerData getPlayerData(final String uuid) throws SQLException {
		return first(players(PLAYER + "WHERE uuid = ?", uuid));
	}

	final PlayerData findPlayer(final String name) throws SQLException {
		return first(players(PLAYER + "WHERE LOWER(name) = LOWER(?) ORDER BY seen DESC LIMIT 1", name));
	}

	final void updateTimestamp(final int id, final long time) throws SQLException {
		update("UPDATE players SET seen = ? WHERE id = ?", time, id);
	}

	/**
	 * Hands each punishment added since lastId to the matchers; returns the last id seen.
	 */
	final long pollUpdates(final Collection matchers, long lastId) throws SQLException {
		// Ordered by id, so lastId ends at the highest id read; with no new rows the given lastId
		// comes back.
		try (ResultSet rs = query("SELECT id, name FROM punishments WHERE id > ? ORDER BY id", lastId)) {
			while (rs.next()) {
				lastId = rs.getLong(1);
				final NamedRecord record = new NamedRecord((int) lastId, rs.getString(2), null);
				for (final Object matcher : matchers) {
					((Matcher) matcher).matches(record, Messages.ENTRY, record.getName());
				}
			}
		}
		return lastId;
	}

	private ResultSet query(final String sql, final Object... values) throws SQLException {
		final PreparedStatement st = bind(sql, values);
		// The statement closes with its ResultSet, so every caller must close the ResultSet.
		st.closeOnCompletion();
		return st.executeQuery();
	}

	private int update(final String sql, final Object... values) throws SQLException {
		// Closed at once, since nothing is read back.
		try (PreparedStatement st = bind(sql, values)) {
			return st.executeUpdate();
		}
	}

	private PreparedStatement bind(final String sql, final Object... values) throws SQLException {
		final PreparedStatement st = connection.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			// JDBC parameters are numbered from 1.
			st.setObject(i + 1, values[i]);
		}
		return st;
	}

	private List<HistoryEntry> entries(final String sql, final Object... values) throws SQLException {
		final List<HistoryEntry> list = new ArrayList<>();
		try (ResultSet rs = query(sql, values)) {
			while (rs.next()) {
				list.add(new HistoryEntry(rs.getLong(1), BanType.valueOf(rs.getString(2)), rs.getString(3), rs.getString(4), rs.getString(5),
						rs.getString(6), rs.getString(7), rs.getLong(8), rs.getLong(9), rs.getBoolean(10), rs.getString(11)));
			}
		}
		return list;
	}

	private List<PlayerData> players(final String sql, final Object... values) throws SQLException {
		final List<PlayerData> list = new ArrayList<>();
		try (ResultSet rs = query(sql, values)) {
			while (rs.next()) {
				list.add(new PlayerData(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getLong(5)));
			}
		}
		return list;
	}

	private static <T> T first(final List<T> list) {
		// null when there are no rows; under ORDER BY ... DESC this is the newest row.
		return list.isEmpty() ? null : list.get(0);
	}

	static String[] getFlags() {
		return null;
	}

	static String[] getState() {
		return null;
	}

	static String[] markers() {
		return null;
	}
}
