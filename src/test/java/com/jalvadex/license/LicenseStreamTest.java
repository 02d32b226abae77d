/*
 * Checks that a license written by LicenseOutputStream reads back through LicenseInputStream with
 * the same fields, and that malformed input makes the reader throw LicenseReadException whose
 * message is the offending key. Both directions move the data as ISO-8859-1 text.
 */
package com.jalvadex.license;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

public class LicenseStreamTest {
	/**
	 * ISO-8859-1 maps each character to one byte, matching how the round-trip test turns the
	 * written bytes back into text.
	 */
	private static License read(String text) throws Exception {
		return new LicenseInputStream(new ByteArrayInputStream(text.getBytes("ISO-8859-1"))).readLicense();
	}

	@Test public void writtenLicenseReadsBackTheSame() throws Exception {
		License license = new License();
		license.setUserKey(new LicenseKey(new byte[]{0x30, (byte)0xab, 0x01}));
		license.setHostName(new HostName("build-host"));
		license.setMacAddress(new MacAddress(new byte[]{0x00, 0x1a, 0x2b, 0x3c, 0x4d, (byte)0xef}));
		license.setInetAddress(InetAddress.getByName("192.0.2.10"));
		Calendar expiry = new GregorianCalendar(TimeZone.getTimeZone("JST"), LicenseConstants.locale);
		// clear() zeroes the time fields, so expiry is midnight JST on that date and the
		// millisecond comparison does not depend on when the test runs.
		expiry.clear();
		expiry.set(2031, Calendar.MARCH, 5);
		license.setExpiry(new ExpiryDate(expiry));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		LicenseOutputStream out = new LicenseOutputStream(bytes);
		out.writeLicense(license);
		out.close();
		License back = read(bytes.toString("ISO-8859-1"));

		assertArrayEquals(license.getUserKey().getData(), back.getUserKey().getData());
		assertEquals("build-host", back.getHostName().toString());
		assertEquals("00:1a:2b:3c:4d:ef", back.getMacAddress().toString());
		assertEquals(license.getInetAddress(), back.getInetAddress());
		assertEquals(expiry.getTimeInMillis(), back.getExpiry().getCalendar().getTimeInMillis());
		// No signature was set, so none should come back.
		assertNull(back.getSignature());

		// "*" values map to the any/never flags; a user key is still given because the reader
		// rejects input without one.
		License any = read("secure.userkey=00\nlicense.hostname=*\nlicense.macaddr=*\nlicense.inetaddr=*\nlicense.expired=*\n");
		assertTrue(any.isAnyHostName() && any.isAnyMacAddress() && any.isAnyInetAddress() && any.isNeverExpiring());
	}

	@Test public void badFieldFailsNamingItsKey() throws Exception {
		// Each pair is input text, then the key the exception message must name.
		String[][] cases = {
			{"license.hostname=h\n", "secure.userkey"},
			{"secure.userkey=abc\n", "secure.userkey"},
			{"secure.userkey=00\nlicense.macaddr=00:1a:zz:3c:4d:ef\n", "license.macaddr"},
			{"secure.userkey=00\nlicense.inetaddr=192.0.2.x\n", "license.inetaddr"},
			{"secure.userkey=00\nlicense.expired=2031-03-05\n", "license.expired"},
			{"secure.userkey=00\nsecure.licensekey=0g\n", "secure.licensekey"},
		};
		for(String[] c : cases) {
			try {
				read(c[0]);
				// Reached only if read returned without throwing; the input text becomes the
				// failure message.
				fail(c[0]);
			} catch(LicenseReadException e) {
				assertEquals(c[1], e.getMessage());
			}
		}
	}
}
