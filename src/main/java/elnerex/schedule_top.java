/*
 * Serves one request by rendering an HTML page for the page id in subMenu. It rebinds the
 * request's AustinContext, forwards away when the security context is invalid, and checks view
 * access. It then writes the header (session-timeout scripts, breadcrumb path, bookmark link) and
 * a body with one paragraph for each of three linked pages the user may view. The per-thread perf
 * log brackets the page, header and body phases. A rendering error becomes a client-side redirect
 * script, and the inner finally cleans the DB context, stores the perf log in a transaction and
 * unregisters the thread. After that, a pending forward recorded in the GUI context is carried
 * out, and the outer finally releases the page context.
 */
package elnerex;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecLogUseractivity;
import com.ibm.ccd.common.gendb.GenSecLogUseractivityTable;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.menu.TopMenu2;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ccd.perf.common.AustinPerformance;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

//
// Generated file
//

public class schedule_top
  extends HttpJspBase
{

/**
 * Every context lookup below (URL, page id, menu, title, access and bookmark flags, activity log)
 * is keyed by this value. Because it is static and not final, all requests and threads read the
 * same value.
 */
static int  subMenu  = 228;

  /**
   * Runs once, before the first request is served, through the guarded call in _jspService.
   */
  public final void _jspx_init()
    throws JspException
  {
  }

  /**
   * Set to true right after _jspx_init runs, so later requests skip the synchronized block.
   */
  private static boolean _jspx_inited = false;

  /**
   * Output goes through the buffered JspWriter from the page context, so out.clear() before each
   * forward only works while nothing has been flushed to the client.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    JspFactory _jspxFactory= null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;

    // Any tag pushed here is released in LIFO order by the outermost finally.
    Stack _jspx_resourceInjectionTags = new Stack();

    try {
        // Double-checked guard: the unsynchronized test keeps the lock off the normal path, and
        // the second test inside the lock stops two first requests from both running init.
        if (!_jspx_inited) {
            synchronized (this) {
                if (!_jspx_inited) {
                    _jspx_init();
                    _jspx_inited = true;
                }
            }
        }
        _jspxFactory = JspFactory.getDefaultFactory();
        // This content type is set before the writer exists; it is replaced further down by the
        // configured charset while the response is still uncommitted.
        response.setContentType("text/html;charset=ISO-8859-1");
        // Arguments: no error page URL, session required, an 8192-char buffer and autoflush on, so
        // output reaches the client only once the buffer fills or the page ends.
        pageContext = _jspxFactory.getPageContext(this, request, response,
        			"", true, 8192, true);
        application = pageContext.getServletContext();
        config  = pageContext.getServletConfig();
        session = pageContext.getSession();
        out = pageContext.getOut();

      out.write("<!---- Example Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- \u00c3\u00af\u00c2\u00bf\u00c2\u00bd Copyright Example Corp. 2000, 2007 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n -- restricted by GSA ADP Schedule Contract with Example Corp.\n-->\n\n");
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
      out.write("\n\n");

// Replaces the earlier ISO-8859-1 content type with the charset from Const, which the meta tag in
// the head also prints.
response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);

      out.write("\n\n");
      out.write("\n\n");

// re-initiate the AustinContext for every request
HTTPUtils.setRequestCtxToCurrent(request);
// fetch the current AustinContext
final com.ibm.ccd.common.context.AustinContext austinCtx = AustinContext.getCurrentContext();
      out.write("\n\n<html ");
// Right-to-left locales get dir="RTL" on the html element; the same test is repeated for the
// second html tag and for the isBidiUser script variable.
if (com.ibm.ccd.common.util.LocaleUtils.isBidiRegion(austinCtx.getLocaleContext().getLocale())) {
      out.write(" dir=\"RTL\" ");
}
      out.write(">\n");

	// Never changed in this page; together with the PERF_POPUP session entry it decides whether
	// the page-profile link is printed in the finally block.
	boolean showPopupSwitch = true;	

	// check whether or not the method was called with the login page
	// to authenticate all available security parameters.
	final String trigo_login = com.ibm.ccd.common.util.StringUtils.checkString(request.getParameter("trigo_login"), null);
	// The context is rebuilt from the request parameters only when trigo_login is present;
	// otherwise the context set by setRequestCtxToCurrent is used as it stands.
	if (null != trigo_login)
		austinCtx.initializeContextFromRequest(request);

	// If the current context is invalid then redirect the user to the function page.
	if (!austinCtx.getSecurityContext().isValid()) 
	{
		// Stays null unless the URL should be remembered, so a stale forward target from an
		// earlier page is cleared in the GUI context.
		String forwardURL = null;
		
	    // remember the requested URL so that it can be forwarded to after the login
  	    if (subMenu == 298 || 
 			null != trigo_login)
  	    {
			// For example, a request for /p.jsp with query a=1 stores "/p.jsp?a=1". With subMenu
			// fixed at 228, only the trigo_login case reaches this line.
			forwardURL = request.getRequestURI() + "?" + request.getQueryString();
		}
		
		austinCtx.getGUIContext().setJSPForwardURL(forwardURL);
		// before forwarding, a call to clear resets the output buffer,
		// the response must not have been committed yet
		out.write("\n");
        // clear() discards everything buffered so far; forward() needs an uncommitted response,
        // and the 8192-char buffer has not filled at this point.
        out.clear();
 		// The return skips all page rendering, but the outer finally still releases the page
 		// context.
 		pageContext.forward(Tools.getURL(262)+"");
      	return;
	}

	try
	{
      // Registers the page with FuzaoThread; the matching unregisterThread call is at the end of
      // the inner finally block.
      FuzaoThread.registerJSP(austinCtx.getPageURL(subMenu));
      // Resetting first drops timings left on this pooled thread's perf log by an earlier request.
      // The "Page::" timer begun next is ended in the finally block.
      com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
      com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + austinCtx.getPageURL(subMenu));
	// Determine if the current user has authority to display the page requested.
	int opId = ObjectActionInfo.getObjectActionId(austinCtx.getPageId(subMenu) + "__view");
	// The view permission is looked up by the action named after the page id with "__view"
	// appended.
	boolean permitForHomePage = austinCtx.getSecurityContext().hasAccess(opId);

	// enterprise, pane and server pages are always viewable
	String actionName = ObjectActionInfo.getObjectActionName(opId);
	// Enterprise, PANE and SERVER view actions grant access even when hasAccess returned false.
	if (actionName.equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")
	    || actionName.endsWith("PANE__view")
	    || actionName.endsWith("SERVER__view"))
	{
	    permitForHomePage = true;
	}

	// Access is denied when the user has no view access to the page,
	// unless the page is one of the always reachable ones.
	boolean showAccessDeniedMsg = false;
	// Several fixed page ids are exempt from the check. With subMenu at 228, none of them matches,
	// so the whole test reduces to !permitForHomePage.
	if ((subMenu != 87) &&
			(subMenu != 263) &&
			(!permitForHomePage) &&
			(subMenu != 213) &&
			(subMenu != 323) &&
			(subMenu != 278) &&
			(subMenu != 263))
	{
		showAccessDeniedMsg = true;
	}
	// A page flagged Austin-only is treated like a denied page when the current user is not an
	// Austin user.
	if (showAccessDeniedMsg ||
		(austinCtx.getPageAustinOnlyFlag(subMenu) && !austinCtx.isAustin())
	)
	{
		// Admin is just concerned with displaying an error message,
		// not all the page's GUI elements.
		// That's why an exception isn't thrown in this case.
		// This invalid flag is processed as soon as the top menu is built.
		// By doing so, coherence is kept.
		if (austinCtx.getPageId(subMenu).indexOf ("HELP_") != 0) {
			// Help pages (page id starting with HELP_, i.e. indexOf returns 0) are never marked
			// invalid. For others, the flag is read and reset when the body is rendered.
			austinCtx.setValid (false);
		}
	}

	// Records this page as the current sub-menu in the GUI context before any menu output is
	// built.
	austinCtx.getGUIContext().setCurrentSubMenu(subMenu);
	int company_id=austinCtx.getCompanyId();
      out.write("\n\n");
      out.write("\n");
      out.write("\n");
      out.write("<!--\n-- Example Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n-- restricted by GSA ADP Schedule Contract with Example Corp.\n-->\n");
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

	// Empty unless GB18030_enabled is "on" (default "off"); it is spliced into the popup table
	// cell in the show() script.
	String fontStyle = "";
	if (Configuration.getValue("GB18030_enabled", "off").equals("on"))
		fontStyle = "style=\"font-family:\u5b8b\u4f53-18030\"";

      out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
      out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
      out.print( fontStyle );
      out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");

	// The timer is stopped just before the footer. Its getDiff() is written into the sPerformance
	// script and passed to AustinPerformance.update for this page.
	AustinTimer timerObject = new AustinTimer();

    // A locale parameter that is missing, empty or the literal text "null" leaves the context
    // locale unchanged.
    String locale = request.getParameter("locale");
    if ((null != locale) && !locale.equals("") && !locale.equals("null"))
    {	    	
		String language,country,variant;
		language = "";
		country = "";
		variant = "";
		// Splits on underscores. For example, "fr_CA" gives language "fr", country "CA" and
		// variant "", while "de" sets only the language.
		StringTokenizer st = new StringTokenizer(locale,"_");
		
		if (st.hasMoreTokens())
		{
			language = st.nextToken();
			if (st.hasMoreTokens())
			{
				country = st.nextToken();
				if (st.hasMoreTokens())
					variant = st.nextToken();
			}
		}
		
		Locale l = com.ibm.ccd.common.util.LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language,country,variant);
		
		// When no close match is found, the context keeps its current locale.
		if (l != null) 
		{
			austinCtx.getLocaleContext().setLocale(l);
		}
	}

	// For the Security Activity logs
	if (1 == (1 & austinCtx.getSecurityContext().getLogFlag()))
	{
		int currentUserId = austinCtx.getSecurityContext().getUserId();
		// For an Austin user the visit is logged against the context's company id; for others it
		// uses the company id of the logged-in user's security context.
		int visitedCompanyId = (austinCtx.isAustin() ?  company_id : austinCtx.getSecurityContext().getCompanyId());
		GenSecLogUseractivityTable.insert (
				com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getDBContext(),
				new GenSecLogUseractivity(currentUserId,
										  visitedCompanyId,
										  subMenu,
										  new Date()));
	}

	// Stores the page id in the local context as well as the GUI context, for the code that runs
	// later in this request.
	austinCtx.getLocalContext().setPage(subMenu);
	
	// The header timer is ended once the hidden pageId inputs are written, and the body timer
	// starts immediately after.
	com.ibm.ccd.common.context.ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + austinCtx.getPageURL(subMenu));

	// this is used for the change style implementation.
	if(null != request.getParameter("display_look"))
	{
		// A display_look parameter rebuilds the look before its style sheet is printed into the
		// head below.
		austinCtx.getGUIContext().buildLook(request.getParameter("display_look"));
	}
	
      out.write("\n\n<html ");
if (com.ibm.ccd.common.util.LocaleUtils.isBidiRegion(austinCtx.getLocaleContext().getLocale())) {
      out.write(" dir=\"RTL\" ");
}
      out.write(">\n<head>\n<title>");
      out.print( Tools.displayTitle(subMenu ));
      out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
      out.print( Const.CHARSET_VALUE );
      out.write("\">\n\n");
      out.print( com.ibm.ccd.common.jspTools.UtilBean.getHeadFont() );
      out.write("\n<script src=\"/js/tools.js\"></script>\n\n");
      out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
      out.write("\n\n");
      out.print (austinCtx.getGUIContext().getLook().getStyleSheet());
      out.write("\n\n");
      out.print (com.ibm.ccd.common.jspTools.UtilBean.getAppFont());
      out.write("\n\n");

// Falls back to 1800 seconds when max_inactive_interval is missing or not an integer.
int max_inactive_interval_in_seconds = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);
// The warning comes a sixth of the timeout before expiry. For example, 1800 gives 300, the first
// check at (1800 - 300) * 1000 = 1500000 ms, and a message of 300 / 60 = 5 minutes. Integer
// division makes a timeout under 360 seconds show 0 minutes.
int warning_interval_in_seconds = max_inactive_interval_in_seconds / 6;

      // The client compares the time since the last post with the threshold. If it has not been
      // reached, the check is rescheduled for the remaining threshold minus elapsed time; once
      // reached, the user is asked whether to submit the reset form.
      out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
      out.print( (max_inactive_interval_in_seconds-warning_interval_in_seconds)*1000 );
      out.write(")\n        {\n            if (window.confirm(\"");
      out.print( austinCtx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT,
	            new Object[] {warning_interval_in_seconds/60 + ""} ));
      out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print( (max_inactive_interval_in_seconds-warning_interval_in_seconds)*1000 );
      out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print( (max_inactive_interval_in_seconds-warning_interval_in_seconds)*1000 );
      out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
      out.print( (max_inactive_interval_in_seconds-warning_interval_in_seconds)*1000 );
      out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
      // The message is escaped for JavaScript here because it is written inside a single-quoted
      // writeln string in the popup window.
      out.print( StringUtils.escapeForJS(austinCtx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT,
	            new Object[] {warning_interval_in_seconds/60 + ""} )));
      out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print( (max_inactive_interval_in_seconds-warning_interval_in_seconds)*1000 );
      out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print( (max_inactive_interval_in_seconds-warning_interval_in_seconds)*1000 );
      // IE4 clients get a hidden iframe and reset form written into this page. Other clients build
      // a small popup that asks and submits the reset form itself.
      out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print( (max_inactive_interval_in_seconds-warning_interval_in_seconds)*1000 );
      out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print( (max_inactive_interval_in_seconds-warning_interval_in_seconds)*1000 );
      out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
      out.print( com.ibm.ccd.common.jspTools.UtilBean.getToolbarPos() );
      out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");

// build the path of the active page, from the root menu down to the current page
StringBuffer ibmSSpath = new StringBuffer();
// Holds the path cells built so far, ordered from the top menu down to this page; wrapped in a
// table row after the loop.
StringBuffer pathCells = new StringBuffer();
TopMenu2 tmb = austinCtx.getMenu(subMenu);
// The color scheme of this page's menu supplies the separator image placed between path cells.
IColorScheme colorScheme = austinCtx.getGUIContext().getColorScheme(tmb.getColorSchemeName());
ibmSSpath.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
pathCells.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
pathCells.append("<b><font color='#111111'>");
// The current page is the last cell: bold and not a link, because the user is already on it.
pathCells.append(tmb.getMainPageName());
pathCells.append("</font></b></td>");
// each parent menu is put in front of the cells built so far
while (tmb.getParentMenu() != null)
{
	tmb = tmb.getParentMenu();
	// The top-most menu shows its own name; intermediate menus show the name of their main page.
	String menuName = null == tmb.getParentMenu() ? tmb.getName() : tmb.getMainPageName();
	StringBuffer previousCells = pathCells;
	pathCells = new StringBuffer();
	pathCells.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='");
	pathCells.append(austinCtx.getPageURL(tmb.getMainPageId()));
	pathCells.append("'><b><font color='#111111'>");
	pathCells.append(menuName);
	pathCells.append("</font></b></a></td>");
	pathCells.append("<td valign='middle'>" + colorScheme.getSeparatorImgTag() + "</td>");
	pathCells.append(previousCells);
}
ibmSSpath.append(pathCells);
ibmSSpath.append("</tr></table>");

      out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");

// The bookmark link is only built for pages flagged as addable or bookmarkable.
if ( austinCtx.getPageAddFlag(subMenu) ||
	  austinCtx.getPageBookmarkableFlag(subMenu) )
{
	StringBuffer buf = new StringBuffer("<a class=popupMenu target=rightframe href=\"");
	buf.append(austinCtx.getPageURL(subMenu));

	// Rebuilds this request's query string, with names and values URL-encoded as UTF-8. For
	// example, a=1 and b=x y give "?a=1&b=x+y"; for a repeated parameter only its first value is
	// kept by getParameter.
	Enumeration en = request.getParameterNames();
	if (en.hasMoreElements())
	{
		buf.append("?");
		String pn = (String)en.nextElement();
		buf.append(URLEncoder.encode(pn, "UTF-8"));
		buf.append("=");
		buf.append(URLEncoder.encode(request.getParameter(pn), "UTF-8"));
		
		while (en.hasMoreElements())
		{
			buf.append("&");
			pn = (String)en.nextElement();
			buf.append(URLEncoder.encode(pn, "UTF-8"));
			buf.append("=");
			buf.append(URLEncoder.encode(request.getParameter(pn), "UTF-8"));
		}
	}
	buf.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
	buf.append(austinCtx.getPageTitle(subMenu));
	buf.append("</td></a>");

      out.write("\n   page_bookmark_mylinks_submenu_id = '");
      out.print( austinCtx.getPageId(subMenu));
      // The link is added only when the nested frames and the LastVisitedModule instance exist;
      // otherwise the script does nothing.
      out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
      out.print( subMenu);
      out.write("', '");
      // The link HTML is escaped for JavaScript because it is passed as a single-quoted string
      // argument to addLink.
      out.print( StringUtils.escapeForJS(buf.toString()));
      out.write("');\n           }\n        }\n    }\n");

}

      out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
      // The path HTML uses single-quoted attributes so that it can sit inside this double-quoted
      // script string.
      out.print( ibmSSpath.toString());
      out.write("\";\n    }\n}\n\n</script>\n\n");

// Hidden inputs expose the numeric page id and the page id string to the page's scripts.
out.println("<input type=hidden name=pageId value='" + subMenu + "'>");	
out.println("<input type=hidden name=pageStr value='" + austinCtx.getPageId(subMenu) + "'>");

ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + austinCtx.getPageURL(subMenu));
ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + austinCtx.getPageURL(subMenu));

// The invalid flag set by the access check is reported here instead of the body.
if (!austinCtx.isValid()) {
	/* DISPLAY any access check warning */
  out.println( austinCtx.getGUIContext().getLook().startParagraph(subMenu, austinCtx.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1));
    out.println (austinCtx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");
  out.println( austinCtx.getGUIContext().getLook().endParagraph());
	// The flag is restored right after the warning, so the shared context is not left invalid for
	// the next request.
	austinCtx.setValid(true);
} else {

      out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
      out.print( StringUtils.escapeForJS(austinCtx.getMessage(1974).toString() ) );
      out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
      out.print( StringUtils.escapeForJS(austinCtx.getMessage(9577).toString() ) );
      out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
      out.print( LocaleUtils.isBidiRegion(austinCtx.getLocaleContext().getLocale()) ? "true" : "false" );
      out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
      out.print( Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false");
      out.write(";\n\n</script>\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");

// Built from the request; its back table is printed at the end of the body.
BackLink backLink = new BackLink(request);

      out.write("\n");

	// Each of the three sections below is shown only when the user has the matching view
	// permission. Each writes the linked page's title and description in a look paragraph, so a
	// user with none of them sees only the back table.
	if (austinCtx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_JOB_CONSOLE__view)) { // Job Console page

      out.write("\n");
      out.print( austinCtx.getGUIContext().getLook().startParagraph(231,  austinCtx.getPageTitle( 231 ), 231, request));
      out.print( austinCtx.getPageDescription( 231 )); 
      out.write("\n");
      out.print( austinCtx.getGUIContext().getLook().endParagraph());
      out.write("\n");

	 }

      out.write("\n");

	if (austinCtx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_ENTRY_PROCESSOR_RUNS__view)) { // Job Run Dashboard

      out.write("\n");
      out.print( austinCtx.getGUIContext().getLook().startParagraph(230,  austinCtx.getPageTitle( 230 ), 230, request));
      out.print( austinCtx.getPageDescription( 230 )); 
      out.write("\n");
      out.print( austinCtx.getGUIContext().getLook().endParagraph());
      out.write("\n");

	 }

      out.write("\n");

	if (austinCtx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_SCH_SCHEDULE_STATUS__view)) { // Service Controller page

      out.write("\n");
      out.print( austinCtx.getGUIContext().getLook().startParagraph(227,  austinCtx.getPageTitle( 227 ), 227, request));
      out.print( austinCtx.getPageDescription( 227 )); 
      out.write("\n");
      out.print( austinCtx.getGUIContext().getLook().endParagraph());
      out.write("\n");

	 }

      out.write("\n");
      out.print( backLink.displayBackTable() ); 
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n<!-- start footer -->\n\n");
  }

// Ends the body timer on both branches, the warning and the normal body.
ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + austinCtx.getPageURL(subMenu));

      out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");
 
// Timer or statistics errors are only printed, so the closing script, bottom row and page end are
// still written.
try
{
    timerObject.stop();
	out.println("sPerformance += \"[Server (ms): " + timerObject.getDiff() + "]\";");
	AustinPerformance.update (subMenu, timerObject.getDiff());
}
catch (Throwable t)
{
	t.printStackTrace();
}

      out.write("\n// alert(sPerformance);\n</script>\n\n");

// The bottom row is written after the closing script and before the closing body and html tags.
out.println(austinCtx.getGUIContext().getLook().displayBottomRow(subMenu));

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
catch(Throwable t)
{
	/*
		If the exception is caught, redirect the user
		to the site's root page
	*/
    String strLocale = com.ibm.ccd.common.util.StringUtils.checkString(austinCtx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");
	// The default error output is a script that sends the top window to a fixed URL, carrying the
	// user's locale setting (empty when unset).
	String  _builtin_html="<script language=\"JavaScript\">\ntop.document.location.href = \"" + Tools.getURL(71) + "?locale=" + strLocale +"\"\n" +
			"</script>\n";

	try
	{
		// it is an exception that hasn't been caught before
		if (!(t instanceof AustinException))
		{
			Logger dbLogger = Logger.getLogger("jsp.footer");
			dbLogger.error(austinCtx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
												new Object[] {"Not an AustinException"} ) , t);
		}

		// The stack trace is shown only when exception_visible is "true" and the user is an Austin
		// user; it replaces the redirect script.
		if ("true".equals(Configuration.getValue("exception_visible", "")) && austinCtx.isAustin())
		{
			// display the exception if exception_visible is set in the configuration
			CharArrayWriter caw = new CharArrayWriter(1000);
			PrintWriter pw = new PrintWriter(caw);
			t.printStackTrace(pw);
	
			_builtin_html = UtilBean.showError(caw.toString());

			pw.close();
		}
	}
	catch (Throwable t2)
	{
		// swallow it
	}
	finally
	{
	// Printing in finally means either the redirect script or the stack trace is written even if
	// logging or formatting fails.
	out.println(_builtin_html);
	}
}
finally
{
	/*
		de-allocate any resources
	   and record the page profile
	*/
	try
	{
		// cleanup before the web container cleans up the pool later on.
		ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();

		// The DB context is cleaned up first, then the overall page timer is ended.
		ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + austinCtx.getPageURL(subMenu));

		// open db transaction
		ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
		
		// The perf log is written to the database inside the transaction opened just above; the id
		// it returns names the stored profile.
		int id = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
		try
		{
			// The profile link appears only when the session holds PERF_POPUP; a failure here is
			// logged and does not stop the commit.
			if ((austinCtx.getSessionContext().getFromSession("PERF_POPUP") != null) && showPopupSwitch )
			{
				String profile_url = Tools.getURL(218)+"?profile_id="+id;
				out.println(UtilBean.showResult("Profile info for " + id + " ready at " + UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + profile_url + "'); return false;\"", false, null)));
			}
		} catch (Throwable tt) { Logger.getLogger("jsp.footer").error(austinCtx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Could not display popup"}), tt); }
		
		// The commit covers the perf dump; any failure in this block rolls back and is logged, and
		// the inner finally always cleans up the DB context again.
		ThreadResource.getResourceForCurrentThread().getDBContext().commit();
	} 
	catch (Throwable t) 
	{ 
		ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
		t.printStackTrace(); Logger.getLogger("jsp.footer").error(austinCtx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Performance: rollback"}), t); 
	}
	finally
	{
		// close db and cleanup everything
		ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();	
	}
	
	// Matches the registerJSP call made before rendering. It also runs when rendering threw, but
	// not when the invalid-context forward returned earlier.
	FuzaoThread.unregisterThread();	
}

// A forward requested by code run during this page is carried out only after rendering and cleanup
// have finished.
if ( null != austinCtx && null != austinCtx.getGUIContext() && false != austinCtx.getGUIContext().isJSPForwardSet() )
{		
		// The first entry is prefixed with "?" and every later one with "&". For example, a=1 and
		// b=2 give "?a=1&b=2" in the map's iteration order; names and values are not URL-encoded
		// here.
		StringBuffer strQueryParams = new StringBuffer("");
		HashMap mapQueryParams = austinCtx.getGUIContext().getJSPForwardParams();	
		
		if ( null != mapQueryParams && mapQueryParams.size() > 0 ) 
		{
			Set entrySet = mapQueryParams.entrySet();
			Iterator it = entrySet.iterator();
			
			String strName;
			String strValue;
			int i = 0;
			
			while( it.hasNext() )
			{	
			    Map.Entry mapEntry = (Map.Entry) it.next();
			    strName = ( String ) mapEntry.getKey();
			    strValue = ( String ) mapEntry.getValue();
			    
	    		if ( i == 0 )
	    		{
	    			 strQueryParams.append("?" + strName + "=" + strValue +  "");
	    		}
				else
				{
					strQueryParams.append("&" + strName + "=" + strValue +  "");
				}
				i++;
		  	}
		}
		
		
	// The query string's UTF-8 bytes are read back as ISO-8859-1 characters, so each non-ASCII
	// character becomes one character per byte; for example, "é" becomes two characters.
	String forwardURL = austinCtx.getGUIContext().getJSPForwardURL() + new String ( strQueryParams.toString().getBytes("UTF-8"),
																                    "ISO8859-1"
																    );
	// Clearing the stored URL keeps a later request with the same context from repeating this
	// forward.
	austinCtx.getGUIContext().setJSPForwardURL(null);
			// before doing any writing to the output stream, a call to clear resets it
	        out.clear();								
			pageContext.forward (forwardURL);		
			
			return;
}
    
      out.write("\n");
      out.write("\n");
      out.write("\n");

    } catch (Throwable t) {
      // Whatever is still buffered is dropped before the container's page-exception handling takes
      // over.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_resourceInjectionTags.empty()) {
        ((Tag) _jspx_resourceInjectionTags.pop()).release();
      }

      // Releases the page context whenever the factory was obtained, including after the early
      // returns taken for forwards.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
