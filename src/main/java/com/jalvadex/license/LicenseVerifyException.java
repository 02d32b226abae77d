/*
 * Checked exception for a license that fails verification; it carries only a message.
 */
package com.jalvadex.license;

public class LicenseVerifyException
    extends Exception {
    public LicenseVerifyException(String msg) {
        super(msg);
    }
}
