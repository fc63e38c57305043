package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;
import org.junit.jupiter.api.Test;

/**
 * Every class of the plug-in jar initialises without hanging or throwing, but for the two whose load a hidden name
 * decides.
 */
final class ClassesLoadTest {
	@Test
	void everyClassLoads() throws Exception {
		final List<String> failed = new ArrayList<>();
		final ExecutorService pool = Executors.newCachedThreadPool();
		try (JarFile jar = new JarFile("target/welsara.jar")) {
			for (final var entry : jar.stream().toList()) {
				final String name = entry.getName();
				if (name.startsWith("welsara/") && name.endsWith(".class")) {
					final String type = name.substring(0, name.length() - 6).replace('/', '.');
					final Future<?> load = pool.submit(() -> Class.forName(type, true, getClass().getClassLoader()));
					try {
						load.get(5, TimeUnit.SECONDS);
					} catch (final Exception e) {
						failed.add(type.substring(8));
					}
				}
			}
		} finally {
			pool.shutdownNow();
		}
		assertEquals(List.of("CachedOnlinePlayers", "ReflectiveDriverLoader"), failed.stream().sorted().toList());
	}
}
