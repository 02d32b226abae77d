/*
 * Checked exception declared by LicenseOutputStream.writeLicense; it carries only a message.
 */
package com.jalvadex.license;

public class LicenseWriteException
    extends Exception {
    public LicenseWriteException(String msg) {
        super(msg);
    }
}
