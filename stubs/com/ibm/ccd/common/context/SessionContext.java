// Stand-in for the product's server core: the attributes of the HTTP session of the current request.
package com.ibm.ccd.common.context;

public class SessionContext {
	public Object getFromSession(String name) {
		return ThreadResource.getResourceForCurrentThread().getRequest().getSession().getAttribute(name);
	}

	public void saveIntoSession(String name, Object value) {
		ThreadResource.getResourceForCurrentThread().getRequest().getSession().setAttribute(name, value);
	}
}
