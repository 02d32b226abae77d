/*
 * Abstract check on a License that reports failure by throwing LicenseVerifyException.
 */
package com.jalvadex.license;

public abstract class LicenseVerifier {
    public abstract void verify(License license) throws LicenseVerifyException;
}
