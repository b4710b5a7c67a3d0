// Stand-in for the product's server core: binds each request to the thread that serves it before any page
// runs, as the product's server did, so that a page that does not bind its request itself (the rendering
// script) finds its session's context rather than a request the thread served before; and it clears the
// session's "no privilege" mark, which a page sets for the request it serves.
package com.ibm.ccd.common.servlet;

import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.connectivity.common.HTTPUtils;

public class RequestBinder implements ServletRequestListener {
	@Override
	public void requestInitialized(ServletRequestEvent event) {
		HttpServletRequest request = (HttpServletRequest) event.getServletRequest();
		HTTPUtils.setRequestCtxToCurrent(request);
		// a page's "no privilege" mark lasts the request (and the forwards within it)
		HttpSession session = request.getSession(false);
		AustinContext ctx = session == null ? null : (AustinContext) session.getAttribute(AustinContext.SESSION_KEY);
		if (ctx != null)
			ctx.setValid(true);
	}

	@Override
	public void requestDestroyed(ServletRequestEvent event) {
	}
}
