package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

final class ClassFinderTest {
	@Test
	void aDirectoryIsListedOnlyUnderTheAskedPackage(@TempDir final Path dir) throws Exception {
		Files.createFile(Files.createDirectories(dir.resolve("first")).resolve("Alpha.class"));
		Files.createFile(Files.createDirectories(dir.resolve("second")).resolve("Beta.class"));
		// A null context is enough to list names; only the "first" directory should count.
		final List names = new ClassFinder(null).listClassNames(dir.toString(), "first");
		assertEquals(1, names.size(), names.toString());
		// An empty package name covers the whole tree, so both classes are listed.
		assertEquals(2, new ClassFinder(null).listClassNames(dir.toString(), "").size());
	}
}
