// Stand-in for the product's server core: who is signed in on a session, their companies, rights,
// activity-log flag and settings, read from the seeded tables.
package com.ibm.ccd.common.context;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.ibm.ccd.common.cache.ObjectCache;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.element.interfaces.ICache;
import com.ibm.ccd.element.interfaces.ICacheable;

public class SecurityContext {
	private boolean valid;
	private int userId = -1;
	private String username;
	private String firstName;
	private String lastName;
	private int companyId = -1;
	private String companyCode;
	private boolean austin;
	private int effCmpId = -1;
	private String effCmpName;
	private final ObjectCache<Role> roleCache = new ObjectCache<>(100);
	private final ObjectCache<Access> accessCache = new ObjectCache<>(100);

	/** Signs the user in when the password and company code match a seeded user. */
	boolean signIn(String user, String password, String company) {
		List<Object[]> rows = db().select("select u.scu_user_id, u.scu_username, u.scu_first_name, u.scu_last_name,"
				+ " c.cmp_id, c.cmp_code, c.cmp_austin, c.cmp_name from tsec_scu_user u join tsec_cmp_company c on c.cmp_id = u.scu_company_id"
				+ " where u.scu_username = ? and u.scu_password = ? and c.cmp_code = ? and u.scu_enabled",
				user, password, company);
		valid = rows.size() == 1;
		if (!valid)
			return false;
		roleCache.flushCache();
		accessCache.flushCache();
		Object[] r = rows.get(0);
		userId = (Integer) r[0];
		username = (String) r[1];
		firstName = (String) r[2];
		lastName = (String) r[3];
		companyId = (Integer) r[4];
		companyCode = (String) r[5];
		austin = (Boolean) r[6];
		effCmpId = companyId;
		effCmpName = (String) r[7];
		return true;
	}

	public boolean isValid() {
		return valid;
	}

	/**
	 * Whether one of the user's roles grants the object action. The answer is kept in the access cache;
	 * the roles read for it, with the actions each grants, in the role cache.
	 */
	public boolean hasAccess(int objectActionId) {
		String action = ObjectActionInfo.getObjectActionName(objectActionId);
		return valid && accessCache.get(action, () -> new Access(action, rolesGrant(action))).granted;
	}

	private boolean rolesGrant(String action) {
		for (Object[] r : db().select("select uro_role_id from tsec_uro_user_role where uro_user_id = ?", userId)) {
			int id = (Integer) r[0];
			Role role = roleCache.get(id, () -> new Role((String) db().select("select rol_name from tsec_rol_role where rol_id = ?", id).get(0)[0],
					db().select("select rac_action from tsec_rac_role_action where rac_role_id = ?", id).stream().map(a -> (String) a[0])
							.collect(Collectors.toSet())));
			if (role.actions.contains(action))
				return true;
		}
		return false;
	}

	/** A role and the object actions it grants, as the role cache holds it. */
	private record Role(String name, Set<String> actions) implements ICacheable {
		@Override
		public String getName() {
			return name;
		}
	}

	/** Whether the user has an object action, as the access cache holds it. */
	private record Access(String action, boolean granted) implements ICacheable {
		@Override
		public String getName() {
			return action;
		}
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

	public String getUsername() {
		return username;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	/** The code of the user's home company. */
	public String getCompanyCode() {
		return companyCode;
	}

	/** The company the user works in now: the home company until setEffCmpUsingCode switches it. */
	public int getEffCmpId() {
		return effCmpId;
	}

	public String getEffCmpName() {
		return effCmpName;
	}

	/**
	 * Switches the company the user works in to the one with the code. A user of the system company
	 * may switch to any company, other users only back to their own. False when the code fits none.
	 */
	public boolean setEffCmpUsingCode(String code) {
		List<Object[]> rows = db().select("select cmp_id, cmp_name from tsec_cmp_company where cmp_code = ?", code);
		if (!valid || rows.isEmpty() || !austin && (Integer) rows.get(0)[0] != companyId)
			return false;
		effCmpId = (Integer) rows.get(0)[0];
		effCmpName = (String) rows.get(0)[1];
		return true;
	}

	public GenSecScuUser[] getUsersInCompany(int company) {
		return GenSecScuUserTable.getByCompanyOrderedUsername(db(), company);
	}

	public GenSecRolRole[] getAllRolesForCompany(int company) {
		List<Object[]> rows = db().select("select rol_id, rol_name from tsec_rol_role where rol_company_id = ? order by rol_name", company);
		GenSecRolRole[] roles = new GenSecRolRole[rows.size()];
		for (int i = 0; i < roles.length; i++)
			roles[i] = new GenSecRolRole((Integer) rows.get(i)[0], (String) rows.get(i)[1]);
		return roles;
	}

	public int getNumberOfUsersForRole(int role) {
		return ((Number) db().select("select count(*) from tsec_uro_user_role where uro_role_id = ?", role).get(0)[0]).intValue();
	}

	boolean isAustin() {
		return austin;
	}

	private static DBContext db() {
		return ThreadResource.getResourceForCurrentThread().getDBContext();
	}

	/** Sets the user's setting, replacing its earlier value. */
	public void setUserSettingValue(String name, String instance, String value) {
		db().update("merge into tsec_ust_user_setting (ust_user_id, ust_name, ust_instance, ust_value) key (ust_user_id, ust_name,"
				+ " ust_instance) values (?, ?, ?, ?)", userId, name, instance, value);
	}

	/** The session's cache of roles, filled by hasAccess. */
	public ICache getRoleCache() {
		return roleCache;
	}

	/** The session's cache of rights, filled by hasAccess. */
	public ICache getAccessCache() {
		return accessCache;
	}

	/** What a select bean needs to offer the objects of the action: Boolean.TRUE when the user has it. */
	public Object getSelectBeanSecurityObject(int objectActionId) {
		return hasAccess(objectActionId);
	}
}
