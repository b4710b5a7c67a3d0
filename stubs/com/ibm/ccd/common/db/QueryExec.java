// Stand-in for the product's server core: queries that read several tables or answer in plain strings.
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.DBContext;

public class QueryExec {
	/** The names of the company's feeds that read the data source, one a row, by name. */
	public static String[][] getFeedsUsingDataSrc(DBContext db, int companyId, int dataSrcId) {
		return db.executeQuery("select fee_name from tctg_fee_feed where fee_company_id = " + companyId + " and fee_data_src_id = "
				+ dataSrcId + " order by fee_name");
	}
}
