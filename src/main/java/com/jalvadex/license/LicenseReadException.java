/*
 * Checked exception that LicenseInputStream throws with the failing property name as message.
 */
package com.jalvadex.license;

public class LicenseReadException
    extends Exception {
    public LicenseReadException(String msg) {
        super(msg);
    }
}
