/*
 * General checked exception for license errors; it carries only a message.
 */
package com.jalvadex.license;

public class LicenseException
    extends Exception {
    public LicenseException(String msg) {
        super(msg);
    }
}
