// Stand-in for the product's server core: the server settings, read from common.properties.
package com.ibm.ccd.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Configuration {
	private static final Properties SETTINGS = new Properties();

	static {
		try (InputStream in = Configuration.class.getResourceAsStream("/common.properties")) {
			SETTINGS.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The setting, or null when it is not set. */
	public static String getValue(String key) {
		return SETTINGS.getProperty(key);
	}

	public static String getValue(String key, String def) {
		return SETTINGS.getProperty(key, def);
	}
}
