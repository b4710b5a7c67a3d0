// Stand-in for the product's server core: the table of the user activity log.
package com.ibm.ccd.common.gendb;

import java.util.Date;
import java.util.List;

import com.ibm.ccd.common.context.DBContext;

public class GenSecLogUseractivityTable {
	public static void insert(DBContext db, GenSecLogUseractivity row) {
		db.update("insert into tsec_log_useractivity (log_user_id, log_company_id, log_page_id, log_date) values (?, ?, ?, ?)",
				row.userId, row.companyId, row.pageId, row.date);
	}

	/** The user's page visits in the order they were made. */
	public static GenSecLogUseractivity[] getByUser(DBContext db, int userId) {
		List<Object[]> rows = db.select("select log_user_id, log_company_id, log_page_id, log_date from tsec_log_useractivity"
				+ " where log_user_id = ? order by log_date, log_id", userId);
		GenSecLogUseractivity[] visits = new GenSecLogUseractivity[rows.size()];
		for (int i = 0; i < visits.length; i++) {
			Object[] r = rows.get(i);
			visits[i] = new GenSecLogUseractivity((Integer) r[0], (Integer) r[1], (Integer) r[2], (Date) r[3]);
		}
		return visits;
	}

	public static int delByUser(DBContext db, int userId) {
		return db.update("delete from tsec_log_useractivity where log_user_id = ?", userId);
	}
}
