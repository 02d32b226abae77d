/*
 * Supplies an application name and version to a License; both getters return null.
 */
package com.jalvadex.license;

public class ApplicationInfo {
    public ApplicationInfo() {
    }

    public String getAppName() {
        return null;
    }

    public String getAppVersion() {
        return null;
    }
}
