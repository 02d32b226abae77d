/*
 * Shared US locale, so dates are formatted and parsed with English month abbreviations.
 */
package com.jalvadex.license;

import java.util.Locale;

public class LicenseConstants {
    public static final Locale locale = Locale.US;
}
