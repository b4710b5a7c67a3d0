/*
 * Fetches cat.jsp without signing in and checks that it shows every line of the local hosts file
 * under its heading.
 */
package pages;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class CatTest {
	@Test
	void showsTheHostsFile() throws Exception {
		String page = WebServer.get("/cat.jsp");
		assertTrue(page.contains("Contents of File:/etc/hosts"), page);
		for (String line : Files.readAllLines(Paths.get("/etc/hosts")))
			assertTrue(page.contains(line), line);
	}
}
