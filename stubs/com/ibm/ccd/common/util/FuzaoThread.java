// Stand-in for the product's server core: the register of which page each server thread runs.
package com.ibm.ccd.common.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FuzaoThread {
	private static final Map<Thread, String> PAGES = new ConcurrentHashMap<>();

	public static void registerJSP(String page) {
		PAGES.put(Thread.currentThread(), page);
	}

	public static void unregisterThread() {
		PAGES.remove(Thread.currentThread());
	}
}
