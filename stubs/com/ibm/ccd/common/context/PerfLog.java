// Stand-in for the product's server core: the per-thread page performance log. It times the
// labelled sections of a page; each dump closes one profile and gives its id.
package com.ibm.ccd.common.context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PerfLog {
	private static final AtomicInteger LAST_PROFILE = new AtomicInteger();

	private final Map<String, Long> started = new LinkedHashMap<>();
	private final Map<String, Long> took = new LinkedHashMap<>();

	public void reset() {
		started.clear();
		took.clear();
	}

	public void begin(String label) {
		started.put(label, System.currentTimeMillis());
	}

	public void end(String label) {
		Long start = started.remove(label);
		if (start != null)
			took.put(label, System.currentTimeMillis() - start);
	}

	/** Closes the profile of the timings taken so far and returns its id. */
	public int dump() {
		reset();
		return LAST_PROFILE.incrementAndGet();
	}
}
