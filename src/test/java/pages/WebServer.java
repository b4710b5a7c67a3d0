package pages;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.FragmentConfiguration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/** Embedded Jetty serving src/main/webapp, stubs/webapp and the unpacked Dojo with the built classes on a free port of 127.0.0.1. */
final class WebServer {
	/**
	 * Set together in base() under the class lock. server stays null until start succeeds, so a
	 * failed start is tried again on the next call.
	 */
	private static Server server;
	private static String base;

	private WebServer() {
	}

	static synchronized String base() throws Exception {
		if (server == null) {
			Server s = new Server();
			ServerConnector connector = new ServerConnector(s);
			connector.setHost("127.0.0.1");
			// Port 0 lets the operating system pick a free port; the real one is read back from
			// the connector after start.
			connector.setPort(0);
			s.addConnector(connector);
			WebAppContext app = new WebAppContext();
			app.setContextPath("/");
			// Resources are looked up in this order, so a file in src/main/webapp hides one with
			// the same path in stubs/webapp or target/dojo.
			app.setBaseResource(new ResourceCollection(new String[] { "src/main/webapp", "stubs/webapp", "target/dojo" }));
			// Classes on the test class path are preferred over any found inside the web
			// application.
			app.setParentLoaderPriority(true);
			// AnnotationConfiguration lets annotated servlets, filters and listeners on the class
			// path be registered without web.xml entries.
			app.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(),
					new MetaInfConfiguration(), new FragmentConfiguration(), new AnnotationConfiguration(),
					new JettyWebXmlConfiguration() });
			s.setHandler(app);
			s.start();
			server = s;
			base = "http://127.0.0.1:" + connector.getLocalPort();
		}
		return base;
	}

	/** GETs a path of the application without a session and returns the body. */
	static String get(String path) throws Exception {
		return new Browser().get(path);
	}

	/** A browser with its own session cookie. */
	static final class Browser {
		/**
		 * Holds only the name=value part of the latest Set-Cookie and is replaced whenever a
		 * response sets a new one.
		 */
		private String cookie;
		int status;
		String location;

		/** A browser signed in as the user of the company, by the sign-in fields any page takes. */
		static Browser signedIn(String user, String company) throws Exception {
			Browser b = new Browser();
			// Any page accepts the login fields, so posting them to the warning page signs in. The
			// returned page is ignored; only the cookie it sets matters.
			b.post("/utils/noPrivilege.jsp", "trigo_login", "1", "username", user, "password", user, "company", company);
			return b;
		}

		String get(String pathAndQuery) throws Exception {
			return send((HttpURLConnection) new URL(base() + pathAndQuery).openConnection(), null);
		}

		/** POSTs the name/value pairs as a form. */
		String post(String path, String... nameValues) throws Exception {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < nameValues.length; i += 2)
				form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=')
						.append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
			HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			return send(c, form.toString().getBytes(StandardCharsets.UTF_8));
		}

		private String send(HttpURLConnection c, byte[] body) throws IOException {
			// Redirects are not followed, so tests can read the status and Location themselves, as
			// the sign-out check does.
			c.setInstanceFollowRedirects(false);
			if (cookie != null)
				c.setRequestProperty("Cookie", cookie);
			if (body != null)
				try (OutputStream out = c.getOutputStream()) {
					out.write(body);
				}
			status = c.getResponseCode();
			location = c.getHeaderField("Location");
			String set = c.getHeaderField("Set-Cookie");
			if (set != null)
				cookie = set.split(";", 2)[0];
			// Bodies of status 400 and above are read from the error stream. When that stream is
			// null, an empty string is returned instead.
			InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
			try (InputStream b = in) {
				return b == null ? "" : new String(b.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
	}
}
