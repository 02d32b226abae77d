package com.jalvadex.license;

import java.io.InputStream;

/**
 * The license reader that the launcher loads through its protected class loader.
 */
public class SecureLicenseInputStream
    extends LicenseInputStream {

    public SecureLicenseInputStream(InputStream in) {
        super(in);
    }
}
