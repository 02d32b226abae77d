package com.jalvadex.launcher;

import static org.junit.Assert.*;

import com.jalvadex.TestSources;
import com.jalvadex.license.HostName;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the launcher as its users do: a process in a working directory. */
public class LauncherTest {
	@Rule public TemporaryFolder dir = new TemporaryFolder();

	private String run(String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(
			System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
			Launcher.class.getName()));
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).directory(dir.getRoot()).redirectErrorStream(true).start();
		String out = new String(process.getInputStream().readAllBytes(), "UTF-8");
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		return out;
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir.getRoot(), name).toPath()), "UTF-8");
	}

	@Test public void printsTheUsageWithoutAClass() throws Exception {
		assertTrue(run().startsWith("usage: Launcher -init"));
		assertTrue(run("-cp", "lib").contains("Launcher [-cp|-classpath path] MainClass"));
	}

	@Test public void initAndRegWriteTheSameRequestForThisMachine() throws Exception {
		assertTrue(run("-init").contains("Random seed file created."));
		assertTrue(run("-reg").contains("License request written to user.properties"));
		run("-reg", "again.properties");
		String request = read("user.properties");
		assertEquals(request, read("again.properties"));

		String lines[] = request.split("\\R");
		String keys[] = new String[lines.length];
		for(int i = 0; i < lines.length; i++) keys[i] = lines[i].split("=")[0];
		assertArrayEquals(new String[]{"license.expired", "license.hostname", "license.inetaddr",
			"license.macaddr", "secure.userkey"}, keys);
		assertEquals("license.hostname=" + HostName.currentHostName(), lines[1]);
		assertTrue(lines[4].matches("secure.userkey=30[0-9a-f]{100,}"));

		assertTrue(run("-reg", "missing/user.properties").contains("FileNotFoundException"));
	}

	@Test public void launchStopsAtARequestUsedAsLicense() throws Exception {
		TestSources.compile(dir.newFolder("app"), "Hello",
			"public class Hello { public static void main(String[] a) throws Exception { new java.io.File(a[0]).createNewFile(); } }");
		run("-init");
		run("-reg", "license.properties");
		String out = run("-cp", "app", "Hello", "ran");
		assertTrue(out, out.contains("Loading."));
		assertTrue(out, out.contains("PackException"));
		assertFalse(new File(dir.getRoot(), "ran").exists());
	}
}
