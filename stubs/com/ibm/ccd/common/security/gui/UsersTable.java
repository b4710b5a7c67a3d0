// Stand-in for the product's server core: the bean behind the users table (page 200). It carries out
// the table's actions on the users the request names with user_id: delete, enable or disable them.
package com.ibm.ccd.common.security.gui;

import javax.servlet.http.HttpServletRequest;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.DBContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.StringUtils;

public class UsersTable {
	/**
	 * Deletes, enables or disables the users the request's user_id values name, as its doit says (the
	 * parameter, else the attribute the calling page set). It acts only for a user who may view the
	 * users table, and only on users of the company the user works in.
	 */
	public void doAction(HttpServletRequest request) {
		String doit = StringUtils.checkString(request.getParameter("doit"), (String) request.getAttribute("doit"));
		String[] ids = request.getParameterValues("user_id");
		AustinContext ctx = AustinContext.getCurrentContext();
		if (doit == null || ids == null || !ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_ADM_DISPLAY_USERS__view))
			return;
		DBContext db = ThreadResource.getResourceForCurrentThread().getDBContext();
		for (String id : ids) {
			int user = StringUtils.checkInt(id, -1);
			if (db.select("select 1 from tsec_scu_user where scu_user_id = ? and scu_company_id = ?", user, ctx.getCompanyId()).isEmpty())
				continue;
			switch (doit) {
			case "delete_users":
			case "ok_delete_user":
				db.update("delete from tsec_uro_user_role where uro_user_id = ?", user);
				db.update("delete from tsec_ust_user_setting where ust_user_id = ?", user);
				db.update("delete from tsec_scu_user where scu_user_id = ?", user);
				break;
			case "enable_user":
			case "enable_users":
				db.update("update tsec_scu_user set scu_enabled = true where scu_user_id = ?", user);
				break;
			case "disable_user":
			case "disable_users":
				db.update("update tsec_scu_user set scu_enabled = false where scu_user_id = ?", user);
				break;
			}
		}
	}
}
