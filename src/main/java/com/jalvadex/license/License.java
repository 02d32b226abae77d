/*
 * Holds the fields of one license: user key, host name, MAC address, IP address, expiry and
 * signature bytes. Host, MAC, IP and expiry each have an "any" form that leaves that field
 * unrestricted: "*" for the host, six 0xff bytes for the MAC, four 0xff bytes for the IPv4
 * address, and a fixed millisecond instant for expiry. A null in any of these four fields also
 * counts as any. The constructor sets any host, any MAC and never-expiring, and leaves the IP
 * address null. LicenseInputStream fills these fields, and LicenseOutputStream turns each any form
 * back into "*".
 */
package com.jalvadex.license;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class License {
    // 有効期限なしを表す時刻 (ミリ秒)
    private static long NEVER_EXPIRES = 253404946799999L;
    private ApplicationInfo appInfo;
    private LicenseKey userKey;
    private HostName hostName;
    private MacAddress macAddress;
    private InetAddress inetAddress;
    private ExpiryDate expiry;
    /**
     * The setters for these byte arrays store a private copy, but the getters return the stored
     * array itself.
     */
    private byte[] signature;
    private byte[] checksum;
    private byte[] certificate;

    public License() {
        this(null);
    }

    public License(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
        // The defaults make a new license unrestricted; calling setters afterwards narrows it.
        this.setAnyHostName();
        this.setAnyMacAddress();
        this.setNeverExpires();
    }

    public ApplicationInfo getAppInfo() {
        return this.appInfo;
    }

    public void setUserKey(LicenseKey userKey) {
        this.userKey = userKey;
    }

    public LicenseKey getUserKey() {
        return this.userKey;
    }

    public void setHostName(HostName hostName) {
        this.hostName = hostName;
    }

    public HostName getHostName() {
        return this.hostName;
    }

    public boolean isAnyHostName() {
        // A null host name counts as any host, the same as the "*" marker.
        if (this.hostName == null || this.hostName.toString().equals("*")) return true;
        return false;
    }

    public void setAnyHostName() {
        this.hostName = new HostName("*");
    }

    public void setMacAddress(MacAddress macAddress) {
        this.macAddress = macAddress;
    }

    public MacAddress getMacAddress() {
        return this.macAddress;
    }

    public boolean isAnyMacAddress() {
        if (this.macAddress == null) return true;

        byte[] macAddr = this.macAddress.getMacAddress();
        // The length is checked first, so an array of any other length is a specific address even
        // if every byte is 0xff.
        if (macAddr.length != 6) return false;
        if (macAddr[0] != (byte)0xff) return false;
        if (macAddr[1] != (byte)0xff) return false;
        if (macAddr[2] != (byte)0xff) return false;
        if (macAddr[3] != (byte)0xff) return false;
        if (macAddr[4] != (byte)0xff) return false;
        if (macAddr[5] != (byte)0xff) return false;

        return true;
    }

    public void setAnyMacAddress() {
        byte[] anyMacAddr = {(byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff};
        this.macAddress = new MacAddress(anyMacAddr);
    }

    public void setInetAddress(InetAddress inetAddr) {
        this.inetAddress = inetAddr;
    }

    public InetAddress getInetAddress() {
        return this.inetAddress;
    }

    public boolean isAnyInetAddress() {
        if (this.inetAddress == null) return true;

        byte[] addresses = this.inetAddress.getAddress();
        if (addresses.length != 4) return false;
        if (addresses[0] != (byte)0xff) return false;
        if (addresses[1] != (byte)0xff) return false;
        if (addresses[2] != (byte)0xff) return false;
        if (addresses[3] != (byte)0xff) return false;

        return true;
    }

    public void setAnyInetAddress() {
        try {
            byte[] anyInetAddrs = {(byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff};
            // getByAddress with a raw byte array builds the address without a name lookup.
            this.inetAddress = InetAddress.getByAddress(anyInetAddrs);
        } catch (UnknownHostException e) {
            // NOTE : 長さ 4 の配列なので発生しない
        }
    }

    public void setExpiry(ExpiryDate expiry) {
        this.expiry = expiry;
    }

    public ExpiryDate getExpiry() {
        return this.expiry;
    }

    public boolean isNeverExpiring() {
        if (this.expiry == null) {
            return true;
        }

        // Only an exact millisecond match counts; an instant one millisecond away is treated as a
        // real expiry.
        if (this.expiry.getCalendar().getTimeInMillis() == NEVER_EXPIRES) return true;

        return false;
    }

    public void setNeverExpires() {
        // Uses the JVM default zone and locale; isNeverExpiring compares only the instant.
        Calendar calendar = new GregorianCalendar();
        calendar.clear();
        calendar.setTimeInMillis(NEVER_EXPIRES);
        this.expiry = new ExpiryDate(calendar);
    }

    public void setSignature(byte[] signature) {
        // Copies the array, so later changes to the caller's array leave the license unchanged; a
        // null argument throws NullPointerException on signature.length.
        this.signature = new byte[signature.length];
        System.arraycopy(signature, 0, this.signature, 0, signature.length);
    }

    public byte[] getSignature() {
        return this.signature;
    }

    public void setChecksum(byte[] checksum) {
        this.checksum = new byte[checksum.length];
        System.arraycopy(checksum, 0, this.checksum, 0, checksum.length);
    }

    public byte[] getChecksum() {
        return this.checksum;
    }

    public void setCertificate(byte[] certificate) {
        this.certificate = new byte[certificate.length];
        System.arraycopy(certificate, 0, this.certificate, 0, certificate.length);
    }

    public byte[] getCertificate() {
        return this.certificate;
    }
}
