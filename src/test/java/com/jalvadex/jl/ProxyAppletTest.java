package com.jalvadex.jl;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Needs a display: the README's test command runs under Xvfb. */
public class ProxyAppletTest {
	@Rule public TemporaryFolder dir = new TemporaryFolder();

	@Test public void initReportsAMissingParameter() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream report = new ByteArrayOutputStream();
		try {
			System.setErr(new PrintStream(report, true));
			AppletHost.main(new String[]{dir.getRoot().getPath(), "ProtectedAppletClassPath=app.jar", "LicenseFile=license.properties"});
		} finally {
			System.setErr(err);
		}
		assertTrue(report.toString(), report.toString().startsWith(
			"java.lang.RuntimeException: Missing parameter: ProtectedAppletClass" + System.lineSeparator()));
	}
}
