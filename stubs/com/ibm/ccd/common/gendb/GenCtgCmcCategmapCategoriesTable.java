// Stand-in for the product's server core: the categorization map categories table.
package com.ibm.ccd.common.gendb;

import java.util.List;

import com.ibm.ccd.common.context.DBContext;

public class GenCtgCmcCategmapCategoriesTable {
	/** The categories the rule maps to. */
	public static GenCtgCmcCategmapCategories[] getByDetailId(DBContext db, int companyId, int detailId) {
		List<Object[]> rows = db.select("select cmc_category_id from tctg_cmc_categmap_categories where cmc_company_id = ? and cmc_detail_id = ?"
				+ " order by cmc_category_id", companyId, detailId);
		GenCtgCmcCategmapCategories[] categories = new GenCtgCmcCategmapCategories[rows.size()];
		for (int i = 0; i < categories.length; i++)
			categories[i] = new GenCtgCmcCategmapCategories((Integer) rows.get(i)[0]);
		return categories;
	}

	public static void delByDetailId(DBContext db, int companyId, int detailId) {
		db.update("delete from tctg_cmc_categmap_categories where cmc_company_id = ? and cmc_detail_id = ?", companyId, detailId);
	}
}
