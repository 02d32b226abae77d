package com.jalvadex.license;

import com.jalvadex.Messages;
import com.jalvadex.classpath.ClassPath;

import java.net.URLClassLoader;

/**
 * Runs a main class from the launcher's class path once its license is authorized.
 */
public class BuiltinAuthenticationAdapter implements LicenseAuthenticationListener {
	private String className;
	private String args[];

	public BuiltinAuthenticationAdapter(String className, String args[]) {
		this.className = className;
		this.args = args;
	}

	public void authorized(LicenseEvent evt) throws Exception {
		ClassLoader loader = new URLClassLoader(ClassPath.getSystemClassPath().toURLs(),
			getClass().getClassLoader());
		Class.forName(className, true, loader).getMethod("main", new Class[]{String[].class}).
			invoke(null, new Object[]{args});
	}

	/**
	 * Prints why the license was refused: the event's checker is asked again.
	 */
	public void rejected(LicenseEvent evt) {
		String reason = null;
		try {
			evt.getChecker().verify(evt.getLicense());
		} catch(LicenseVerifyException e) {
			reason = e.getMessage();
		}
		System.err.println(new Messages().format("Launcher.4", new Object[]{reason}));
	}
}
