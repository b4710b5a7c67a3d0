// Stand-in for the product's server core: the users table.
package com.ibm.ccd.common.gendb;

import java.util.List;

import com.ibm.ccd.common.context.DBContext;

public class GenSecScuUserTable {
	private static final String COLUMNS = "select scu_user_id, scu_company_id, scu_username, scu_first_name, scu_last_name,"
			+ " scu_notify_email, scu_log_flag, scu_ldap_flag from tsec_scu_user";

	/** The user, or null. */
	public static GenSecScuUser getById(DBContext db, int userId) {
		GenSecScuUser[] users = users(db.select(COLUMNS + " where scu_user_id = ?", userId));
		return users.length == 0 ? null : users[0];
	}

	public static GenSecScuUser[] getByCompanyOrderedUsername(DBContext db, int companyId) {
		return users(db.select(COLUMNS + " where scu_company_id = ? order by scu_username", companyId));
	}

	/** Sets every user's log flag to the row's. */
	public static int setActivityLoggingForAll(DBContext db, GenSecScuUser row) {
		return db.update("update tsec_scu_user set scu_log_flag = ?", row.logFlag);
	}

	/** Sets the log flag of every user of the row's company to the row's. */
	public static int setActivityLoggingForCompany(DBContext db, GenSecScuUser row) {
		return db.update("update tsec_scu_user set scu_log_flag = ? where scu_company_id = ?", row.logFlag, row.companyId);
	}

	/** Sets the row's user's log flag; returns the number of users changed. */
	public static int setActivityLogging(DBContext db, GenSecScuUser row) {
		return db.update("update tsec_scu_user set scu_log_flag = ? where scu_user_id = ?", row.logFlag, row.userId);
	}

	/** Sets the row's user's notification address; returns the number of users changed. */
	public static int updNotifyEmail(DBContext db, GenSecScuUser row) {
		return db.update("update tsec_scu_user set scu_notify_email = ? where scu_user_id = ?", row.notifyEmail, row.userId);
	}

	static GenSecScuUser[] users(List<Object[]> rows) {
		GenSecScuUser[] users = new GenSecScuUser[rows.size()];
		for (int i = 0; i < users.length; i++) {
			Object[] r = rows.get(i);
			GenSecScuUser u = users[i] = new GenSecScuUser();
			u.userId = (Integer) r[0];
			u.companyId = (Integer) r[1];
			u.username = (String) r[2];
			u.firstName = (String) r[3];
			u.lastName = (String) r[4];
			u.notifyEmail = (String) r[5];
			u.logFlag = (Integer) r[6];
			u.ldapFlag = (String) r[7];
		}
		return users;
	}
}
