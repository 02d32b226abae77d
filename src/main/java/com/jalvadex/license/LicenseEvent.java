/*
 * Event that hands a license, and the LicenseChecker that examined it, to
 * LicenseAuthenticationListener callbacks together with its source.
 */
package com.jalvadex.license;

import java.util.EventObject;

public class LicenseEvent
	extends EventObject {
	private License license;
	private LicenseChecker checker;

	public LicenseEvent(Object source, License license, boolean isVerified, LicenseChecker checker) {
		super(source);
		this.license = license;
		this.checker = checker;
	}

	public License getLicense() {
		return this.license;
	}

	public LicenseChecker getChecker() {
		return this.checker;
	}
}
