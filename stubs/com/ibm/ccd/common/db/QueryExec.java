// Stand-in for the product's server core: named statements of the pages that reach over several
// tables; the queries return their rows as strings (never null).
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.DBContext;

public class QueryExec {
	private static final String USERS = "select u.scu_user_id, c.cmp_name, u.scu_log_flag, u.scu_email, u.scu_notify_email"
			+ " from tsec_scu_user u join tsec_cmp_company c on c.cmp_id = u.scu_company_id";
	private static final String SIGNED_IN = "select lot_user_id from tsec_lot_login_times where lot_logout_time is null";

	/** The ids of the users signed in now, one row a session. */
	public static String[][] getLoggedinUsers(DBContext db) {
		return db.executeQuery(SIGNED_IN);
	}

	public static String[][] getLoggedinUsersCompany(DBContext db, int companyId) {
		return db.executeQuery(SIGNED_IN + " and lot_company_id = ?", companyId);
	}

	/** Rows { user id, company name, log flag, e-mail, notification e-mail } of every user. */
	public static String[][] getAllUserOrderbyLastname(DBContext db) {
		return db.executeQuery(USERS + " order by u.scu_last_name, u.scu_first_name");
	}

	public static String[][] getCompanyUserOrderbyLastname(DBContext db, int companyId) {
		return db.executeQuery(USERS + " where u.scu_company_id = ? order by u.scu_last_name, u.scu_first_name", companyId);
	}

	public static String[][] getAllUserOrderbyCompany(DBContext db) {
		return db.executeQuery(USERS + " order by c.cmp_name, u.scu_last_name");
	}

	public static String[][] getCompanyUserOrderbyCompany(DBContext db, int companyId) {
		return db.executeQuery(USERS + " where u.scu_company_id = ? order by c.cmp_name, u.scu_last_name", companyId);
	}

	/** The names of the company's feeds that read the data source, one a row, by name. */
	public static String[][] getFeedsUsingDataSrc(DBContext db, int companyId, int dataSrcId) {
		return db.executeQuery("select fee_name from tctg_fee_feed where fee_company_id = ? and fee_data_src_id = ? order by fee_name",
				companyId, dataSrcId);
	}

	/** Deletes the categories that the rules of the company's categorization map map to. */
	public static void delCmCategoriesByCategmapId(DBContext db, int categmapId, int companyId) {
		db.update("delete from tctg_cmc_categmap_categories where cmc_company_id = ? and cmc_detail_id in (select cmd_detail_id"
				+ " from tctg_cmd_categmap_detail where cmd_company_id = ? and cmd_categmap_id = ?)", companyId, companyId, categmapId);
	}

	/** Rows { page id, hits } of the user's page visits, the most visited page first. */
	public static String[][] getLogActivitySumm(DBContext db, int userId) {
		return db.executeQuery("select log_page_id, count(*) hits from tsec_log_useractivity where log_user_id = ?"
				+ " group by log_page_id order by hits desc, log_page_id", userId);
	}
}
