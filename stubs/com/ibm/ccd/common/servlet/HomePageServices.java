// Stand-in for the product's server core: the services the home page's script and the catalog
// explorer call, for the signed-in user. /QuickLinks.wpc gives the user's quick links,
// /collaborationarea.wpc the collaboration areas of the company the user works in with the number of
// entries in each, and /catalogItems.wpc?ctgName= the items of that company's catalog of that name, all
// as JSON; /rememberHomePageTitleStatus.wpc keeps whether the quick-links and welcome panes are open.
package com.ibm.ccd.common.servlet;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.DBContext;
import com.ibm.ccd.common.context.SecurityContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.connectivity.common.HTTPUtils;

public class HomePageServices extends HttpServlet {
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		HTTPUtils.setRequestCtxToCurrent(request);
		AustinContext ctx = AustinContext.getCurrentContext();
		SecurityContext sc = ctx.getSecurityContext();
		if (!sc.isValid()) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		DBContext db = ThreadResource.getResourceForCurrentThread().getDBContext();
		String json;
		switch (request.getServletPath()) {
		case "/QuickLinks.wpc":
			json = "{\"QuickLinksTools\":" + array(db.select("select qlk_name, qlk_url, qlk_active from tsec_qlk_quick_link"
					+ " where qlk_user_id = ? order by qlk_position", sc.getUserId()), "qLName", "qLValue", "qLActive") + "}";
			break;
		case "/collaborationarea.wpc":
			json = "{\"items\":" + array(db.select("select cab_name, count(cae_entry_id) from tcol_cab_collab_area"
					+ " left join tcol_cae_collab_entry on cae_cab_id = cab_id where cab_company_id = ? group by cab_id, cab_name"
					+ " order by cab_name", ctx.getCompanyId()), "name", "count") + "}";
			break;
		case "/catalogItems.wpc":
			json = "{\"items\":" + array(db.select("select ctg_id, itm_id, itm_primary_key, itm_display_name from tctg_itm_item"
					+ " join tctg_ctg_catalog on ctg_id = itm_catalog_id where ctg_company_id = ? and ctg_name = ? order by itm_display_name",
					ctx.getCompanyId(), request.getParameter("ctgName")), "ctgId", "itmId", "pk", "display") + "}";
			break;
		default:
			remember(sc, UserSettingEnum.NEW_HOMEPAGE_QUICK_LINKS_ENUM, request.getParameter("QuickLinksStatusBarStatus"));
			remember(sc, UserSettingEnum.NEW_HOMEPAGE_WELCOME_NOTE_ENUM, request.getParameter("HomePageStatusBar"));
			json = "{}";
		}
		response.setContentType("application/json;charset=UTF-8");
		response.getWriter().print(json);
	}

	/** Keeps a pane's state; the home page prints it into its script, so only true and false are kept. */
	private static void remember(SecurityContext sc, UserSettingEnum setting, String open) {
		if ("true".equals(open) || "false".equals(open))
			sc.setUserSettingValue(setting.db, "DEFAULT_INSTANCE", open);
	}

	/** The rows as a JSON array of objects with these names; numbers stay numbers. */
	private static String array(List<Object[]> rows, String... names) {
		StringBuilder b = new StringBuilder("[");
		for (Object[] row : rows) {
			b.append(b.length() == 1 ? "{" : ",{");
			for (int i = 0; i < names.length; i++)
				b.append(i == 0 ? "\"" : ",\"").append(names[i]).append("\":").append(row[i] instanceof Number ? row[i] : quote(row[i].toString()));
			b.append('}');
		}
		return b.append(']').toString();
	}

	private static String quote(String text) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : text.toCharArray())
			b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return b.append('"').toString();
	}
}
