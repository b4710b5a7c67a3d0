// Stand-in for the product's server core: binds each request to the thread that serves it before any page
// runs, as the product's server did, so that a page that does not bind its request itself (the rendering
// script) finds its session's context rather than a request the thread served before.
package com.ibm.ccd.common.servlet;

import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.http.HttpServletRequest;

import com.ibm.ccd.connectivity.common.HTTPUtils;

public class RequestBinder implements ServletRequestListener {
	@Override
	public void requestInitialized(ServletRequestEvent event) {
		HTTPUtils.setRequestCtxToCurrent((HttpServletRequest) event.getServletRequest());
	}

	@Override
	public void requestDestroyed(ServletRequestEvent event) {
	}
}
