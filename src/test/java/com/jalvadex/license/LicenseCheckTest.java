package com.jalvadex.license;

import static org.junit.Assert.*;

import com.jalvadex.TestSources;
import com.jalvadex.classpath.ClassPath;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseCheckTest {
	@Rule public TemporaryFolder dir = new TemporaryFolder();

	private static License fitting(int expiresInDays) throws Exception {
		License license = new License();
		license.setHostName(HostName.currentHostName());
		license.setInetAddress(InetAddress.getLocalHost());
		Calendar expiry = Calendar.getInstance();
		expiry.add(Calendar.DATE, expiresInDays);
		license.setExpiry(new ExpiryDate(expiry));
		return license;
	}

	private static void assertRefused(License license, String key) {
		try {
			new LicenseChecker().verify(license);
			fail(key);
		} catch(LicenseVerifyException e) {
			assertEquals(key, e.getMessage());
		}
	}

	@Test public void checkerAcceptsThisMachineAndRefusesAnotherMacOrAddress() throws Exception {
		new LicenseChecker().verify(fitting(30));
		new LicenseChecker().verify(new License());

		License otherMac = fitting(30);
		otherMac.setMacAddress(new MacAddress(new byte[]{0x00, 0x1a, 0x2b, 0x3c, 0x4d, 0x5e}));
		assertRefused(otherMac, "license.macaddr");

		License otherAddress = fitting(30);
		otherAddress.setInetAddress(InetAddress.getByName("192.0.2.1"));
		assertRefused(otherAddress, "license.inetaddr");
	}

	/** As the launcher joins them: the -cp path is made the system class path first. */
	@Test public void authenticatorRunsTheMainClassOnlyForAFittingLicense() throws Exception {
		TestSources.compile(dir.getRoot(), "Hello",
			"public class Hello { public static void main(String[] a) { System.setProperty(\"hello.args\", String.join(\" \", a)); } }");
		String systemClassPath = System.getProperty("java.class.path");
		PrintStream err = System.err;
		ByteArrayOutputStream report = new ByteArrayOutputStream();
		try {
			ClassPath path = ClassPath.getSystemClassPath();
			path.prepend(new ClassPath(dir.getRoot().getPath()));
			path.useAsSystemClassPath();
			System.setErr(new PrintStream(report, true));

			License expired = fitting(-1);
			License otherHost = fitting(30);
			otherHost.setHostName(new HostName("other-host.invalid"));
			License[] refused = {expired, otherHost};
			for(License license : refused) {
				LicenseAuthenticator authenticator = new LicenseAuthenticator(license);
				authenticator.addLicenseAuthenticationListener(new BuiltinAuthenticationAdapter("Hello", new String[]{"x"}));
				authenticator.authorize();
			}
			assertNull(System.getProperty("hello.args"));
			assertEquals("License refused: license.expired%nLicense refused: license.hostname%n",
				report.toString().replace(System.lineSeparator(), "%n"));

			LicenseAuthenticator authenticator = new LicenseAuthenticator(fitting(30));
			authenticator.addLicenseAuthenticationListener(new BuiltinAuthenticationAdapter("Hello", new String[]{"a", "b"}));
			authenticator.authorize();
			assertEquals("a b", System.getProperty("hello.args"));
		} finally {
			System.setErr(err);
			System.setProperty("java.class.path", systemClassPath);
			System.clearProperty("hello.args");
		}
	}
}
