package com.jalvadex.jl;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.io.File;
import java.net.URL;
import java.util.Properties;

/**
 * Stand-in applet host, the example that plays a browser's part for ProxyApplet and no more: a
 * frame, a stub with a code base folder and the parameters, then init, start, stop and destroy.
 * Usage: AppletHost codeBaseFolder [name=value ...]
 */
public class AppletHost {
	public static void main(String[] args) throws Exception {
		final URL codeBase = new File(args[0]).getCanonicalFile().toURI().toURL();
		final Properties parameters = new Properties();
		for(int i = 1; i < args.length; i++) {
			String[] pair = args[i].split("=", 2);
			parameters.setProperty(pair[0], pair[1]);
		}
		ProxyApplet applet = new ProxyApplet();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return codeBase; }
			public URL getCodeBase() { return codeBase; }
			public String getParameter(String name) { return parameters.getProperty(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		Frame frame = new Frame("AppletHost");
		frame.setSize(320, 240);
		frame.add(applet);
		frame.setVisible(true);
		applet.init();
		applet.start();
		applet.stop();
		applet.destroy();
		frame.dispose();
	}
}
