// Stand-in for the product's server core: the context of one HTTP session. It signs the user in,
// holds the session's security, GUI, locale and local contexts, answers from the page registry, and
// gives the message texts of the resource list.
package com.ibm.ccd.common.context;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import com.ibm.ccd.common.jspTools.Image;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.menu.TopMenu2;
import com.ibm.ccd.common.security.LoginLogoutListener;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CatalogMgr;

public class AustinContext {
	/** The session attribute that holds the context; the help pages read it under this name too. */
	public static final String SESSION_KEY = "ctx";

	private final SecurityContext securityContext = new SecurityContext();
	private final GUIContext guiContext = new GUIContext();
	private final LocaleContext localeContext = new LocaleContext();
	private final LocalContext localContext = new LocalContext();
	private final SessionContext sessionContext = new SessionContext();
	private boolean valid = true;

	public AustinContext() {
	}

	/** The context of the session of the request bound to this thread, made on first use. */
	public static AustinContext getCurrentContext() {
		HttpSession session = ThreadResource.getResourceForCurrentThread().getRequest().getSession();
		synchronized (session) {
			AustinContext ctx = (AustinContext) session.getAttribute(SESSION_KEY);
			if (ctx == null) {
				ctx = new AustinContext();
				session.setAttribute(SESSION_KEY, ctx);
			}
			return ctx;
		}
	}

	/**
	 * Signs in with the request's username, password and company. A user who signs in gets a
	 * login-times row, closed by the LoginLogoutListener that the session then holds.
	 */
	public void initializeContextFromRequest(HttpServletRequest request) {
		if (!securityContext.signIn(request.getParameter("username"), request.getParameter("password"),
				request.getParameter("company")))
			return;
		valid = true;
		HttpSession session = request.getSession();
		session.setMaxInactiveInterval(StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800));
		LoginLogoutListener previous = (LoginLogoutListener) session.getAttribute(LoginLogoutListener.SESSION_KEY);
		if (previous != null)
			previous.setUserLoggedOutManually(true);
		DBContext db = ThreadResource.getResourceForCurrentThread().getDBContext();
		int loginId = db.nextValue("seq_lot_session_id");
		db.update("insert into tsec_lot_login_times (lot_session_id, lot_user_id, lot_company_id, lot_login_time,"
				+ " lot_service_name) values (?, ?, ?, ?, ?)", loginId, securityContext.getUserId(), securityContext.getCompanyId(), new Date(),
				Configuration.getValue("app_server_name", "appsvr"));
		session.setAttribute(LoginLogoutListener.SESSION_KEY, new LoginLogoutListener(loginId));
	}

	/** Drops what the context keeps for the company after a switch; it keeps nothing per company. */
	public void cleanContextForNewUser() {
	}

	public SecurityContext getSecurityContext() {
		return securityContext;
	}

	public GUIContext getGUIContext() {
		return guiContext;
	}

	public LocaleContext getLocaleContext() {
		return localeContext;
	}

	public LocalContext getLocalContext() {
		return localContext;
	}

	public SessionContext getSessionContext() {
		return sessionContext;
	}

	/** Whether the signed-in user belongs to the system company. */
	public boolean isAustin() {
		return securityContext.isAustin();
	}

	/** False after a page found that the user may not see it, until a page has shown the warning or the request ends. */
	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	/** The company the user works in now (the effective company). */
	public int getCompanyId() {
		return securityContext.getEffCmpId();
	}

	public String getPageURL(int page) {
		return Tools.getURL(page);
	}

	public String getPageId(int page) {
		return Tools.getPage(page).pageId;
	}

	public String getPageName(int page) {
		return Tools.getPage(page).name;
	}

	public String getPageTitle(int page) {
		return Tools.getPage(page).title;
	}

	public String getPageDescription(int page) {
		return Tools.getPage(page).description;
	}

	public boolean getPageAustinOnlyFlag(int page) {
		return Tools.getPage(page).flags.contains("A");
	}

	public boolean getPageAddFlag(int page) {
		return Tools.getPage(page).flags.contains("D");
	}

	public boolean getPageBookmarkableFlag(int page) {
		return Tools.getPage(page).flags.contains("B");
	}

	public TopMenu2 getMenu(int page) {
		return new TopMenu2(Tools.getPage(page));
	}

	public String getMessage(ResourceList key) {
		return ResourceList.getText(key.getIndex(), null);
	}

	public String getMessage(ResourceList key, Object[] args) {
		return ResourceList.getText(key.getIndex(), args);
	}

	public String getMessage(int index) {
		return ResourceList.getText(index, null);
	}

	public String getMessage(int index, Object[] args) {
		return ResourceList.getText(index, args);
	}

	public String getErrorMessage(ResourceList key) {
		return ResourceList.getText(key.getIndex(), null);
	}

	public String getErrorMessage(ResourceList key, Object[] args) {
		return ResourceList.getText(key.getIndex(), args);
	}

	/** The long explanation of an error message. */
	public String getErrorMessageDescription(ResourceList key) {
		return ResourceList.getDescription(key.getIndex());
	}

	public String getErrorMessageDescription(int index) {
		return ResourceList.getDescription(index);
	}

	public String getInfoMessage(ResourceList key) {
		return ResourceList.getText(key.getIndex(), null);
	}

	/** The message's text, for a page to put into a script. */
	public String getJavaScriptMessage(ResourceList key) {
		return ResourceList.getText(key.getIndex(), null);
	}

	/** An image of the product, such as a button; its label comes from the messages file. */
	public Image getImage(int id) {
		return new Image("image." + id);
	}

	/** The image map of a button; its label comes from the messages file. */
	public Image getMap(int id) {
		return new Image("map." + id);
	}

	/** The tag of an image with a tooltip. */
	public String getImageString(int id, String title) {
		return "<img src=\"" + getImageSrc(id) + "\" alt=\"" + title + "\" title=\"" + title + "\">";
	}

	/** The tag of an image, its attributes in single quotes: pages write it into scripts' double-quoted strings. */
	public String getImageString(int id, String align, int border) {
		Image image = getImage(id);
		return "<img src='" + image.getSrc() + "' alt='" + image + "' align='" + align + "' border=" + border + ">";
	}

	public String getImageSrc(int id) {
		return getImage(id).getSrc();
	}

	/** The workflows and collaboration areas of the company the user works in. */
	public com.ibm.ccd.workflow.common.WorkflowMgr getWorkflowMgr() {
		return new com.ibm.ccd.workflow.common.WorkflowMgr(getCompanyId());
	}

	/** The directory server that holds the names of LDAP users. */
	public com.ibm.ccd.common.ldap.LDAPMgr getLDAPMgr() {
		return new com.ibm.ccd.common.ldap.LDAPMgr();
	}

	/** The rendering manager, which makes the widgets. */
	public com.ibm.ccd.rendering.RenderingManager getRenderingMgr() {
		return new com.ibm.ccd.rendering.RenderingManager();
	}

	/** The report definitions of the company the user works in. */
	public com.ibm.ccd.common.report.ReportMgr getReportMgr() {
		return new com.ibm.ccd.common.report.ReportMgr(getCompanyId());
	}

	/** The catalog manager of the company the user works in now. */
	public CatalogMgr getCatalogMgr() {
		return new CatalogMgr(getCompanyId());
	}
}
