// Stand-in for the product's server core: a feed, an import that reads a data source.
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.ThreadResource;

public class Feed {
	/** Deletes the feed, in the thread's database. */
	public static void deleteById(int feedId) {
		ThreadResource.getResourceForCurrentThread().getDBContext().update("delete from tctg_fee_feed where fee_id = ?", feedId);
	}
}
