// Stand-in for the product's server core: statements that reach over several tables.
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.DBContext;

public class QueryExec {
	/** Deletes the categories that the rules of the company's categorization map map to. */
	public static void delCmCategoriesByCategmapId(DBContext db, int categmapId, int companyId) {
		db.update("delete from tctg_cmc_categmap_categories where cmc_company_id = ? and cmc_detail_id in (select cmd_detail_id"
				+ " from tctg_cmd_categmap_detail where cmd_company_id = ? and cmd_categmap_id = ?)", companyId, companyId, categmapId);
	}
}
