// Stand-in for the product's server core: the server's cache of the web services' descriptions
// (WSDL). No stand-in of this project loads such objects, so it stays empty unless one does.
package com.ibm.ccd.soap.common;

import com.ibm.ccd.common.cache.ObjectCache;
import com.ibm.ccd.element.interfaces.ICacheable;

public class WSDLCache extends ObjectCache<ICacheable> {
	private static final WSDLCache INSTANCE = new WSDLCache();

	private WSDLCache() {
		super(100);
	}

	public static WSDLCache getInstance() {
		return INSTANCE;
	}
}
