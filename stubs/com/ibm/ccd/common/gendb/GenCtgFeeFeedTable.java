// Stand-in for the product's server core: the feeds table.
package com.ibm.ccd.common.gendb;

import java.util.List;

import com.ibm.ccd.common.context.DBContext;

public class GenCtgFeeFeedTable {
	/** The company's feeds that read the data source. */
	public static GenCtgFeeFeed[] getByDataSrcId(DBContext db, int companyId, int dataSrcId) {
		List<Object[]> rows = db.select("select fee_id from tctg_fee_feed where fee_company_id = ? and fee_data_src_id = ?", companyId,
				dataSrcId);
		GenCtgFeeFeed[] feeds = new GenCtgFeeFeed[rows.size()];
		for (int i = 0; i < feeds.length; i++) {
			feeds[i] = new GenCtgFeeFeed();
			feeds[i].feedId = (Integer) rows.get(i)[0];
		}
		return feeds;
	}
}
