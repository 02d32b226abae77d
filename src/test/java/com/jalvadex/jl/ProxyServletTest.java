package com.jalvadex.jl;

import static org.junit.Assert.*;

import com.jalvadex.TestSources;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.ee8.servlet.ServletContextHandler;
import org.eclipse.jetty.ee8.servlet.ServletHolder;
import org.eclipse.jetty.ee8.webapp.WebAppContext;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProxyServletTest {
	@Rule public TemporaryFolder dir = new TemporaryFolder();

	@Test public void initFailsWithoutTheProtectedServletClass() throws Exception {
		new File(dir.getRoot(), "WEB-INF/classes").mkdirs();
		WebAppContext app = new WebAppContext(dir.getRoot().getPath(), "/");
		app.setThrowUnavailableOnStartupException(true);
		ServletHolder holder = app.addServlet(ProxyServlet.class, "/app");
		holder.setInitParameter("LicenseFile", "license.properties");
		holder.setInitOrder(1);
		Server server = new Server();
		server.setHandler(app);
		try {
			server.start();
			fail();
		} catch(Exception e) {
			Throwable t = e;
			while(!(t instanceof ServletException)) t = t.getCause();
			assertEquals("Missing parameter: ProtectedServletClass", t.getMessage());
		} finally {
			server.stop();
		}
	}

	/** Behind the license check: a Launcher as getInstance makes it once the check has passed. */
	@Test public void launcherForwardsAGetToTheProtectedServlet() throws Exception {
		TestSources.compile(dir.getRoot(), "HelloServlet", "public class HelloServlet extends javax.servlet.http.HttpServlet {"
			+ " protected void doGet(javax.servlet.http.HttpServletRequest q, javax.servlet.http.HttpServletResponse r)"
			+ " throws java.io.IOException { r.getWriter().print(\"hello \" + q.getParameter(\"name\")); } }");
		Launcher.addClassPath(new URL[]{dir.getRoot().toURI().toURL()});
		final Launcher launcher = new Launcher("0123456789abcdefghijklmn".getBytes("US-ASCII"));
		final Object servlet = launcher.construct("HelloServlet");

		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new HttpServlet() {
			protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
				try {
					launcher.execute(servlet, "doGet", new Object[]{req, resp},
						new Class[]{HttpServletRequest.class, HttpServletResponse.class});
				} catch(Exception e) {
					throw new ServletException(e);
				}
			}
		}), "/app");
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		server.setHandler(context);
		server.start();
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + connector.getLocalPort() + "/app?name=jetty").openConnection();
			assertEquals(200, c.getResponseCode());
			assertEquals("hello jetty", new String(c.getInputStream().readAllBytes(), "UTF-8"));
		} finally {
			server.stop();
		}
	}
}
