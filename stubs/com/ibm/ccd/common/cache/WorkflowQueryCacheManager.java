// Stand-in for the product's server core: the server's cache of the workflow definitions. No
// stand-in of this project loads such objects, so it stays empty unless one does.
package com.ibm.ccd.common.cache;

import com.ibm.ccd.element.interfaces.ICacheable;

public class WorkflowQueryCacheManager extends ObjectCache<ICacheable> {
	private static final WorkflowQueryCacheManager INSTANCE = new WorkflowQueryCacheManager();

	private WorkflowQueryCacheManager() {
		super(100);
	}

	public static WorkflowQueryCacheManager getInstance() {
		return INSTANCE;
	}
}
