/*
 * Callback interface that is told whether a license was accepted or rejected; authorized may
 * throw.
 */
package com.jalvadex.license;

import java.util.EventListener;

/** リスナインターフェース */
public interface LicenseAuthenticationListener
	extends EventListener {
	void authorized(LicenseEvent evt) throws Exception;
	void rejected(LicenseEvent evt);
}
