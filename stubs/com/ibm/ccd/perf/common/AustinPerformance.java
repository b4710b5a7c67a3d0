// Stand-in for the product's server core: the server time each page takes, summed per page.
package com.ibm.ccd.perf.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AustinPerformance {
	private static final Map<Integer, Long> MILLIS = new ConcurrentHashMap<>();

	public static void update(int page, long millis) {
		MILLIS.merge(page, millis, Long::sum);
	}
}
