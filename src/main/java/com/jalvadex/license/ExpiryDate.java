/*
 * Wraps a Calendar as a license expiry date and renders it as two-digit day, three-letter English
 * month and four-digit year, using the US locale from LicenseConstants.
 */
package com.jalvadex.license;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class ExpiryDate {
    /**
     * Default calendars are built in JST, the zone LicenseInputStream also parses expiry text in.
     */
    private static final TimeZone timeZone = TimeZone.getTimeZone("JST");
    private static final Locale locale = LicenseConstants.locale;
    private Calendar calendar;

    public ExpiryDate(Calendar calendar) {
        this.calendar = calendar;
    }

    public ExpiryDate() {
        // Starts from the current moment, seen in JST.
        this(new GregorianCalendar(timeZone, locale));
    }

    public Calendar getCalendar() {
        return this.calendar;
    }

    public String toString() {
        // Only the calendar's instant is used, formatted in the formatter's own default zone
        // rather than the calendar's.
        DateFormat format = new SimpleDateFormat("dd-MMM-yyyy", LicenseConstants.locale);
        return format.format(this.calendar.getTime());
    }

    public static ExpiryDate createDefault() {
        return new ExpiryDate();
    }
}
