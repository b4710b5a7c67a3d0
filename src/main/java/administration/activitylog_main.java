/*
 * Renders an administration page that lists users with per-user activity-logging controls, and
 * sends an e-mail to a chosen group of them. Each request passes through these stages in order:
 * context setup and login check, a page-access check, optional locale and look changes, an
 * activity-log insert, the shared header and session-timeout script, and the breadcrumb path. Next
 * come the posted update, notify, delete and e-mail-address actions, each in its own transaction,
 * and then the user table, whose rows also collect e-mail recipients. After the table come the
 * mail send, the message form and the footer. Errors are turned into a redirect script, and every
 * request ends by cleaning up the database context and dumping the performance log. A forward URL
 * stored in the GUI context is then followed.
 */
package administration;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecLogUseractivity;
import com.ibm.ccd.common.gendb.GenSecLogUseractivityTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.TopMenu2;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.EmailNotification;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ccd.perf.common.AustinPerformance;
import com.ibm.ccd.perf.common.AustinTimer;

import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

public class activitylog_main extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase
  {

/**
 * Page id passed to every ctx page lookup, access check, activity-log row and performance update
 * in this page; the form action and sort links use the literal 210 instead of this field.
 */
static int subMenu = 210;

static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/administration/activitylog_main.jsp#1 $";
static final String cvsTagName = "$Name:  $";

  /**
   * Shared by all requests on this class; set once under the instance lock so _jspx_init runs at
   * most once per loaded class.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;


    try {
      // Double-checked test: the outer check skips the lock on later requests, and the inner check
      // stops a second thread that waited on the lock from running init again.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
	        _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Requests a session-aware page context with an 8192-character buffer and auto-flush, so
      // output can still be cleared before a forward as long as the buffer has not been flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();


      out.write("\n\n\n\n\n\n\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n\n");
      out.write("\n\n");
      out.write("\n\n");
      out.write("\n\n\n\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n\n");
      
	// Replaces the ISO-8859-1 content type set above, while the response is still uncommitted, so
	// the page charset follows the configured constant.
	response.setContentType("text/html; charset="+ com.ibm.ccd.common.util.Const.CHARSET_VALUE);
	
      out.write("\n\n");
      out.write("\n\n");
 
   // Binds this request to the current thread first, because getCurrentContext reads from that
   // binding.
   HTTPUtils.setRequestCtxToCurrent(request);
   AustinContext ctx = AustinContext.getCurrentContext();

      out.write("\n\n<html ");
 if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) { 
      out.write(" dir=\"RTL\" ");
 } 
      out.write(">\n");
 
int perfLogOn = 1;

// A non-null trigo_login value makes the context reinitialize itself from the request before
// validity is tested below.
String password = StringUtils.checkString(request.getParameter("trigo_login"),null);

if (null != password)
{
	ctx.initializeContextFromRequest(request);
}

// check authorization

if ( !ctx.getSecurityContext().isValid())
{
   String url = null;
   // The return URL is kept only for page 298 or a request carrying trigo_login; otherwise a null
   // URL is stored and the forward target decides where to go.
   if (subMenu == 298 || password!=null) url = request.getRequestURI()+"?"+request.getQueryString();
   ctx.getGUIContext().setJSPForwardURL(url);
   
   out.write("\n");
   // Clears buffered output so the forward can proceed without anything already written to the
   // response.
   out.clear();
   pageContext.forward(com.ibm.ccd.common.menu.Tools.getURL(262) + "");
 return;
}

try
{
// Registers this thread, which the outer finally undoes with unregisterThread, and starts the
// page-level timer that the finally ends and dumps.
FuzaoThread.registerJSP(ctx.getPageURL(subMenu));
ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + ctx.getPageURL(subMenu));


// Access is keyed on an object-action named after the page id with a "__view" suffix.
int userPageObjActId = ObjectActionInfo.getObjectActionId(ctx.getPageId(subMenu)+"__view");

boolean valid = ctx.getSecurityContext().hasAccess(userPageObjActId);

// Enterprise, pane and server view actions count as granted whatever hasAccess returned.
if (ObjectActionInfo.getObjectActionName(userPageObjActId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")
	|| ObjectActionInfo.getObjectActionName(userPageObjActId).endsWith("PANE__view")
	|| ObjectActionInfo.getObjectActionName(userPageObjActId).endsWith("SERVER__view"))
{
	valid = true;
}

//
// pages 87, 263, 213, 323 and 278 stay viewable without the view privilege;
// otherwise the page is marked invalid unless it is a help page.
//
if ( (87!=subMenu && 263!=subMenu && !valid && 213!=subMenu && 323!=subMenu && 278!=subMenu && 263!=subMenu)

	|| (ctx.getPageAustinOnlyFlag(subMenu) && !ctx.isAustin()) )
{
   // indexOf equal to 0 means the page id starts with "HELP_"; such pages keep their validity even
   // when the test above fails.
   if (ctx.getPageId(subMenu).indexOf("HELP_")!=0)
   {
      ctx.setValid(false);
   }
}

ctx.getGUIContext().setCurrentSubMenu(subMenu);
// Captured before any locale or look change, and used as the company for the activity-log row when
// the context reports isAustin.
int strCompanyId = ctx.getCompanyId();

      out.write("\n\n");
      out.write("\n");
      out.write("\n\n<script language=\"JavaScript\">\n\nfunction do_submit()\n{\n   var f = document.frmMain;\n   f.action= '");
      out.print(com.ibm.ccd.common.menu.Tools.getURL(210));
      out.write("';\n   if ( !confirm(\"");
      out.print(ctx.getMessage(ResourceList.COMMON_INFO_SEND_NOTIFICATION).toString());
      out.write("\") ) return;\n   f.submit();\n}\n\nfunction GetCheckBoxes(f)\n{\n    var aCbs;\n\n    if (f[\"cb\"] && f[\"cb\"].length)\n    {\n        aCbs = f[\"cb\"];\n    }\n    else\n    {\n        aCbs = new Array();\n        if (f[\"cb\"])\n        {\n            aCbs[0] = f[\"cb\"];\n        }\n    }\n\n    return aCbs;\n}\n\nfunction GetDelCheckBoxes(f)\n{\n    var aCbs;\n\n    if (f[\"del_cb\"] && f[\"del_cb\"].length)\n    {\n        aCbs = f[\"del_cb\"];\n    }\n    else\n    {\n        aCbs = new Array();\n        if (f[\"del_cb\"])\n        {\n            aCbs[0] = f[\"del_cb\"];\n        }\n    }\n\n    return aCbs;\n}\n\n\nfunction GetNfyCheckBoxes(f)\n{\n    var aCbs;\n\n    if (f[\"nfy_cb\"] && f[\"nfy_cb\"].length)\n    {\n        aCbs = f[\"nfy_cb\"];\n    }\n    else\n    {\n        aCbs = new Array();\n        if (f[\"nfy_cb\"])\n        {\n            aCbs[0] = f[\"nfy_cb\"];\n        }\n    }\n\n    return aCbs;\n}\n\nfunction GetUpdateNfyEmailCheckBoxes(f)\n{\n    var aCbs;\n\n    if (f[\"upd_nfy_cb\"] && f[\"upd_nfy_cb\"].length)\n    {\n        aCbs = f[\"upd_nfy_cb\"];\n    }\n    else\n    {\n        aCbs = new Array();\n        if (f[\"upd_nfy_cb\"])\n        {\n            aCbs[0] = f[\"upd_nfy_cb\"];\n        }\n    }\n\n    return aCbs;\n}\n\nfunction CheckAll(f)\n{\n    var aCbs = GetCheckBoxes(f);\n\n    for (var i = 0; i < aCbs.length; i++)\n    {\n        aCbs[i].checked = f.cbMaster.checked;\n    }\n}\n\nfunction CheckDelAll(f)\n{\n    var delCbs = GetDelCheckBoxes(f);\n    for ( var i = 0; i < delCbs.length; i++)\n    {\n        delCbs[i].checked = f.delMaster.checked;\n    }\n}\n\n\nfunction CheckNotifyAll(f)\n{\n    var aCbs = GetNfyCheckBoxes(f);\n\n    for (var i = 0; i < aCbs.length; i++)\n    {\n        aCbs[i].checked = f.notifyMaster.checked;\n    }\n}\n\nfunction CheckUpdateNotifyEmailAll(f)\n{\n    var aCbs = GetUpdateNfyEmailCheckBoxes(f);\n\n    for (var i = 0; i < aCbs.length; i++)\n    {\n        aCbs[i].checked = f.updateNotifyEmailMaster.checked;\n    }\n}\n\n</script>\n\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n\n<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>\n\n");
      out.write("\n");
      out.write("\n");
// To Display GB18030 support in page fonts
String chineseFontSize = "";
// Only the exact value "on" enables it; a missing setting defaults to "off", which leaves
// chineseFontSize empty and the popup cell unstyled.
if(Configuration.getValue("GB18030_enabled","off").equals("on"))
{
   chineseFontSize = "style=\"font-family:\u5b8b\u4f53-18030\"";
}

      out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
      out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
      out.print(chineseFontSize);
      out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");

 // Starts the server-side timer that is stopped near the footer to report the elapsed
 // milliseconds.
 AustinTimer timer = new AustinTimer();

String sLocale = request.getParameter("locale");

/* The locale parameter is split on '_' into language, country and
 * variant code, in that order.
 * */
if(sLocale != null && !sLocale.equals("") && !sLocale.equals("null") )
{
	String country = "";
	String language = "";
	String variant = "";
	// StringTokenizer skips empty tokens, so "fr_CA" gives language "fr", country "CA" and an
	// empty variant, and "_CA" gives language "CA".
	StringTokenizer st = new StringTokenizer(sLocale, "_");
	if (st.hasMoreTokens())
	{
		language = st.nextToken();
		if (st.hasMoreTokens())
		{
			country = st.nextToken();
			if (st.hasMoreTokens())
			{
				variant = st.nextToken();
			}
		}
	}
	Locale l = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language, country,variant);
	// The locale is changed only when a close match is found; otherwise the context keeps its
	// current locale.
	if (l != null)
	{
		ctx.getLocaleContext().setLocale(l);
	}
}

// Logging ----------------------------------------------------------

if (0 != (1 & ctx.getSecurityContext().getLogFlag()))
{
    int shouldLogUserId = ctx.getSecurityContext().getUserId();
    // With isAustin, the row uses the context company captured above; otherwise it uses the
    // company of the signed-in user.
    int shouldLogCompanyId = ctx.isAustin() ? strCompanyId : ctx.getSecurityContext().getCompanyId();

    GenSecLogUseractivity ula = new GenSecLogUseractivity(shouldLogUserId,
                                                          shouldLogCompanyId,
                                                          subMenu,
                                                          new Date());

    // Writes the row through the thread's database context; no transaction or commit is started
    // here.
    GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(),ula);
}

 
ctx.getLocalContext().setPage(subMenu);

ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + ctx.getPageURL(subMenu)); 


// Rebuilds the display look from the request before any styles are printed, so the new look
// already applies to this page's header.
if ( null != request.getParameter("display_look") ) {
	ctx.getGUIContext().buildLook ( request.getParameter("display_look") );
}

      out.write("\n\n<html ");
 if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) { 
      out.write(" dir=\"RTL\" ");
 } 
      out.write(">\n<head>\n<title>");
      out.print(com.ibm.ccd.common.menu.Tools.displayTitle(subMenu));
      out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
      out.print( com.ibm.ccd.common.util.Const.CHARSET_VALUE );
      out.write("\">\n\n");
      out.print(UtilBean.getHeadFont());
      out.write("\n<script src=\"/js/tools.js\"></script>\n\n");
      out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
      out.write("\n\n");
      out.print(ctx.getGUIContext().getLook().getStyleSheet());
      out.write("\n\n");
      out.print(UtilBean.getAppFont());
      out.write("\n\n");

// The session timeout warning is shown a sixth of the configured
// inactive interval before the session expires.
int session_default_timeout = StringUtils.checkInt( Configuration.getValue( "max_inactive_interval"), 1800 );
// With the default 1800-second interval, the offset is 300, the warning fires after (1800 - 300) *
// 1000 = 1,500,000 ms, and the message below shows 300 / 60 = 5 minutes; integer division
// truncates both values.
int timeout_warning_offset = session_default_timeout/6;
 
      out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
      // Each printed delay uses the same millisecond value, so the IE4 path and the popup path
      // time out identically.
      out.print((session_default_timeout-timeout_warning_offset)*1000);
      out.write(")\n        {\n            if (window.confirm(\"");
      out.print(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] {(timeout_warning_offset/60)+""}));
      out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((session_default_timeout-timeout_warning_offset)*1000);
      out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((session_default_timeout-timeout_warning_offset)*1000);
      out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
      out.print((session_default_timeout-timeout_warning_offset)*1000);
      out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
      // Escaped for JavaScript because the text ends up inside a quoted string that
      // document.writeln writes into the popup.
      out.print(StringUtils.escapeForJS(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT,new Object[] {(timeout_warning_offset/60)+""})));
      out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((session_default_timeout-timeout_warning_offset)*1000);
      out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((session_default_timeout-timeout_warning_offset)*1000);
      out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((session_default_timeout-timeout_warning_offset)*1000);
      out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((session_default_timeout-timeout_warning_offset)*1000);
      out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
      out.print(UtilBean.getToolbarPos());
      out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");
 	StringBuffer sbPath = new StringBuffer();
	StringBuffer linkAry = new StringBuffer();

	TopMenu2 currentMenu = ctx.getMenu(subMenu);
	
	IColorScheme colorscheme = ctx.getGUIContext().
		getColorScheme(currentMenu.getColorSchemeName());
	sbPath.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
			
			linkAry.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
			linkAry.append("<b><font color='#111111'>");
			linkAry.append(currentMenu.getMainPageName());
			linkAry.append("</font></b></td>");
			
	// Walks from the current menu up to the root, prepending each ancestor's link and separator.
	// For menu C under B under A, the text starts as C, becomes B > C, and ends as A > B > C.
	while(currentMenu.getParentMenu() != null)
	{
		TopMenu2 parentMenu = currentMenu.getParentMenu();
		currentMenu = parentMenu;
		// The root menu shows its own name, and every other ancestor shows its main page name.
		String topsMenuName = parentMenu.getParentMenu() == null ? parentMenu.getName() : parentMenu.getMainPageName();

		// Keeps the path built so far so it can be appended after the new ancestor cell, which is
		// what makes the order run from root to leaf.
		StringBuffer frarysave = linkAry;
		linkAry = new StringBuffer();
		linkAry.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='");
		linkAry.append(ctx.getPageURL(parentMenu.getMainPageId()));
		linkAry.append("'><b><font color='#111111'>");
		linkAry.append(topsMenuName);
		linkAry.append("</font></b></a></td>");
		linkAry.append("<td valign='middle'>" + colorscheme.getSeparatorImgTag() + "</td>");	
				
		linkAry.append(frarysave);			
	}

	sbPath.append(linkAry);
	sbPath.append("</tr></table>");

      out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");

// Builds a bookmark link that replays the current request parameters only when the page allows
// adding or bookmarking.
if ((ctx.getPageAddFlag(subMenu)) || (ctx.getPageBookmarkableFlag(subMenu))){
	StringBuffer strBmarkRow = new StringBuffer("<a class=popupMenu target=rightframe href=\"");

	strBmarkRow.append(ctx.getPageURL(subMenu));

	// Add query string or POSTed pairs to URL
	Enumeration e = request.getParameterNames();
	// The inner loop consumes every remaining name, so the outer loop runs at most once:
	// parameters a=1 and b=2 become "?a=1&b=2", and a request with no parameters leaves the bare
	// page URL.
	while(e.hasMoreElements()) {
		strBmarkRow.append("?");
		String fieldName = (String) e.nextElement();
		strBmarkRow.append(StringUtils.escapeForHTMLNoPreserve(fieldName));
		strBmarkRow.append("=");
		strBmarkRow.append(StringUtils.escapeForHTMLNoPreserve(request.getParameter(fieldName)) );
		while(e.hasMoreElements()) {
			strBmarkRow.append("&");
			String nextfieldName = (String) e.nextElement();
			strBmarkRow.append(StringUtils.escapeForHTMLNoPreserve(nextfieldName));
			strBmarkRow.append("=");
			strBmarkRow.append(StringUtils.escapeForHTMLNoPreserve(request.getParameter(nextfieldName)) );
		} // End of while-loop
	}

	strBmarkRow.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
	strBmarkRow.append(ctx.getPageTitle(subMenu));
	strBmarkRow.append("</td></a>");

	String strBmarkRowParam = strBmarkRow.toString();
 
      out.write("\n   page_bookmark_mylinks_submenu_id = '");
      out.print(ctx.getPageId(subMenu));
      out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
      out.print(subMenu);
      out.write("', '");
      out.print(StringUtils.escapeForJS(strBmarkRowParam));
      out.write("');\n           }\n        }\n    }\n");

}

      out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
      out.print(sbPath.toString());
      out.write("\";\n    }\n}\n\n</script>\n\n");

// The page id and page string are written as plain hidden inputs outside any form.
out.println("<input type=hidden name=pageId value='"+subMenu+"'>"); 
out.println("<input type=hidden name=pageStr value='"+ctx.getPageId(subMenu)+"'>"); 
// Closes the header timer and opens the body timer; the body timer ends after the else branch
// below, whichever branch ran.
ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + ctx.getPageURL(subMenu));
ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + ctx.getPageURL(subMenu));
 	
// A page marked invalid shows only a warning and skips every action and table below. Validity is
// then restored, so the flag does not carry into later use of the context.
if (!ctx.isValid()) {
   out.println(ctx.getGUIContext().getLook().startParagraph(subMenu, ctx.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1));
   out.println(ctx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");
   out.println(ctx.getGUIContext().getLook().endParagraph());
   ctx.setValid(true);
}
else {

      out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
      out.print(StringUtils.escapeForJS(ctx.getMessage(1974).toString()));
      out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
      out.print(StringUtils.escapeForJS(ctx.getMessage(9577).toString()));
      out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
      out.print(LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())?"true":"false");
      out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
      out.print(com.ibm.ccd.common.util.Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false");
      out.write(";\n\n</script>\n");
      out.write("\n");
 // Set to 1 only by the update and notify actions; it triggers the saved-changes message, and
 // delete and e-mail updates never set it.
 int nChanged = 0;
if (null != request.getParameter("update")) {
    String[] sUserIds = request.getParameterValues("cb");
    GenSecScuUser usr = new GenSecScuUser();

    // Each action opens its own transaction and commits it at the end; a thrown AustinException
    // skips that commit and lands in the outer catch.
    ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();

    // First sends a log flag of 0 with the current company to the all-users call (isAustin) or the
    // per-company call, then sends flag 1 for each checked cb id.
    usr.setLogFlag(0);
    usr.setCompanyId(ctx.getCompanyId());
    if (ctx.isAustin()) {
        GenSecScuUserTable.setActivityLoggingForAll(ThreadResource.getResourceForCurrentThread().getDBContext(),usr);
    }
    else {
        GenSecScuUserTable.setActivityLoggingForCompany(ThreadResource.getResourceForCurrentThread().getDBContext(),usr);
    }
    if ( null != sUserIds) {
        for (int ii = 0; ii < sUserIds.length; ii++) {
            usr.setLogFlag(1);
            usr.setUserId(Checks.checkUserId(sUserIds[ii]));
            // A zero return is treated as a failure for that user id and aborts the whole action
            // before commit.
            if (0 == GenSecScuUserTable.setActivityLogging(ThreadResource.getResourceForCurrentThread().getDBContext(),usr)) {
                throw new AustinException(ctx.getMessage(ResourceList.ADMIN_ERROR_GENERIC_ERROR,null));
            }
        }
    }

    ThreadResource.getResourceForCurrentThread().getDBContext().commit();
    nChanged = 1;
}

// Runs after update has committed, so it reads each flag fresh: a user checked in both columns
// goes from 1 after update to 3 | 1 = 3 here, and a stored flag of 4 becomes 7.
if (null != request.getParameter("notify")) {
    GenSecScuUser usr = new GenSecScuUser();
    String[] sUserIds = request.getParameterValues("nfy_cb");
    GenSecScuUser myUser = null;

    ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();

    if ( null != sUserIds) 
    {
        for (int ii = 0; ii < sUserIds.length; ii++) {
            myUser = GenSecScuUserTable.getById(ThreadResource.getResourceForCurrentThread().getDBContext(),Checks.checkUserId(sUserIds[ii]));
	    // Ids with no matching user are skipped silently rather than failing the action.
	    if (null != myUser)
   	    {
  	        usr.setLogFlag( 3 | myUser.getLogFlag() );
           	usr.setUserId(Checks.checkUserId(sUserIds[ii]));
                if (0 == GenSecScuUserTable.setActivityLogging(ThreadResource.getResourceForCurrentThread().getDBContext(),usr)) {
                	throw new AustinException(ctx.getMessage(ResourceList.ADMIN_ERROR_GENERIC_ERROR,null));
                }
	    }
        }
    }
    ThreadResource.getResourceForCurrentThread().getDBContext().commit();
    nChanged = 1;
}

if ( null != request.getParameter("delete") ) {
    String[] sUserIds = request.getParameterValues("del_cb");

    ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();

    // Removes activity rows for each checked del_cb user; the per-user result is not checked.
    if ( null != sUserIds) {
        for (int ii = 0; ii < sUserIds.length; ii++) {
	    GenSecLogUseractivityTable.delByUser(ThreadResource.getResourceForCurrentThread().getDBContext(),Checks.checkUserId(sUserIds[ii]));
        }
    }
    ThreadResource.getResourceForCurrentThread().getDBContext().commit();
}

// store the edited notification e-mail addresses of the selected users
if ( null != request.getParameter("update_emails") ){
    GenSecScuUser usr = new GenSecScuUser();
    String[] sUserIds = request.getParameterValues("upd_nfy_cb");

    ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();

    if ( null != sUserIds) {
        for (int ii = 0; ii < sUserIds.length; ii++) {
			// The text box name is built from the normalized user id, which matches the
			// notify_email_ field names printed in the table rows.
			String aParm = "notify_email_" + Checks.checkUserId(sUserIds[ii]);
			String aValue = request.getParameter(aParm);
						
			// A user checked for update whose text box was not posted is skipped; an empty posted
			// value is still stored.
			if (null != aValue) {
				
				usr.setUserId(Checks.checkUserId(sUserIds[ii]));				
				usr.setNotifyEmail(aValue);
            
				if (0 == GenSecScuUserTable.updNotifyEmail(ThreadResource.getResourceForCurrentThread().getDBContext(), usr)) 
				{
                	throw new AustinException(ctx.getMessage(ResourceList.ADMIN_ERROR_GENERIC_ERROR,null));
				}
			}			
        }
    }

    ThreadResource.getResourceForCurrentThread().getDBContext().commit();
}

if (nChanged != 0) {
	out.println(UtilBean.showResult(ctx.getMessage(ResourceList.COMMON_INFO_CHANGES_HAVE_BEEN_SAVED).toString()));
}

      out.write("\n\n");
      out.print(ctx.getGUIContext().getLook().startParagraph(subMenu, ctx.getMessage(ResourceList.COMMON_INFO_ACTIVITY_LOG).toString(), -1));
      out.write("\n");
      out.print(ctx.getMessage(ResourceList.COMMON_INFO_ACTIVITY_LOG_DESCRIPTION).toString());
      out.write("\n");
      out.print(ctx.getGUIContext().getLook().endParagraph());
      out.write("\n\n<form method=post name=\"frmMain\" action=\"");
      out.print(com.ibm.ccd.common.menu.Tools.getURL(210));
      // Each hidden field is posted with an empty value, and the handlers above only test for
      // non-null, so a submit of frmMain reaches all four actions in their fixed order: update,
      // notify, delete, then e-mail addresses.
      out.write("\" onsubmit=\"return true\">\n<input type=hidden name=update>\n<input type=hidden name=notify>\n<input type=hidden name=delete>\n<input type=hidden name=update_emails>\n");

String loggedinUserIds[][] = null;

// Any value other than "lastname", including "company", selects the company ordering below.
String sOrderBy = StringUtils.checkString(request.getParameter("order_by"),"lastname");
String userPageRowObjects[][] = null;


// The signed-in list covers all users when isAustin, and only the current company otherwise, which
// matches the scope of the user list below.
loggedinUserIds = ctx.isAustin() ? QueryExec.getLoggedinUsers(ThreadResource.getResourceForCurrentThread().getDBContext()) :
                                   QueryExec.getLoggedinUsersCompany(ThreadResource.getResourceForCurrentThread().getDBContext(),ctx.getCompanyId());

//having all loggedin userIds here.
int loggedinuserIdsFinal[] = new int[loggedinUserIds.length];
 
// transferring the loggedin userids in to the int loggedInUserIds Array
if ( null != loggedinUserIds && loggedinUserIds.length>0 )
{
	for(int ctr=0;ctr< loggedinUserIds.length;ctr++)
	{
		// Only the first column of each signed-in row is read, parsed as a user id for matching
		// against table rows.
		loggedinuserIdsFinal[ctr] = Checks.checkUserId(loggedinUserIds[ctr][0]);
	}
}

if (sOrderBy.equals("lastname")) {
	if (ctx.isAustin()) {
	    userPageRowObjects = QueryExec.getAllUserOrderbyLastname(ThreadResource.getResourceForCurrentThread().getDBContext());
	} else {
	    userPageRowObjects = QueryExec.getCompanyUserOrderbyLastname(ThreadResource.getResourceForCurrentThread().getDBContext(),ctx.getCompanyId());
	}
} else {
	if (ctx.isAustin()) {
	    userPageRowObjects = QueryExec.getAllUserOrderbyCompany(ThreadResource.getResourceForCurrentThread().getDBContext());
	} else {
	    userPageRowObjects = QueryExec.getCompanyUserOrderbyCompany(ThreadResource.getResourceForCurrentThread().getDBContext(),ctx.getCompanyId());
	}
}

// Eight headers that match the eight cells each row fills below: status icon, user, company,
// links, log, notify, delete and e-mail update. The three master checkboxes toggle their column
// through the script functions printed earlier.
String mapColumns[] =
{
    "", 
    "<A HREF='"+com.ibm.ccd.common.menu.Tools.getURL(210 ) + "?order_by=lastname' TITLE='" + ctx.getMessage(ResourceList.COMMON_INFO_SORT_BY_LAST_NAME).toString() + "'>"+ctx.getMessage(ResourceList.COMMON_INFO_USER).toString()+"</A>",
    "<A HREF='"+com.ibm.ccd.common.menu.Tools.getURL(210 ) + "?order_by=company' TITLE = '"+ ctx.getMessage(ResourceList.COMMON_INFO_SORT_BY_COMPANY_NAME).toString() +"'>"+ctx.getMessage(ResourceList.PERFORMANCE_INFO_COMPANY).toString()+"</A>",
    ctx.getMessage(ResourceList.COMMON_INFO_PAGES_VISITED).toString(),
    "<input type=checkbox name='cbMaster' onclick=javascript:CheckAll(this.form)> " + ctx.getMessage(ResourceList.CONSOLE_INFO_LOG_LABEL).toString(),
    "<input type=checkbox name='notifyMaster' onclick=javascript:CheckNotifyAll(this.form)> " + ctx.getMessage(ResourceList.COMMON_INFO_NOTIFY).toString(),    
    "<input type=checkbox name='delMaster' onclick=javascript:CheckDelAll(this.form)> " + ctx.getMessage(7671).toString(),
    "<input type=checkbox name='updateNotifyEmailMaster' onclick=javascript:CheckUpdateNotifyEmailAll(this.form)> " + ctx.getMessage(ResourceList.COMMON_INFO_UPDATE_NOTIFICATION_EMAIL).toString()
};

// column indexes of the user query rows
final int USERS_USER_ID_INDEX			= 0;
final int SCU_COMPANY_NAME_INDEX		= 1;
// Indexes into each row returned by the user queries; the row cells below rely on this column
// order.
final int SCU_LOG_FLAG_INDEX 			= 2;
final int USERS_EMAIL_INDEX 			= 3;
final int BASICUSER_NOTIFY_EMAIL_INDEX	= 4;

String emailTo = new String("");
// Chooses the recipients from the radio buttons in the lower form: "All" adds every listed user,
// and "Logged" adds only users found in the signed-in list; matching ignores case.
String emailAll = request.getParameter("EmailUser");

TableBean aTable = null;
// The header array is reused afterwards as the per-row buffer, and each row overwrites all eight
// cells before addRow.
aTable = new TableBean( null, subMenu,ctx.getMessage(ResourceList.COMMON_INFO_USERS_MONITORED).toString(),8,mapColumns,null,"");

if (null != userPageRowObjects )
{
	if ( userPageRowObjects.length > 0 )
	{
		for(int rowCnt=0;rowCnt<userPageRowObjects.length;rowCnt++)
		{
			// A missing or non-numeric flag counts as 0, which leaves both the log box and the
			// notify box unchecked.
			int nLogFlag = StringUtils.checkInt(userPageRowObjects[rowCnt][SCU_LOG_FLAG_INDEX],0);
			int userId = Checks.checkUserId(userPageRowObjects[rowCnt][USERS_USER_ID_INDEX]);
			String companyName = userPageRowObjects[rowCnt][SCU_COMPANY_NAME_INDEX];
			
			int colCnt = 0;
    
			// Cell 0 holds a space unless the user id appears in the signed-in list, in which case
			// it holds the icon image.
			mapColumns[colCnt] = " ";
			if ( loggedinUserIds!=null && loggedinUserIds.length > 0 )
			{
				for(int i=0; i < loggedinuserIdsFinal.length; i++)
				{
					if (userId == loggedinuserIdsFinal[i])
					{
						mapColumns[colCnt] = ctx.getImage(1563).toString(-1, -1, "absmiddle");
							if (emailAll != null )
							{
								if (emailAll.equalsIgnoreCase("Logged"))
								{	
									// Each address is prefixed with ";", so the list starts with a
									// separator: two users a and b give ";a;b". An id listed twice
									// among signed-in users is added twice.
									emailTo = emailTo +";";
									//-- we get userEMail from the above query                                
									emailTo = emailTo + userPageRowObjects[rowCnt][USERS_EMAIL_INDEX];
								}
							}
						
					}
				}
			}

			// Runs for every row regardless of signed-in state, so "All" collects every listed
			// user's e-mail.
			if (emailAll != null )
			{
				if (emailAll.equalsIgnoreCase("All"))
				{
				
					emailTo = emailTo +";";
										
					//-- we get userEMail from the above query                                
					emailTo = emailTo + userPageRowObjects[rowCnt][USERS_EMAIL_INDEX];
				}
			}

			colCnt++;
							
			mapColumns[colCnt++] = UtilBean.displayUser(userId);
			mapColumns[colCnt++] = companyName;

			// Three links pass the user id, and the sessions link also passes the unescaped
			// company name.
			mapColumns[colCnt++] = "<A HREF='" + com.ibm.ccd.common.menu.Tools.getURL(212) + "?user_id="+userId+"&company_name="+companyName+"'>"+ctx.getMessage(ResourceList.COMMON_INFO_SESSIONS).toString()+"</A>" 
							+ ctx.getMessage(ResourceList.CONTENT_INFO_COMMA).toString()+"<A HREF='" + com.ibm.ccd.common.menu.Tools.getURL(211) + "?user_id="+userId+"'>" 
							+ ctx.getMessage(ResourceList.CONSOLE_INFO_LOG_LABEL).toString()+"</A>" + ctx.getMessage(ResourceList.CONTENT_INFO_COMMA).toString()
							+"<A HREF='" + com.ibm.ccd.common.menu.Tools.getURL(211) + "?summary=1&user_id="+userId+"'>" + ctx.getMessage(ResourceList.COMMON_INFO_SUMMARY).toString()+"</A>";
			
			// Log is checked when bit 1 is set, and notify only when bits 1 and 2 are both set:
			// flag 3 checks both, flag 1 checks only log, and flag 2 checks neither.
			mapColumns[colCnt++] = "<input type=checkbox name=cb value="+userId+" " + (1 == (nLogFlag & 1) ? "CHECKED" : "") +">";
			mapColumns[colCnt++] = "<input type=checkbox name=nfy_cb value="+userId+" " + (3 == (nLogFlag & 3) ? "CHECKED" : "") +">";
			mapColumns[colCnt++] = "<input type=checkbox name=del_cb value="+userId+" >";
			// The stored notify e-mail is HTML-escaped into the value attribute, and a null value
			// shows as empty.
			mapColumns[colCnt++] = "<input type=checkbox name=upd_nfy_cb value="+userId+" > &nbsp;" +
								   "<input class=\"form\" type=text name=notify_email_"+userId+" value='" +
								   StringUtils.escapeForHTMLNoPreserve(StringUtils.checkString(userPageRowObjects[rowCnt][BASICUSER_NOTIFY_EMAIL_INDEX],""))+"' size=40>";
			
			aTable.addRow(mapColumns);
		}
	}   
}

      // The recipient list is complete only after this table is built, which is why the send step
      // comes after it.
      out.println(aTable.displayTable());      
      out.write("\n\n<p>\n");
      out.print(UtilBean.getSubmitButton(ctx.getMap(2084), "frmMain", true));
      out.write("\n<p>\n");

// send the notification e-mail once recipients were collected above
if(!emailTo.equals("")){
	// Mail goes out only when a message parameter was posted; the subject is optional and defaults
	// to an empty string.
	String message = "";
	String subject = "";
	if(null != request.getParameterValues("message"))
	{
		message = request.getParameterValues("message")[0];
		if(null != request.getParameterValues("subject"))
		{
			subject = request.getParameterValues("subject")[0];
		}
		// The result message reflects the boolean returned by sendNotification.
		if ( EmailNotification.sendNotification(message,emailTo,subject))
		{
			out.println(UtilBean.showResult(ctx.getMessage(ResourceList.COMMON_INFO_EMAIL_SENT_SUCCESSFULLY).toString() ));
		} 
		else
		{
			out.println(UtilBean.showError(ctx.getMessage(ResourceList.COMMON_ERROR_ERROR_SENDING_EMAIL).toString() + ""));
		}
	}
}

      out.write("\n\n\n");

String sMapColumns[] =
{
    "",
    ""
};

String[] mapFormats = null;
int[] mapSpans = null;

// A two-column table that, unlike the user table, is given the request.
aTable = new TableBean( request, subMenu,ctx.getMessage(ResourceList.COMMON_INFO_NOTIFY_USERS).toString(),(2),null,sMapColumns,""); 
mapColumns = new String[2];
mapFormats = new String[] {"nowrap", ""};

mapColumns[0] = ctx.getMessage(ResourceList.COMMON_INFO_SUBJECT).toString();
mapColumns[1] = "<input class=\"form\" type=text name=subject size=64 maxlength=256>";

aTable.addRow(mapColumns,mapFormats);

mapColumns = new String[2];
// Spans 1 and 2 are passed for the message and radio rows, while the subject row passes the nowrap
// formats instead.
mapSpans = new int[] {1,2};
mapColumns[0] = ctx.getMessage(ResourceList.CONNECTIVITY_INFO_MESSAGE).toString(); 
mapColumns[1] = "<textarea name=message cols=50 rows=10 wrap=soft></textarea>";

aTable.addRow(mapColumns,mapSpans);

mapColumns = new String[2];
mapSpans = new int[] {1,2};
// These radios post EmailUser, which the user-table loop reads to choose recipients on the next
// request.
mapColumns[0] = "<input type=radio name=EmailUser value=All>";
mapColumns[1] = ctx.getMessage(ResourceList.COMMON_INFO_SEND_MESSAGE_TO_ALL_USERS).toString();
aTable.addRow(mapColumns,mapSpans);

mapColumns = new String[2];
mapSpans = new int[] {1,2};
mapColumns[0] = "<input type=radio name=EmailUser value=Logged>";
mapColumns[1] = ctx.getMessage(ResourceList.COMMON_INFO_SEND_MESSAGE_TO_CURRENT_USERS).toString();
aTable.addRow(mapColumns,mapSpans);

      out.println(aTable.displayTable());
      out.write("\n\n</form>\n\n");
      // The second button goes through do_submit, which sets the form action and asks for
      // confirmation before posting.
      out.print(UtilBean.getSubmitButtonJS(ctx.getMap(2109), "onclick='do_submit(); return false'", true));
      out.write("\n\n");
      out.print( com.ibm.ccd.common.jspTools.TableBean.displayForm( request, subMenu) );
      out.write("\n\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n<!-- start footer -->\n\n");

}

ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + ctx.getPageURL(subMenu));
      out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");

// Timer failures are only printed, so they cannot break the footer output.
try { 
	timer.stop();
	// Completes the client-side sPerformance string with the server time that was also recorded
	// for this page.
	out.println("sPerformance += \"[Server (ms): " + timer.getDiff() + "]\";");
	AustinPerformance.update(subMenu,timer.getDiff());
} 
catch(Throwable t) { t.printStackTrace(); }

      out.write("\n// alert(sPerformance);\n</script>\n\n");
out.println(ctx.getGUIContext().getLook().displayBottomRow(subMenu));
      out.write("\n\n</body>\n</html>\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n\n");
      out.write("\n");
}
catch(Throwable e)
{
 

	// redirect to the main page using the user's default locale
        String templsCn = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db,"DEFAULT_INSTANCE"),"");
	
	// Default error output: a script that moves the top window to the URL for id 71, with the
	// user's locale setting as a parameter (empty when unset).
	String sRedirMain = "<script language=\"JavaScript\">\n" +
						"top.document.location.href = \""+com.ibm.ccd.common.menu.Tools.getURL(71)+"?locale="+templsCn+"\"\n"+
						"</script>\n";


try
{
	// Exceptions of any other type are logged before the error output; AustinException instances
	// are not logged here.
	if (!(e instanceof AustinException))
	{
	    Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Not an AustinException"}), e);
	}

	// Only when exception_visible is exactly "true" and the context reports isAustin is the
	// redirect replaced by the formatted stack trace.
	if ("true".equals(Configuration.getValue("exception_visible","")) && ctx.isAustin())
	{
	   // Captures the stack trace in memory so it can be shown as page text through showError.
	   java.io.CharArrayWriter cw = new java.io.CharArrayWriter(1000);
      	   java.io.PrintWriter pw = new java.io.PrintWriter(cw);
      	   
           e.printStackTrace(pw);
  	   sRedirMain = UtilBean.showError(cw.toString());
	   pw.close();

        }
      
}
catch(Throwable t) { }
finally { out.println( sRedirMain ); }
 
}
finally
{
	try
	{
		// Cleans up the request's database work before the performance log is written in a new
		// transaction.
		ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();

		ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + ctx.getPageURL(subMenu));
		ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
		// The dump returns the profile id that the popup link below points to.
		int newProfileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();

		try
		{
		   // The profile link appears only when the session holds PERF_POPUP; perfLogOn is fixed
		   // at 1, so the session entry alone decides.
		   if ((ctx.getSessionContext().getFromSession("PERF_POPUP") != null) && perfLogOn == 1 )
		   {
		       String sProfileUrl = com.ibm.ccd.common.menu.Tools.getURL(218) + "?profile_id="+newProfileId;
		       String tt = UtilBean.getSubmitButtonJS( "<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + sProfileUrl + "'); return false;\"", false,null );
		       out.println( UtilBean.showResult( "Profile info for " + newProfileId + " ready at " + tt) );
		   }
		}
		catch(Throwable t)
		{
			Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Could not display popup"}), t);
		}
		ThreadResource.getResourceForCurrentThread().getDBContext().commit();
	}
	catch(Throwable t)
	{
		// A failure anywhere in the performance block rolls back, and the inner finally still
		// cleans up the database context.
		ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
		t.printStackTrace();
                
		Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Performance: rollback"}), t);
	}
	finally
	{
		ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
	}

	// And clear out the fuzao context.
	FuzaoThread.unregisterThread();
}
// A forward URL set during the request, including the one stored before the login forward, is
// followed here after all cleanup.
if ( null != ctx && null != ctx.getGUIContext() && ctx.getGUIContext().isJSPForwardSet()){	
	StringBuffer params = new StringBuffer("");
	HashMap hm= ctx.getGUIContext().getJSPForwardParams();
	boolean firstPair = true;
	if ( null!= hm && hm.size()>0)
	{
		// Parameters are joined as "?k=v&k=v" in HashMap iteration order, which is not defined.
		java.util.Iterator iter = hm.entrySet().iterator();				
		while(iter.hasNext())
		{
			Map.Entry e = (Map.Entry)iter.next();			
			String prmName =(String)e.getKey();
			String prmValue = (String)e.getValue();
			if (firstPair){  
				params.append("?"+prmName+"="+prmValue+"");				
			}
			else{
				params.append("&"+prmName+"="+prmValue+"");
			}
			firstPair =false;
		}
	}
		// The query string's UTF-8 bytes are read back as ISO-8859-1, so each non-ASCII character
		// becomes several Latin-1 characters: "é" (bytes C3 A9) turns into "Ã©".
		String url = ctx.getGUIContext().getJSPForwardURL()+new String(params.toString().getBytes("UTF-8"),"ISO8859-1");
		// Clears the stored URL so the same forward is not repeated for this context.
		ctx.getGUIContext().setJSPForwardURL(null);
		out.clear();
		pageContext.forward(url);
		return;

}      out.write("\n");
      out.write("\n");
      out.write("\n");
    } catch (Throwable t) {
      // Discards partial output before the container's error handling when the writer is buffered.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Returns the page context to the factory on every path, including the early returns after a
      // forward.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
