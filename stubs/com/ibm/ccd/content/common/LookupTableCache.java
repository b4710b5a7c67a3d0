// Stand-in for the product's server core: the server's cache of the lookup tables. No stand-in of
// this project loads such objects, so it stays empty unless one does.
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.cache.ObjectCache;
import com.ibm.ccd.element.interfaces.ICacheable;

public class LookupTableCache extends ObjectCache<ICacheable> {
	private static final LookupTableCache INSTANCE = new LookupTableCache();

	private LookupTableCache() {
		super(100);
	}

	public static LookupTableCache getInstance() {
		return INSTANCE;
	}
}
