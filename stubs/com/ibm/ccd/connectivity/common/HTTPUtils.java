// Stand-in for the product's server core: binds the request to the thread that serves it.
package com.ibm.ccd.connectivity.common;

import javax.servlet.http.HttpServletRequest;

import com.ibm.ccd.common.context.ThreadResource;

public class HTTPUtils {
	/** Binds the request, and through it its session's AustinContext, to this thread. */
	public static void setRequestCtxToCurrent(HttpServletRequest request) {
		ThreadResource resource = ThreadResource.getResourceForCurrentThread();
		resource.getDBContext().rollback();
		resource.setRequest(request);
	}
}
