package pages;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.FragmentConfiguration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/** Embedded Jetty serving src/main/webapp with the built classes on a free port of 127.0.0.1. */
final class WebServer {
	private static Server server;
	private static String base;

	private WebServer() {
	}

	static synchronized String base() throws Exception {
		if (server == null) {
			Server s = new Server();
			ServerConnector connector = new ServerConnector(s);
			connector.setHost("127.0.0.1");
			connector.setPort(0);
			s.addConnector(connector);
			WebAppContext app = new WebAppContext("src/main/webapp", "/");
			app.setParentLoaderPriority(true);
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

	/** GETs a path of the application and returns the body. */
	static String get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection();
		return read(c);
	}

	static String read(HttpURLConnection c) throws IOException {
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		try (InputStream body = in) {
			return body == null ? "" : new String(body.readAllBytes(), StandardCharsets.ISO_8859_1);
		}
	}
}
