// Stand-in for the product's server core: the table of the user activity log.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.DBContext;

public class GenSecLogUseractivityTable {
	public static void insert(DBContext db, GenSecLogUseractivity row) {
		db.update("insert into tsec_log_useractivity (log_user_id, log_company_id, log_page_id, log_date) values (?, ?, ?, ?)",
				row.userId, row.companyId, row.pageId, row.date);
	}
}
