package welsara;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.TimeUnit;

/**
 * Starts a stand-in host with the built plug-in jar and feeds it console lines.
 */
final class Host {
	final Path plugins;
	private final String main;

	Host(final Path dir, final String main) throws IOException {
		this.plugins = Files.createDirectories(dir.resolve("plugins"));
		this.main = main;
		Files.copy(Path.of("target/welsara.jar"), plugins.resolve("welsara.jar"));
	}

	Path dataFolder() {
		return plugins.resolve("Welsara");
	}

	/**
	 * Runs the lines one after another, each once the previous one is done, and returns all output.
	 */
	String run(final String... lines) throws Exception {
		final String classpath = "target/welsara-stand-ins.jar" + File.pathSeparator
				+ Files.readString(Path.of("target/host-classpath.txt")).trim();
		final Process process = new ProcessBuilder("java", "-cp", classpath, main, plugins.toString())
				.redirectErrorStream(true).start();
		final StringBuilder script = new StringBuilder();
		for (final String line : lines) {
			script.append(line).append('\n');
		}
		final Thread writer = new Thread(() -> {
			try (var in = process.getOutputStream()) {
				Thread.sleep(4000);
				for (final String line : script.toString().split("\n")) {
					in.write((line + '\n').getBytes(StandardCharsets.UTF_8));
					in.flush();
					Thread.sleep(700);
				}
				in.write("stop\n".getBytes(StandardCharsets.UTF_8));
			} catch (IOException | InterruptedException e) {
				throw new IllegalStateException(e);
			}
		});
		final Thread watchdog = new Thread(() -> {
			try {
				if (!process.waitFor(90, TimeUnit.SECONDS)) {
					process.destroyForcibly();
				}
			} catch (InterruptedException e) {
				process.destroyForcibly();
			}
		});
		writer.start();
		watchdog.start();
		final String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		watchdog.join();
		writer.join();
		return out;
	}

	void sql(final String... statements) throws SQLException {
		try (Connection c = DriverManager.getConnection("jdbc:h2:" + dataFolder().resolve("database").toAbsolutePath());
				Statement st = c.createStatement()) {
			for (final String sql : statements) {
				st.execute(sql);
			}
		}
	}

	String query(final String sql) throws SQLException {
		final StringBuilder out = new StringBuilder();
		try (Connection c = DriverManager.getConnection("jdbc:h2:" + dataFolder().resolve("database").toAbsolutePath());
				Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					out.append(rs.getString(i)).append(i < rs.getMetaData().getColumnCount() ? "|" : "\n");
				}
			}
		}
		return out.toString();
	}
}
