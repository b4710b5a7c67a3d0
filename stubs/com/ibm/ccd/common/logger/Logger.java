// Stand-in for the product's server core: its named loggers, handed on to java.util.logging.
package com.ibm.ccd.common.logger;

import java.util.logging.Level;

public class Logger {
	private final java.util.logging.Logger logger;

	private Logger(String name) {
		logger = java.util.logging.Logger.getLogger(name);
	}

	public static Logger getLogger(String name) {
		return new Logger(name);
	}

	public void error(Object message, Throwable t) {
		logger.log(Level.SEVERE, String.valueOf(message), t);
	}
}
