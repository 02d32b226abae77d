package com.jalvadex.license;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Checks a license against this machine and the current time. The exception names the license
 * key that does not fit.
 */
public class LicenseChecker extends LicenseVerifier {
    public void verify(License license) throws LicenseVerifyException {
        if (!license.isAnyHostName()
            && !license.getHostName().toString().equalsIgnoreCase(HostName.currentHostName().toString()))
            throw new LicenseVerifyException("license.hostname");

        try {
            if (!license.isAnyMacAddress() && !Arrays.equals(license.getMacAddress().getMacAddress(),
                    MacAddress.getLocalMacAddress().getMacAddress()))
                throw new LicenseVerifyException("license.macaddr");

            if (!license.isAnyInetAddress() && !license.getInetAddress().equals(InetAddress.getLocalHost()))
                throw new LicenseVerifyException("license.inetaddr");
        } catch (LicenseVerifyException e) {
            throw e;
        } catch (Exception e) {
            throw new LicenseVerifyException(e.toString());
        }

        if (!license.isNeverExpiring() && license.getExpiry().getCalendar().before(Calendar.getInstance()))
            throw new LicenseVerifyException("license.expired");
    }
}
