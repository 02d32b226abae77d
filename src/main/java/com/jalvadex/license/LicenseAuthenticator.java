package com.jalvadex.license;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a license with a LicenseChecker and tells its listeners whether it was authorized.
 */
public class LicenseAuthenticator {
	private License license;
	private List<LicenseAuthenticationListener> listeners = new ArrayList<LicenseAuthenticationListener>();

	public LicenseAuthenticator(License license) {
		this.license = license;
	}

	public void addLicenseAuthenticationListener(LicenseAuthenticationListener listener) {
		listeners.add(listener);
	}

	/**
	 * @throws LicenseAuthenticationException when a listener fails to act on an authorized license
	 */
	public void authorize() throws LicenseAuthenticationException {
		LicenseChecker checker = new LicenseChecker();
		boolean verified = true;
		try {
			checker.verify(license);
		} catch(LicenseVerifyException e) {
			verified = false;
		}
		LicenseEvent evt = new LicenseEvent(this, license, verified, checker);
		for(LicenseAuthenticationListener listener : listeners) {
			if(!verified) {
				listener.rejected(evt);
				continue;
			}
			try {
				listener.authorized(evt);
			} catch(Exception e) {
				throw new LicenseAuthenticationException(e);
			}
		}
	}
}
