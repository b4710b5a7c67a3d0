// Stand-in for the product's server core: what belongs to the thread serving one request (the
// request itself, its database connection, its performance log and its date formats).
package com.ibm.ccd.common.context;

import javax.servlet.http.HttpServletRequest;

public class ThreadResource {
	private static final ThreadLocal<ThreadResource> CURRENT = ThreadLocal.withInitial(ThreadResource::new);

	private final DBContext db = new DBContext();
	private final PerfLog perfLog = new PerfLog();
	private final DateContext dateContext = new DateContext();
	private HttpServletRequest request;

	public static ThreadResource getResourceForCurrentThread() {
		return CURRENT.get();
	}

	public DBContext getDBContext() {
		return db;
	}

	public PerfLog getPerfLog() {
		return perfLog;
	}

	public DateContext getDateContext() {
		return dateContext;
	}

	/** The request this thread serves, as HTTPUtils.setRequestCtxToCurrent bound it. */
	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}
}
