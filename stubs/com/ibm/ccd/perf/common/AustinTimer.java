// Stand-in for the product's server core: times a page from its construction to stop().
package com.ibm.ccd.perf.common;

public class AustinTimer {
	private final long start = System.currentTimeMillis();
	private long diff;

	public void stop() {
		diff = System.currentTimeMillis() - start;
	}

	/** The milliseconds between construction and stop(). */
	public long getDiff() {
		return diff;
	}
}
