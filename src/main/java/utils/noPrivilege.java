/*
 * Renders a warning page saying the user has no privilege for the page entry keyed by subMenu,
 * written to the response from _jspService. The request is first bound to the thread's
 * AustinContext. If the security context is invalid, the request forwards away. Otherwise the code
 * decides whether to mark the context invalid, logs user activity, and writes the head with its
 * menu and session-timeout scripts, a breadcrumb path, the warning body and a footer with timings.
 * A finally block cleans up and commits the thread's DB context, ends the performance log and
 * unregisters the thread; any forward URL left pending in the GUI context is then honored. The
 * request context, ThreadResource perf log and DB context are shared state touched at each stage.
 */
package utils;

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
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Servlet class for the page; every request runs through _jspService on a shared instance, so only
 * the static fields below persist across requests.
 */
public class noPrivilege extends HttpJspBase {
    /**
     * Key passed to every AustinContext lookup here (page id, URL, title, menu, flags), to the
     * activity log and to AustinPerformance; it is static and not final, so a change affects every
     * request.
     */
    static int subMenu = 87;
    public noPrivilege() {
    }
    /**
     * Set once by the double-checked block at the start of _jspService so _jspx_init runs a single
     * time per class.
     */
    private static boolean _jspx_inited = false;
    final public void _jspx_init() throws JspException {
    }
    static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/utils/noPrivilege.jsp#1 $"; 
    static final String cvsTagName = "$Name$"; 
    /**
     * Turns null into an empty string, otherwise URL-encodes with UTF-8, so "a b&c" becomes
     * "a+b%26c"; used only for the bookmark link's query string.
     */
    private static String encodeQueryPart(String value) throws IOException {
        return (value == null) ? "" : URLEncoder.encode(value, "UTF-8");
    }
    /**
     * Writes the whole page into a buffered JspWriter; an early forward and the pending-forward
     * check at the end both rely on clearing that buffer before anything is committed.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        JspWriter out = null;
        noPrivilege thisPage = this;
        Object page = null;
        Stack tfStack = new Stack();
        
        try {
            // Double-checked so that only the first request pays for the synchronized block.
            if (!noPrivilege._jspx_inited) {
                synchronized (this) {
                    if (!noPrivilege._jspx_inited) {
                        _jspx_init();
                        noPrivilege._jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Empty error page URL, session required, 8192-character buffer with autoflush; the
            // buffer is what lets out.clear() discard output before a forward.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            out.write("\n\n\n\n\n\n\n");
            out.write("\n");
            out.write("\n\n");
            out.write("\n");
            out.write("\n\n");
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

	// Replaces the content type set above with the configured charset.
	response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);

	//Synchronized session stuff with AustinContext
    out.write("\n\n");
    out.write("\n\n");
    
	// Must run before getCurrentContext so the context returned reflects this request.
	HTTPUtils.setRequestCtxToCurrent(request);
	AustinContext austinContext = AustinContext.getCurrentContext();
	
//display the html element accordingly if the locale are biDirectional 
    
    out.write("\n\n<html ");
    // Bidirectional locales get dir="RTL" on the html element.
    if (LocaleUtils.isBidiRegion(austinContext.getLocaleContext().getLocale())) {
        out.write(" dir=\"RTL\" ");
    }
    out.write(">\n");

	boolean perfPopup = true;

	// checkString with a null default leaves trigoLogin null when the parameter is absent; when
	// present, the context is rebuilt from the request before the validity check below.
	String trigoLogin = StringUtils.checkString(request.getParameter("trigo_login"), null);
	if (null != trigoLogin) {
		austinContext.initializeContextFromRequest(request);
	}

	// Check if the user is still logged in i.e. security_context is valid;
	// if not, go to the login form
	if ( !austinContext.getSecurityContext().isValid() ) {
        String url = null;

        // Keep the requested url for the login page or a trigo_login request.
        if(subMenu == 298 || null != trigoLogin) {
            url = request.getRequestURI()+"?"+ request.getQueryString();
        }
	    austinContext.getGUIContext().setJSPForwardURL(url);
        out.write("\n");
 // Discards the buffered html tag before forwarding; the return skips the inner try, so its
 // finally (DB cleanup, perf log end, thread unregister) does not run on this path.
 out.clear(); pageContext.forward(Tools.getURL(262) + ""); 
        return;
	}

	try {
		// Paired with FuzaoThread.unregisterThread in the finally below.
		FuzaoThread.registerJSP(austinContext.getPageURL(subMenu));
		// The log is reset so the "Page::" timer begun here and ended in the finally covers only
		// this request.
		ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
		ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::"+austinContext.getPageURL(subMenu));

		// The view action for this page is looked up by the page id plus the "__view" suffix.
		int objectActionId   = ObjectActionInfo.getObjectActionId(austinContext.getPageId(subMenu) + "__view");

	    boolean valid = austinContext.getSecurityContext().hasAccess(objectActionId);

	    if (ObjectActionInfo.getObjectActionName(objectActionId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")) {
	        // If we are accessing the enterprise node, just set it valid.
	        valid = true;
	    }

	    // Names ending in "PANE__view" or "SERVER__view" are treated as allowed whatever hasAccess
	    // returned.
	    if (ObjectActionInfo.getObjectActionName(objectActionId).endsWith("PANE__view") ||
	        ObjectActionInfo.getObjectActionName(objectActionId).endsWith("SERVER__view")) {
	        // If we are accessing a pane or server node, just set it valid.
	        valid = true;
	    }
	    // The exception is for help pages that should show no matter what security object it links to.
	    boolean needSecurityObject = !((subMenu == 87 ||
	            subMenu == 263) ||
	            valid == true ||
	            (subMenu == 213) ||
	            (subMenu == 323) ||
	            (subMenu == 278) ||
	            (subMenu == 263));
	    // indexOf(...) != 0 means the page id does not start with "HELP_"; a page id such as
	    // "HELP_X" gives 0 and keeps the context valid.
	    if ( (austinContext.getPageAustinOnlyFlag(subMenu) == true &&  !(austinContext.isAustin())) || needSecurityObject ) {
		    if (austinContext.getPageId(subMenu).indexOf("HELP_") != 0 ) {
			    // mark the page invalid so that the no-privilege message is shown
		        austinContext.setValid(false);
		    }
		}
		austinContext.getGUIContext().setCurrentSubMenu(subMenu);

		// Read before the locale and logging steps; used as the logged company for Austin users.
		int austinCompanyId = austinContext.getCompanyId();


		out.write("\n\n");
		out.write("\n");
		out.write("\n");
		out.write("<!--\n-- IBM Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n-- restricted by GSA ADP Schedule Contract with IBM Corp.\n-->\n");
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

/*
 * Set the default glyph here
 */
String GB18030_enabled = Configuration.getValue("GB18030_enabled", "off");
String fontstyle = "";
if( GB18030_enabled.equals("on") )
{
    //in IE, this value specifies the glyph
    fontstyle = "style=\"font-family:\u5b8b\u4f53-18030\"";
}

out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");

// The font style string is spliced into the popup cell markup of the client-side show() function.
out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
out.print(fontstyle);
out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");

	// Stopped after the body is written; its difference is printed in the footer script and passed
	// to AustinPerformance.update.
	AustinTimer perfLog = new AustinTimer();

	String myLocaleStr = request.getParameter("locale");
	// The parameter is ignored when missing, empty or the literal text "null".
	if( (null!=myLocaleStr) && (!myLocaleStr.equals("")) && (!myLocaleStr.equals("null")) ) {
		String language = "";
		String country = "";
		String variant = "";
	    // Splits on underscores: "en_US_POSIX" yields language "en", country "US", variant
	    // "POSIX"; "fr" yields "fr", "", "". StringTokenizer skips empty tokens, so "_US" yields
	    // language "US".
	    StringTokenizer tokens = new StringTokenizer(myLocaleStr, "_");
	    if( tokens.hasMoreTokens() ) {
	        language = tokens.nextToken();
	        if( tokens.hasMoreTokens() ) {
	            country = tokens.nextToken();
	            if( tokens.hasMoreTokens() ) {
	                variant = tokens.nextToken();
	            }
	        }
	    }

	    Locale myLoc = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language, country, variant);

	    // A null match leaves the current locale unchanged.
	    if( null != myLoc ) {
		   austinContext.getLocaleContext().setLocale(myLoc);
	    }
	}

	// Only bit 0 of the log flag matters: a flag of 3 gives 3 & 1 = 1 and logs, a flag of 2 gives
	// 0 and does not.
	if( (1 & austinContext.getSecurityContext().getLogFlag()) == 1) {
		int userid = austinContext.getSecurityContext().getUserId();
		int companyid;
		// Non-Austin users are logged under their security context's company, Austin users under
		// the context company read earlier.
		if (!(austinContext.isAustin())) {
			companyid = austinContext.getSecurityContext().getCompanyId();
		} else
			companyid = austinCompanyId;

		GenSecLogUseractivity gen = new GenSecLogUseractivity(userid, companyid,
									 subMenu, new Date());
		// The activity row goes through the same thread DB context that the outer finally later
		// commits or rolls back.
		GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(), gen);
	}

	austinContext.getLocalContext().setPage(subMenu);

	// Ended after the hidden fields are written, so it times the head and breadcrumb output.
	ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::"+austinContext.getPageURL(subMenu));


	// Builds the look whose style sheet and paragraph helpers are used further down.
	if (null!=request.getParameter("display_look")) {
		austinContext.getGUIContext().buildLook(request.getParameter("display_look"));
	}

    out.write("\n\n<html ");
    if (LocaleUtils.isBidiRegion(austinContext.getLocaleContext().getLocale())) {
        out.write(" dir=\"RTL\" ");
    }
    out.write(">\n<head>\n<title>");
    // The title comes from the menu entry for subMenu.
    out.print(Tools.displayTitle(subMenu));
    out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
    out.print(Const.CHARSET_VALUE);
    out.write("\">\n\n");
    out.print(UtilBean.getHeadFont());
    out.write("\n<script src=\"/js/tools.js\"></script>\n\n");
    out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"");
    out.write("/menu4/skins/winclassic.css");
    out.write("\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"");
    out.write("/menu4/skins/winxp.css");
    out.write("\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\n");
    out.write("Menu.prototype.cssFile = \"");
    out.write("/menu4/skins/winxp.css");
    out.write("\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
    out.write("\n\n");
    out.print(austinContext.getGUIContext().getLook().getStyleSheet());
    out.write("\n\n");
    out.print(UtilBean.getAppFont());
    out.write("\n\n");
    // warn the user about the session time out a sixth of the
    // max_inactive_interval before it happens
    final int max_inactive_interval = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);
    final int warn_inactive_time = max_inactive_interval/6;
    out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
    // Seconds are converted to milliseconds because the client compares against Date.valueOf()
    // differences.
    out.print((max_inactive_interval-warn_inactive_time)*1000);
    out.write(")\n        {\n            if (window.confirm(\"");
    out.print(austinContext.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object [] {""+warn_inactive_time/60}));
    out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
    out.print((max_inactive_interval-warn_inactive_time)*1000);
    out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
    out.print((max_inactive_interval-warn_inactive_time)*1000);
    // The number is followed by "-timeSinceLastPost", so the client reschedules for only the time
    // remaining.
    out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
    out.print((max_inactive_interval-warn_inactive_time)*1000);
    out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
    // Escaped for JavaScript because here the message sits inside a quoted writeln argument in the
    // popup window's script.
    out.print(StringUtils.escapeForJS(austinContext.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object [] {""+warn_inactive_time/60})));
    out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
    out.print((max_inactive_interval-warn_inactive_time)*1000);
    out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
    out.print((max_inactive_interval-warn_inactive_time)*1000);
    // IE4 clients reset the session through a hidden iframe and form; other clients use a small
    // popup window that submits the form.
    out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
    out.print((max_inactive_interval-warn_inactive_time)*1000);
    out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
    out.print((max_inactive_interval-warn_inactive_time)*1000);
    out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
    out.print(UtilBean.getToolbarPos());
    out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");

	// fullparents wraps the breadcrumb table; path2root collects its cells from leaf to root.
	StringBuffer fullparents = new StringBuffer();
	StringBuffer path2root = new StringBuffer();
	TopMenu2 tmp = austinContext.getMenu(subMenu);
	// The leaf menu's color scheme supplies the separator image for every level.
	IColorScheme cs = austinContext.getGUIContext().getColorScheme(tmp.getColorSchemeName());
	fullparents.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
	path2root.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");

	// The current page's cell is unlinked and takes width 100%.
	path2root.append("<b><font color='" + "#111111" + "'>").append(tmp.getMainPageName()).append("</font></b>").append("</td>" );
	// Each pass builds a fresh buffer with the parent's link cell and a separator, then appends
	// the previous buffer, so the result reads root first. For leaf C under B under root A: A's
	// name, separator, B's main page name, separator, C.
	while (tmp.getParentMenu()!=null)
	{
		tmp = tmp.getParentMenu();
		// The topmost menu shows its name, the others their main page name.
		String curr = (tmp.getParentMenu() == null ? tmp.getName() : tmp.getMainPageName());
		StringBuffer tab = path2root;
		path2root = new StringBuffer();
		path2root.append("<td valign='middle' nowrap style='font-size:7pt'>");
		path2root.append("<a target=rightframe href='" + austinContext.getPageURL(tmp.getMainPageId()) + "'>");
		path2root.append("<b><font color='" + "#111111" + "'>").append(curr).append("</font></b>").append("</a>");
		path2root.append("</td>");
		path2root.append("<td valign='middle'>" + cs.getSeparatorImgTag() + "</td>");
        path2root.append(tab);
	}
	// The finished table is later written inside a JavaScript string and assigned to the parent
	// window's path_of_active_page element.
	fullparents.append(path2root);
	fullparents.append("</tr></table>");

    out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");

	// The bookmark link is built only for pages flagged as addable or bookmarkable.
	if (austinContext.getPageAddFlag(subMenu) || austinContext.getPageBookmarkableFlag(subMenu)) {

		StringBuffer lnkBuf = new StringBuffer();
		lnkBuf.append("<a class=popupMenu target=rightframe href=\"").append(austinContext.getPageURL(subMenu));
		// append the request parameters as the query string
		Enumeration name = request.getParameterNames();
		if (name.hasMoreElements()) {
			lnkBuf.append("?");
			String requestname = (String) name.nextElement();
			lnkBuf.append(encodeQueryPart(requestname)).append("=").append(encodeQueryPart(request.getParameter(requestname)));
			while (name.hasMoreElements()) {
				lnkBuf.append("&amp;");
				requestname = (String) name.nextElement();
				lnkBuf.append(encodeQueryPart(requestname)).append("=").append(encodeQueryPart(request.getParameter(requestname)));
			}
		}
		lnkBuf.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
		lnkBuf.append(austinContext.getPageTitle(subMenu)).append("</td></a>");

		// The link HTML is escaped for JavaScript and handed to addLink only when the frames
		// top.frames[0].frames[0].frames[0] and its LastVisitedModule instance exist.
		String title = lnkBuf.toString();

            out.write("\n   page_bookmark_mylinks_submenu_id = '");
            out.print( austinContext.getPageId(subMenu) );
            out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
            out.print( subMenu );
            out.write("', '");
            out.print( StringUtils.escapeForJS(title) );
            out.write("');\n           }\n        }\n    }\n");

	}

    out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
    out.print(fullparents.toString() );
    out.write("\";\n    }\n}\n\n</script>\n\n");

    	// Place a hidden field with the pageId here.
    	out.println("<input type=hidden name=pageId value='"+subMenu+"'>");
    	out.println("<input type=hidden name=pageStr value='" + austinContext.getPageId(subMenu) +"'>");
	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::"+austinContext.getPageURL(subMenu));
	ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::"+austinContext.getPageURL(subMenu));
        // The invalid branch shows the localized warning, then resets the flag so a later page
        // using this context does not repeat it unless it marks the context invalid itself.
        if (!austinContext.isValid()) {
            out.println(austinContext.getGUIContext().getLook().startParagraph(subMenu,austinContext.
                getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1));
            out.println(austinContext.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString()+ "<br>");
            out.println(austinContext.getGUIContext().getLook().endParagraph());
            // Reset valid to true once the warning has been displayed.
	    austinContext.setValid(true);
        } else {

// The valid branch also ends in a warning paragraph, with fixed English text after the client-side
// setup script.
out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
    out.print( StringUtils.escapeForJS(austinContext.getMessage(1974).toString()) );
    out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
    out.print( StringUtils.escapeForJS(austinContext.getMessage(9577).toString()) );
    out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
    out.print( (LocaleUtils.isBidiRegion(austinContext.getLocaleContext().getLocale()) ? "true" : "false") );
    out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
    // The client length check is switched off only when the default locale is "ja_JP".
    out.print( Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false");
    out.write(";\n\n</script>\n");
    out.write("\n");
    out.print(austinContext.getGUIContext().getLook().startParagraph(subMenu,"Warning",-1));
    out.write("\n" +
                           "You do not have privilege to access this page.<br>\n");
    out.print(austinContext.getGUIContext().getLook().endParagraph());
    out.write("\n");
    out.write("\n");
    out.write("\n");
    out.write("\n");
    out.write("\n<!-- start footer -->\n\n");
 } 
	// Closes the body timer begun after the header.
	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::"+austinContext.getPageURL(subMenu));

    out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");

    // Timing failures are printed and ignored so the footer and bottom row are still written.
    try {
    	perfLog.stop();
    	out.println("sPerformance += \"[Server (ms): " + perfLog.getDiff() + "]\";");
    	AustinPerformance.update(subMenu, perfLog.getDiff());
    } catch (Throwable t) {
    	t.printStackTrace();
    }

    out.write("\n// alert(sPerformance);\n</script>\n\n");
 // The look writes the bottom row for this page.
 out.println(austinContext.getGUIContext().getLook().displayBottomRow(subMenu)); 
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
 }	catch(Throwable t) {
	  // Send the browser back to the main page in the user's locale, or show the
	  // stack trace instead when exceptions are visible.
	  String user_infoId = StringUtils.checkString(austinContext.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"),"");
	  // By default the browser is sent to the URL Tools.getURL(71) returns, with that locale
	  // appended.
	  String exceptionWithNoUserInfoId = "" +
		  "<script language=\"JavaScript\">\n" +
		  "top.document.location.href = \"" + Tools.getURL(71) + "?locale=" + user_infoId + "\"\n" +
		  "</script>\n";
	  try {
	       // AustinException instances are not logged here; any other throwable is logged under
	       // "jsp.footer".
	       if (!(t instanceof AustinException)) {
	            Logger.getLogger("jsp.footer").error(austinContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object [] {"Not an AustinException"}), t);
	       }
	       String exVisibility = Configuration.getValue("exception_visible", "");
	       // The stack trace replaces the redirect script only when "exception_visible" is exactly
	       // "true" and the user is Austin.
	       if ("true".equals(exVisibility) && austinContext.isAustin()) {
	         CharArrayWriter cw = new CharArrayWriter(1000);
       	     PrintWriter pw = new PrintWriter(cw);
             t.printStackTrace(pw);
	         exceptionWithNoUserInfoId = UtilBean.showError(cw.toString());
	         pw.close();
	      }
	  } catch (Throwable tt) {
	  } finally {
        // Failures while building the message are swallowed, so whichever string is current at
        // this point is written.
        out.println(exceptionWithNoUserInfoId);
	  }
 } finally {
    try {
        // Cleans up the DB context before switching it to a transaction for the performance dump.
        ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
		ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::"+austinContext.getPageURL(subMenu));
    	ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
		// dump returns the id shown in the profile link below.
		int profileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
		try {
			// The profile button appears only when the session holds "PERF_POPUP"; perfPopup is
			// set true earlier and not changed.
			boolean doPerf = austinContext.getSessionContext().getFromSession("PERF_POPUP")!=null;
	    	if (doPerf && perfPopup==true) {
	    	    String href=Tools.getURL(218) + "?" + "profile_id" + "=" + profileId;
	    	    StringBuffer perfOnClick = new StringBuffer();
	    	    StringBuffer buttonLabel = new StringBuffer();
	    	    buttonLabel.append("<b><u> Page Profile </u></b>");
	    	    perfOnClick.append("onClick=\"openTrigoPopupWin('").append(href).append("'); return false;\"");
	    	    String buttonStr = UtilBean.getSubmitButtonJS(buttonLabel.toString(), perfOnClick.toString(),false,null);
                out.println(UtilBean.showResult("Profile info for "+profileId+" ready at " + buttonStr));
    		}
		}  catch (Throwable tt) {
		  Logger.getLogger("jsp.footer").error(austinContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object [] {"Could not display popup"}), tt);
		}

        // Commits the dump; any failure in this block rolls back and is logged, and the finally
        // cleans up the DB context either way.
        ThreadResource.getResourceForCurrentThread().getDBContext().commit();
	} catch(Throwable t2){
		ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
		t2.printStackTrace();
		Logger.getLogger("jsp.footer").error(austinContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Performance: rollback"}), t2);
	} finally {
		 ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
	}
	// Runs after the cleanup attempt, matching the registerJSP call at the start of the inner try.
	FuzaoThread.unregisterThread();
 }
// A forward set in the GUI context during rendering is performed here, after all the output above
// has been buffered.
if( (null != austinContext) && (null != austinContext.getGUIContext()) && ( austinContext.getGUIContext().isJSPForwardSet()) ) {
    StringBuffer paramsInURL = new StringBuffer("");
    HashMap forwardParams = austinContext.getGUIContext().getJSPForwardParams();
    if( (null != forwardParams) && (forwardParams.size() > 0) ) {
        int ix = 0;
        // Parameters are joined in the map's iteration order as "?k=v&k=v", with names and values
        // appended as given.
        for( java.util.Iterator iter = forwardParams.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry parameter = (Map.Entry)iter.next();
            String paramname = (String)parameter.getKey();
            String paramvalue = (String)parameter.getValue();
            if( ix == 0 ) paramsInURL.append("?" + paramname + "=" + paramvalue + "");
            else paramsInURL.append("&" + paramname + "=" + paramvalue + "");
            ix++;
        }
    }

    //get the encoded url
    String newURL = austinContext.getGUIContext().getJSPForwardURL() + new String(paramsInURL.toString().getBytes("UTF-8"),"ISO8859-1");
    // Cleared so the next request using this GUI context does not forward again.
    austinContext.getGUIContext().setJSPForwardURL(null);
    out.clear(); pageContext.forward(newURL);
} else {
out.write("\n");
out.write("\n");
out.write("\n");
 }

    } catch (Throwable t) {
      // Discards any buffered output and lets the page context handle the error.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!tfStack.empty()) ((Tag)tfStack.pop()).release();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
