/*
 * Writes a License as key=value lines, the text LicenseInputStream reads back. toProperties turns
 * each field into a string, writing "*" for any host, MAC, IP or a never-expiring date.
 * writeProperties then prints the entries in KeySorter order through a PrintWriter over the
 * wrapped stream. The lines are built by hand rather than with Properties.store, so no header
 * comment is written and values are not escaped. close closes that writer, so writeLicense has to
 * run before close.
 */
package com.jalvadex.license;

import com.jalvadex.classpath.HexCodec;
import com.jalvadex.classpath.KeySorter;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TimeZone;

public class LicenseOutputStream
    extends FilterOutputStream {

    /**
     * A new writer is made by each writeProperties call and is not flushed there, so lines can
     * stay buffered until close.
     */
    protected PrintWriter writer;

    public LicenseOutputStream(OutputStream out) {
        super(out);
    }

    protected Properties toProperties(License license) {
        Properties properties = new Properties();

        // NOTE : License が null なら空の properties を返す
        if(license == null) return properties;

        LicenseKey userKey = license.getUserKey();
        if(userKey != null) {
            HexCodec hexCodec = new HexCodec();
            String userKeyStr = hexCodec.toHex(userKey.getData());
            properties.setProperty("secure.userkey", userKeyStr);
        }

        ApplicationInfo appInfo = license.getAppInfo();
        // The application name and version are written, but LicenseInputStream does not read them
        // back.
        if(appInfo != null) {
            String appName = appInfo.getAppName();
            String appVersion = appInfo.getAppVersion();
            properties.setProperty("license.appname", appName);
            properties.setProperty("license.appversion", appVersion);
        }

        String hostName;
        // A null host or "*" both write "*".
        if (license.isAnyHostName()) {
            hostName = "*";
        } else {
            hostName = license.getHostName().toString();
        }
        properties.setProperty("license.hostname", hostName);

        String macAddr;
        if(license.isAnyMacAddress()) {
            macAddr = "*";
        } else {
            HexCodec macAddrCodec = new HexCodec(":");
            // Reached only for a non-null MAC that is not six 0xff bytes.
            byte[] macAddress = license.getMacAddress().getMacAddress();
            macAddr = macAddrCodec.toHex(macAddress);
        }
        properties.setProperty("license.macaddr", macAddr);

        String inetAddr;
        if(license.isAnyInetAddress()) {
            inetAddr = "*";
        } else {
            // getHostAddress gives the literal numeric address rather than a host name.
            inetAddr = license.getInetAddress().getHostAddress();
        }
        properties.setProperty("license.inetaddr", inetAddr);

        String expiry;
        // A null expiry or the never-expires instant writes "*"; a real expiry loses its time of
        // day, because only day, month and year are written.
        if(license.isNeverExpiring()) {
            expiry = "*";
        } else {
            String pattern = "dd-MMM-yyyy";
            // Written in JST, the zone LicenseInputStream parses in, so the day reads back the same.
            SimpleDateFormat format = new SimpleDateFormat(pattern, LicenseConstants.locale);
            format.setTimeZone(TimeZone.getTimeZone("JST"));
            Calendar calendar = license.getExpiry().getCalendar();
            Date date = calendar.getTime();
            expiry = format.format(date);
        }
        properties.setProperty("license.expired", expiry);

        return properties;
    }

    public void writeLicense(License license) 
        throws IOException, LicenseWriteException, LicenseVerifyException {
        // NOTE : LicenseVerifyException は利用されない
        Properties properties = toProperties(license);
        writeProperties(properties);
    }

    protected void writeProperties(Properties properties) {
        // Wraps this.out, the stream given to the constructor.
        this.writer = new PrintWriter(this.out);

        Enumeration keys = KeySorter.sortedKeys(properties);
        while (keys.hasMoreElements()) {
            StringBuffer buf = new StringBuffer();

            String key = (String)keys.nextElement();
            String val = properties.getProperty(key);

            buf.append(key);
            buf.append("=");
            buf.append(val);
            
            this.writer.println(buf.toString());
        }
    }

    public void close()
        throws IOException {
        // Closing the PrintWriter flushes any buffered lines and closes the wrapped stream; the
        // writer is set only by writeProperties.
        this.writer.close();
    }
}
