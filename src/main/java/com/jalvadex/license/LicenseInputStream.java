/*
 * Reads a license from text in properties format: it loads every key=value pair first, then fills
 * a new License one field at a time. Each field is read in its own try block, and any failure
 * there is rethrown as a LicenseReadException whose message is the property name, for example a
 * missing required key, bad hex or a date that won't parse. Only secure.userkey is required. A
 * missing or "*" host, MAC, IP or expiry keeps the unrestricted default, and a missing
 * secure.licensekey leaves the signature null.
 */
package com.jalvadex.license;

import com.jalvadex.classpath.HexCodec;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.TimeZone;

public class LicenseInputStream
    extends FilterInputStream {

    /**
     * Filled by readLicense and kept afterwards, so subclasses can see extra keys through
     * getProperties.
     */
    private Properties properties = new Properties();

    public LicenseInputStream(InputStream in) {
        super(in);
    }

    protected Properties getProperties() {
        return this.properties;
    }

    /**
     * Properties.load reads the rest of the wrapped stream before any field is parsed; a second
     * call adds keys to the same Properties, so keys the new stream omits keep their earlier
     * values.
     */
    public License readLicense()
        throws IOException, LicenseReadException, LicenseWriteException, LicenseVerifyException {
        // NOTE : LicenseWriteException は利用されない
        this.properties.load(in);

        // Starts from the defaults: any host, any MAC, never expiring, no IP address.
        License license = new License();

        String name;
        String value;

        name = "secure.userkey";
        // The LicenseReadException thrown for a missing key is caught by this same block and
        // thrown again with the same name.
        try {
            value = this.properties.getProperty(name);
            if (value == null) throw new LicenseReadException(name);
            HexCodec hexCodec = new HexCodec();
            // Any exception from decoding bad hex becomes a LicenseReadException for this key.
            byte[] userKey = hexCodec.fromHex(value);
            LicenseKey key = new LicenseKey(userKey);
            license.setUserKey(key);
        } catch(Exception e) {
            throw new LicenseReadException(name);
        }

        name = "license.hostname";
        try {
            value = this.properties.getProperty(name);
            if (value == null || value.equals("*")) {
                license.setAnyHostName();
            } else {
                HostName hostName = new HostName(value);
                license.setHostName(hostName);
            }
        } catch(Exception e) {
            throw new LicenseReadException(name);
        }

        name = "license.macaddr";
        try {
            value = this.properties.getProperty(name);
            if (value == null || value.equals("*")) {
                license.setAnyMacAddress();
            } else {
                // Decodes with the same colon-separated codec that LicenseOutputStream uses to
                // write this key.
                HexCodec macAddrCodec = new HexCodec(":");
                byte[] macAddr = macAddrCodec.fromHex(value);
                MacAddress macAddress = new MacAddress(macAddr);
                license.setMacAddress(macAddress);
            }
        } catch(Exception e) {
            throw new LicenseReadException(name);
        }

        name = "license.inetaddr";
        try {
            value = this.properties.getProperty(name);
            if (value == null || value.equals("*")) {
                license.setAnyInetAddress();
            } else {
                HexCodec inetAddrCodec = new HexCodec(".");
                // 書式チェックのみ (変換できない値は例外になる)
                inetAddrCodec.fromHex(value);
                // getByName receives the raw text, and any exception it throws becomes a
                // LicenseReadException for this key.
                InetAddress inetAddress = InetAddress.getByName(value);
                license.setInetAddress(inetAddress);
            }
        } catch(Exception e) {
            throw new LicenseReadException(name);
        }

        name = "license.expired";
        try {
            value = this.properties.getProperty(name);
            if (value == null || value.equals("*")) {
                license.setNeverExpires();
            } else {
                // The parsed instant is midnight at the start of that day in JST.
                TimeZone timeZone = TimeZone.getTimeZone("JST");
                DateFormat format = new SimpleDateFormat("dd-MMM-yyyy", LicenseConstants.locale);
                format.setTimeZone(timeZone);
                // SimpleDateFormat is lenient by default, so a day of 32 in January rolls over to
                // the first of February in the same year instead of failing.
                Date date = format.parse(value);
                Calendar calendar = new GregorianCalendar(timeZone, LicenseConstants.locale);
                calendar.setTime(date);
                ExpiryDate expiry = new ExpiryDate(calendar);
                license.setExpiry(expiry);
            }
        } catch(Exception e) {
            throw new LicenseReadException(name);
        }

        name = "secure.licensekey";
        try {
            value = this.properties.getProperty(name);
            // This key is optional; when it is absent the license stays unsigned and its signature
            // is null.
            if (value != null) {
                HexCodec hexCodec = new HexCodec();
                byte[] signature = hexCodec.fromHex(value);
                license.setSignature(signature);
            }
        } catch(Exception e) {
            throw new LicenseReadException(name);
        }

        return license;
    }

    
}
