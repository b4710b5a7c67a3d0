// Stand-in for the product's server core: who is signed in on a session, their companies, rights,
// activity-log flag and settings, read from the seeded tables.
package com.ibm.ccd.common.context;

import java.util.List;

import com.ibm.ccd.common.security.ObjectActionInfo;

public class SecurityContext {
	private boolean valid;
	private int userId = -1;
	private String username;
	private String firstName;
	private String lastName;
	private int companyId = -1;
	private String companyCode;
	private boolean austin;

	/** Signs the user in when the password and company code match a seeded user. */
	boolean signIn(String user, String password, String company) {
		List<Object[]> rows = db().select("select u.scu_user_id, u.scu_username, u.scu_first_name, u.scu_last_name,"
				+ " c.cmp_id, c.cmp_code, c.cmp_austin from tsec_scu_user u join tsec_cmp_company c on c.cmp_id = u.scu_company_id"
				+ " where u.scu_username = ? and u.scu_password = ? and c.cmp_code = ? and u.scu_enabled",
				user, password, company);
		valid = rows.size() == 1;
		if (!valid)
			return false;
		Object[] r = rows.get(0);
		userId = (Integer) r[0];
		username = (String) r[1];
		firstName = (String) r[2];
		lastName = (String) r[3];
		companyId = (Integer) r[4];
		companyCode = (String) r[5];
		austin = (Boolean) r[6];
		return true;
	}

	public boolean isValid() {
		return valid;
	}

	/** Whether one of the user's roles grants the object action. */
	public boolean hasAccess(int objectActionId) {
		String action = ObjectActionInfo.getObjectActionName(objectActionId);
		return valid && !db().select("select 1 from tsec_uro_user_role ur join tsec_rac_role_action ra on ra.rac_role_id = ur.uro_role_id"
				+ " where ur.uro_user_id = ? and ra.rac_action = ?", userId, action).isEmpty();
	}

	/** The user's activity-log flag as the database holds it now: bit 1 logs page visits. */
	public int getLogFlag() {
		List<Object[]> rows = db().select("select scu_log_flag from tsec_scu_user where scu_user_id = ?", userId);
		return rows.isEmpty() ? 0 : (Integer) rows.get(0)[0];
	}

	/** The user's setting, or null when it is not set. */
	public String getUserSettingValue(String name, String instance) {
		List<Object[]> rows = db().select("select ust_value from tsec_ust_user_setting where ust_user_id = ? and ust_name = ?"
				+ " and ust_instance = ?", userId, name, instance);
		return rows.isEmpty() ? null : (String) rows.get(0)[0];
	}

	public int getUserId() {
		return userId;
	}

	/** The user's home company. */
	public int getCompanyId() {
		return companyId;
	}

	boolean isAustin() {
		return austin;
	}

	private static DBContext db() {
		return ThreadResource.getResourceForCurrentThread().getDBContext();
	}
}
