package welsara;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.stream.Collectors;
import lombok.SneakyThrows;

/**
 * The connection pool: HikariCP over an H2 file in the data folder.
 */
final class DatabaseProvider {
	private final transient CommandContext context;
	private transient HikariDataSource dataSource;

	DatabaseProvider(final CommandContext context) {
		this.context = context;
	}

	@SneakyThrows
	final void initialize() {
		final HikariConfig config = new HikariConfig();
		config.setDriverClassName("org.h2.Driver");
		// H2 keeps the database under this absolute path in the data folder and adds its own file
		// suffix.
		config.setJdbcUrl("jdbc:h2:" + new File(context.getDataFolder(), "database").getAbsolutePath());
		config.setPoolName("welsara");
		dataSource = new HikariDataSource(config);
		// The pool must exist before the schema is run through it.
		createSchema();
	}

	@SneakyThrows
	final void createSchema() {
		final String schema;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(ConfigFile.openResource("schema.sql"), StandardCharsets.UTF_8))) {
			schema = in.lines().collect(Collectors.joining("\n"));
		}
		try (Connection connection = dataSource.getConnection(); Statement st = connection.createStatement()) {
			// Splits on every semicolon, so schema.sql may not hold one inside a literal or
			// comment. Blank pieces, such as the one after the last semicolon, are skipped.
			for (final String sql : schema.split(";")) {
				if (!sql.isBlank()) {
					st.execute(sql);
				}
			}
		}
	}

	final void shutdown() {
		// Tolerates a call made before initialize.
		if (dataSource != null) {
			dataSource.close();
		}
	}

	final void softEvictConnections() {
		// Needs initialize first. Idle connections close now and busy ones close when they are
		// returned.
		dataSource.getHikariPoolMXBean().softEvictConnections();
	}

	@SneakyThrows
	final SqlConnection getConnection() {
		return new SqlConnection(dataSource.getConnection());
	}

	final ResultSet executeQuery(final PreparedStatement statement) {
		return new SqlExecutor().executeQuery(statement);
	}

	final void handleException(final Exception e) {
		context.getLogger().log(Level.WARNING, "Database error", e);
	}

	final String getColumnType(final String databaseType) {
		// 36 characters fit a UUID in its hyphenated text form.
		return "VARCHAR(36)";
	}

	static String getIndexType(final String databaseType) {
		return "BIGINT AUTO_INCREMENT PRIMARY KEY";
	}
}
