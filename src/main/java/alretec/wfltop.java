/*
 * Renders a menu landing page for sub-menu 268 as HTML. It checks the session and the page's view
 * access, applies a requested locale and look, and logs user activity when enabled. It then writes
 * a head with session-timeout scripts and a breadcrumb path pushed into the parent frame, followed
 * by a body with up to three linked sections the user may view. All steps work through the
 * thread's AustinContext, fetched after the request is bound to the thread, and run inside a
 * per-thread performance log and DB context that the outer finally block ends, commits and cleans.
 * Render errors become a redirect script or stack trace, and a forward URL set on the GUI context
 * makes the page discard its output and forward instead.
 */
package alretec;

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
 * Servlet page whose whole response comes from _jspService; the static subMenu keys every page
 * lookup it makes.
 */
public class wfltop extends HttpJspBase {
	/**
	 * Menu id of this page; it selects the title, URL, page id, access flags, activity log entry
	 * and performance entry. Since it is 268, enablGetMethod below is false and no exempt id in
	 * accessDenied matches.
	 */
	static int subMenu = 268;
	public wfltop( ) {
	}
	/**
	 * Static, so shared by every instance; once set after _jspx_init runs, later requests skip the
	 * synchronized block.
	 */
	private static boolean _jspx_inited = false;
	/**
	 * Empty; invoked once before the first request is served.
	 */
	public final void _jspx_init() throws JspException {
	}
	/**
	 * Writes the page into the JspWriter of a fresh page context, or forwards elsewhere, and
	 * releases that context in the final finally block whatever happens.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		// Nothing is pushed here, so the release loop at the end normally finds it empty.
		Stack<Tag> tagStack = new Stack<Tag>();


		try {
			// Double-checked so concurrent first requests run _jspx_init only once.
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
			// The 8192-char buffer with autoflush lets out.clear() below drop output before a
			// forward, as long as the buffer has not yet been flushed.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();

    out.write("<!---- IBM Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- \u00c3\u00af\u00c2\u00bf\u00c2\u00bd Copyright IBM Corp. 2000, 2007 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n -- restricted by GSA ADP Schedule Contract with IBM Corp.\n-->\n\n");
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
    // Replaces the ISO-8859-1 type set above with the configured charset; it must run before any
    // output is committed.
    response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
    out.write("\n\n");
    out.write("\n\n");
    // Binds this request to the current thread so getCurrentContext on the next line returns its
    // context.
    HTTPUtils.setRequestCtxToCurrent(request);
    AustinContext ctx = AustinContext.getCurrentContext();
    out.write("\n\n<html ");
    // Right-to-left locales get dir=RTL on the html tag.
    if( LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale()) ) {
        out.write(" dir=\"RTL\" ");
    }
    out.write(">\n");
// Start AUS page check
    boolean show_profile_info = true;
    // Only when this is true, or on a login request, does the redirect remember the current URL.
    boolean enablGetMethod = subMenu == 298;
    // A present trigo_login marks a login attempt, so the context is first initialised from the
    // request and the validity check sees the new session.
    String trigo_login = StringUtils.checkString(request.getParameter("trigo_login"),null);
    if (trigo_login!=null) {
        ctx.initializeContextFromRequest(request);
    }
    // Without a valid session nothing is rendered: the return URL is stored and the request is
    // forwarded to the page for id 262.
    if (ctx.getSecurityContext().isValid() == false) {
        String queryString = null;
        // Example: /a/b.jsp?x=1 with trigo_login set stores "/a/b.jsp?x=1"; otherwise null is
        // stored.
        if (enablGetMethod || trigo_login!=null) {
            queryString = request.getRequestURI()+"?"+request.getQueryString();
        }
        ctx.getGUIContext().setJSPForwardURL(queryString);
        out.write("\n");
        // Drops the buffered header markup so the forward target writes a clean response.
        out.clear();
        if (true) {
            pageContext.forward(Tools.getURL(262) + "");
            // Returning here skips the rest, but the outer finally still releases the page
            // context.
            return;
            }
    }
// end AUS page check
    try {
        // Registers the page on the thread and opens the whole-page performance entry; the outer
        // finally ends that entry and calls unregisterThread.
        FuzaoThread.registerJSP(ctx.getPageURL(subMenu));
        ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
        ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + ctx.getPageURL(subMenu));
        // The view permission is found by the page id plus "__view".
        int pageActionId = ObjectActionInfo.getObjectActionId(ctx.getPageId(subMenu) + "__view");
        boolean hasObjectLevelAccess = ctx.getSecurityContext().hasAccess(pageActionId);
        // Enterprise, pane and server pages count as accessible whatever the security check said.
        if(ObjectActionInfo.getObjectActionName(pageActionId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")
                || ObjectActionInfo.getObjectActionName(pageActionId).endsWith("PANE__view")
                || ObjectActionInfo.getObjectActionName(pageActionId).endsWith("SERVER__view")){
            hasObjectLevelAccess = true;
        }
        // Denied only when view access is missing and subMenu is none of the listed exempt ids;
        // for 268 the result rests on hasObjectLevelAccess alone.
        boolean accessDenied = (subMenu != 87
					&& subMenu != 263
					&& !hasObjectLevelAccess
					&& subMenu != 213
					&& subMenu != 323
					&& subMenu != 278
					&& subMenu != 263);

		// True when the page is flagged for Austin users and the current user is not one.
		boolean austinOnly = (ctx.getPageAustinOnlyFlag(subMenu) && !ctx.isAustin());
		if (accessDenied || austinOnly) {
			// Pages whose id starts with HELP_ stay valid; any other refused page marks the
			// context invalid, which swaps the body for a warning further down.
			if (ctx.getPageId(subMenu).indexOf("HELP_") != 0) {
				ctx.setValid(false);
			}
		}

		ctx.getGUIContext().setCurrentSubMenu(subMenu);

		// Used as the logged company for Austin users in the activity row below.
		int companyId = ctx.getCompanyId();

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

String style="";
// With GB18030 enabled, a specific font family is injected into the popup cell built by show()
// below.
if (Configuration.getValue("GB18030_enabled","off").equals("on") ) {
	style="style=\"font-family:\u5b8b\u4f53-18030\"";
}

    out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
    // show(obj) writes the selected option's text into an IE popup, first opening it at zero width
    // to measure scrollWidth, then reopening it at the event offset with that width.
    out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
    out.print( style );
    out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");

// Starts timing at construction; the footer stops it to print server time and update page
// statistics.
AustinTimer customTimer = new AustinTimer();

/////////////////////////////// LOCALE ///////////////////////////////
String param_locale = request.getParameter("locale");
// Example: locale=fr_CA gives language fr, country CA, variant empty; a bare fr leaves country and
// variant empty. An empty value or the text "null" is ignored.
if(param_locale!=null && !param_locale.equals("") &&  !param_locale.equals("null")){
	String country="";
	String language="";
	String variant="";
	StringTokenizer st=new StringTokenizer(param_locale,"_");
	if(st.hasMoreTokens()){
	    language=st.nextToken();
	    if(st.hasMoreTokens()){
	        country=st.nextToken();
	        if(st.hasMoreTokens()){
	            variant=st.nextToken();
	        }
	    }
	}

    // Only a non-null match replaces the context locale, so an unsupported request leaves the
    // current locale unchanged.
    Locale possible_locale_change = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language, country, variant);
    if(possible_locale_change!=null){
        ctx.getLocaleContext().setLocale(possible_locale_change);
    }
}

// User Setting: Session tracking
if ((1 & ctx.getSecurityContext().getLogFlag()) == 1)
{
    // Runs only when bit 1 of the log flag is set, e.g. flag 3 logs and flag 2 does not; one
    // activity row is inserted per page view.
    int iUserId =  ctx.getSecurityContext().getUserId();
    // Austin users are logged under the context's company id, others under their own security
    // context's company.
    int iCompanyId = ctx.isAustin() ? companyId : ctx.getSecurityContext().getCompanyId();
    GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(), new GenSecLogUseractivity( iUserId, iCompanyId, subMenu, new Date() ));
}

// set the page to the local context
ctx.getLocalContext().setPage(subMenu);

// Header timing entry; it is closed before the body entry begins.
ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + ctx.getPageURL(subMenu));

String param_display_look = request.getParameter("display_look");
if(null != param_display_look)
    ctx.getGUIContext().buildLook(param_display_look);

    out.write("\n\n<html ");
    if( LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale()) ) {
        out.write(" dir=\"RTL\" ");
    }
    out.write(">\n<head>\n<title>");
    out.print( Tools.displayTitle(subMenu) );
    out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
    out.print(Const.CHARSET_VALUE);
    out.write("\">\n\n");
    out.print( UtilBean.getHeadFont() );
    out.write("\n<script src=\"/js/tools.js\"></script>\n\n");
    out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
    out.write("\n\n");
    out.print( ctx.getGUIContext().getLook().getStyleSheet() );
    out.write("\n\n");
    out.print( UtilBean.getAppFont() );
    out.write("\n\n");

    out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
    // Falls back to 1800 seconds when max_inactive_interval is unset or not a number.
    int MAX_INACTIVE_SEC = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"),1800);
    // Example: 1800 gives a 300-second warning, a prompt after (1800-300)*1000 = 1500000 ms, and
    // 300/60 = 5 minutes in the message; integer division means a limit under 360 shows 0 minutes.
    int WARN_TIME_SECS = MAX_INACTIVE_SEC/6; // number of seconds from logout to get the prompt
    // The same millisecond delay is printed into every comparison and timer below, so they move
    // together when the setting changes.
    out.print(  + ((MAX_INACTIVE_SEC - WARN_TIME_SECS)*1000));
    out.write(")\n        {\n            if (window.confirm(\"");
    out.print( ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{(WARN_TIME_SECS/60)+""} /* for minutes */));
    out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
    out.print(  +((MAX_INACTIVE_SEC - WARN_TIME_SECS)*1000));
    out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
    out.print(  +((MAX_INACTIVE_SEC - WARN_TIME_SECS)*1000));
    out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
    out.print(  + ((MAX_INACTIVE_SEC - WARN_TIME_SECS)*1000));
    out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
    // Escaped because the message lands inside a single-quoted writeln string in the popup's
    // script.
    out.print( StringUtils.escapeForJS(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{(WARN_TIME_SECS/60)+""} /* for minutes */)));
    out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
    out.print(  +((MAX_INACTIVE_SEC - WARN_TIME_SECS)*1000));
    out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
    out.print(  +((MAX_INACTIVE_SEC - WARN_TIME_SECS)*1000));
    // IE4 submits a hidden form into an invisible iframe; other browsers get a small popup window
    // that asks and submits.
    out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
    out.print(  +((MAX_INACTIVE_SEC - WARN_TIME_SECS)*1000));
    out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
    out.print(  +((MAX_INACTIVE_SEC - WARN_TIME_SECS)*1000));
    out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
    out.print( UtilBean.getToolbarPos() );
    out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");

// build up the trigo path according to this page

StringBuffer path_of_active_page = new StringBuffer();
StringBuffer tmpbuf = new StringBuffer();

// The breadcrumb starts at this page's menu and climbs parent menus to the root.
TopMenu2 menu = ctx.getMenu(subMenu);
IColorScheme color_scheme = ctx.getGUIContext().getColorScheme(menu.getColorSchemeName());
    path_of_active_page.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");

    // The current page is plain bold text filling the remaining width, not a link.
    tmpbuf.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");

    tmpbuf.append("<b><font color='#111111'>");
    tmpbuf.append(menu.getMainPageName());
    tmpbuf.append("</font></b></td>");

// Each step up puts a new link cell and separator in front of what was built so far, so the root
// ends leftmost; e.g. root R, parent P, page C yields R > P > C.
while (menu.getParentMenu() != null)
{
    menu = menu.getParentMenu();
    // The root shows its menu name, every other ancestor its main page name.
    String str_alt = null == menu.getParentMenu() ? menu.getName() : menu.getMainPageName();
    StringBuffer tmpbufnew = tmpbuf;
    tmpbuf = new StringBuffer();
    tmpbuf.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='");
    tmpbuf.append(ctx.getPageURL(menu.getMainPageId()));
    tmpbuf.append("'><b><font color='#111111'>");
    tmpbuf.append(str_alt);
    tmpbuf.append("</font></b></a></td>");

    // The separator image comes from the colour scheme of this page's menu.
    tmpbuf.append("<td valign='middle'>" + color_scheme.getSeparatorImgTag() + "</td>");
    tmpbuf.append(tmpbufnew);
}
path_of_active_page.append(tmpbuf);
path_of_active_page.append("</tr></table>");

    out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");
// Addable or bookmarkable pages register a link to themselves with the left frame's last-visited
// list.
if (ctx.getPageAddFlag(subMenu) ||  ctx.getPageBookmarkableFlag(subMenu))
{   // add page to the last visited links
    String link = "<a class=popupMenu target=rightframe href=\"";
    StringBuffer lnk = new StringBuffer(link);
    lnk.append(ctx.getPageURL(subMenu));
    // Rebuilds the query from the request parameters, URL-encoded, keeping one value per name;
    // e.g. a=1 and b="x y" give ?a=1&b=x+y.
    Enumeration parms = request.getParameterNames();
    if (parms.hasMoreElements()) {
        lnk.append("?");
        String parm = (String) parms.nextElement();
        lnk.append(URLEncoder.encode(parm, Const.CHARSET_VALUE));
        lnk.append("=");
        lnk.append(URLEncoder.encode(request.getParameter(parm), Const.CHARSET_VALUE));

        while (parms.hasMoreElements()) {
            lnk.append("&");
            parm = (String) parms.nextElement();
            lnk.append(URLEncoder.encode(parm, Const.CHARSET_VALUE));
            lnk.append("=");
            lnk.append(URLEncoder.encode(request.getParameter(parm), Const.CHARSET_VALUE));
        }
    }
    lnk.append("\">");

    lnk.append("<td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
    lnk.append(ctx.getPageTitle(subMenu));
    lnk.append("</td></a>");
    String linkstr = lnk.toString();
    
    out.write("\n   page_bookmark_mylinks_submenu_id = '");
    out.print( ctx.getPageId(subMenu) );
    // Each nested frame (top.frames[0], its frames[0], then that frame's frames[0]) is
    // null-checked, so the link is skipped when the frame layout is absent.
    out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
    out.print( subMenu );
    out.write("', '");
    // Escaped because the link HTML is placed inside a single-quoted JS argument.
    out.print( StringUtils.escapeForJS(linkstr) );
    out.write("');\n           }\n        }\n    }\n");

}
    // Pushes the breadcrumb into the parent window's path_of_active_page element when one exists.
    out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
    // The breadcrumb's attributes use single quotes since it is printed inside a double-quoted JS
    // string.
    out.print( path_of_active_page.toString() );
    out.write("\";\n    }\n}\n\n</script>\n\n");

// Hidden inputs carry the numeric and the string page id.
out.println("<input type=hidden name=pageId value='" + subMenu + "'>");

out.println("<input type=hidden name=pageStr value='" + ctx.getPageId(subMenu) + "'>");
// if the user has no permission for current submenu we show a warning
    ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + ctx.getPageURL(subMenu));
    // Body timing entry, ended after the body markup is written.
    ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + ctx.getPageURL(subMenu));
// An invalid context from the access check shows only a warning; the flag is then reset so the
// next page starts valid.
if (!ctx.isValid())
{
    out.println(ctx.getGUIContext().getLook().startParagraph( subMenu, ctx.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1));
    out.println( ctx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");
    out.println(ctx.getGUIContext().getLook().endParagraph());
    ctx.setValid(true); // reset the flag
}
else
{
    // Puts two localized messages into SMARTRENDERER for client scripts, escaped for double-quoted
    // JS strings.
    out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
    out.print(StringUtils.escapeForJS(ctx.getMessage(1974).toString()));
    out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
    out.print(StringUtils.escapeForJS(ctx.getMessage(9577).toString()));
    out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
    out.print( LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale()) ? "true" : "false" );
    out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
    out.print(Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false");
    out.write(";\n\n</script>\n");
    out.write("\n");
    out.write("\n");
    out.write("\n");
    out.write("\n");
    out.write("\n");
    out.write("\n");

// Built from the request and displayed as the back table after the sections.
BackLink backLink = new BackLink(request);

    out.write("\n");
// Each section needs its own view permission, so a user can see none, some or all of the three.
if ( ctx.getSecurityContext().hasAccess(com.ibm.ccd.common.security.ObjectActionInfo.PAGE_OBJ_WORKFLOW_CONSOLE__view)) {
    out.write("\n");
    // Each section shows the page title as heading and the page description as content, for pages
    // 269, 270 and 278.
    out.print( ctx.getGUIContext().getLook().startParagraph( 269, ctx.getPageTitle(269),269,request ) );
    out.print(  ctx.getPageDescription(269) );
    out.write("\n");
    out.print( ctx.getGUIContext().getLook().endParagraph() );
    out.write("\n");
}
    out.write("\n");
if ( ctx.getSecurityContext().hasAccess(com.ibm.ccd.common.security.ObjectActionInfo.PAGE_OBJ_WORKFLOW_SETUP__view)) {
    out.write("\n");
    out.print( ctx.getGUIContext().getLook().startParagraph( 270, ctx.getPageTitle(270),270,request ) );
    out.print(  ctx.getPageDescription(270) );
    out.write("\n");
    out.print( ctx.getGUIContext().getLook().endParagraph() );
    out.write("\n");
}
    out.write("\n");
if ( ctx.getSecurityContext().hasAccess(com.ibm.ccd.common.security.ObjectActionInfo.PAGE_OBJ_ITEM_WORKFLOW_STEP__view)) {
    out.write("\n");
    out.print( ctx.getGUIContext().getLook().startParagraph( 278, ctx.getPageTitle(278),278,request ) );
    out.print(  ctx.getPageDescription(278) );
    out.write("\n");
    out.print( ctx.getGUIContext().getLook().endParagraph() );
    out.write("\n");
}
    out.write("\n");
    out.print( backLink.displayBackTable() );
    out.write("\n");

    out.write("\n");
    out.write("\n");
    out.write("\n");
    out.write("\n<!-- start footer -->\n\n");
    } // end of top menu access implementation
    ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + ctx.getPageURL(subMenu));
    // Client time counts from the initialTime set in the head script to this point.
    out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");
    try {   
        // Server time spans construction of customTimer to here, and the same diff is recorded
        // with AustinPerformance; failures are only printed so the footer still renders.
        customTimer.stop();
        out.println("sPerformance += \"[Server (ms): " + customTimer.getDiff() + "]\";");
        AustinPerformance.update(subMenu , customTimer.getDiff());
    } catch (Throwable x) {
        x.printStackTrace();
    }
    out.write("\n// alert(sPerformance);\n</script>\n\n");
    // Closing markup for this page comes from the look's bottom row.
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

    } catch (Throwable x) {
    	// On any render error the fallback is a script sending the top window to the page for id
    	// 71 with the user's locale setting, or an empty locale when none is stored.
    	String locale = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db,"DEFAULT_INSTANCE"),"");
    	String s_page = "<script language=\"JavaScript\">\ntop.document.location.href = \"" + Tools.getURL(71) + "?locale=" + locale + "\"\n"+
    		"</script>\n";

        try
        {
            // Only errors that are not AustinException are logged here.
            if (! (x instanceof AustinException))
            {
                Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Not an AustinException"}),x);
            }
            // The stack trace replaces the redirect only when exception_visible is "true" and the
            // user is an Austin user.
            if ("true".equals(Configuration.getValue("exception_visible", "")) && ctx.isAustin())
            {
                CharArrayWriter buf = new CharArrayWriter(1000);
                PrintWriter p = new PrintWriter(buf);
                x.printStackTrace(p);
                s_page = UtilBean.showError(buf.toString());
                p.close();
            }
        }
        catch (Throwable e)
        {
        }
        finally
        {
            // always show page
            out.println(s_page);
        }
    } finally {
        try
        {
            // Order matters: clean the DB context, end the page entry, open a transaction so dump
            // can store the profile, then commit; any failure rolls back, and cleanUp runs either
            // way.
            ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
            ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + ctx.getPageURL(subMenu));
            ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
            // The returned id names the stored profile that the link below points to.
            int iCurrentProfileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
            try
            {
                // The profile link shows only when the session holds PERF_POPUP; show_profile_info
                // is always true here.
                if (ctx.getSessionContext().getFromSession("PERF_POPUP") != null)
                {
                    if (show_profile_info)
                    {
                        // Example: profile 42 gives the URL for id 218 with ?profile_id=42.
                        StringBuffer sb_url = new StringBuffer(Tools.getURL(218)).append("?profile_id=").append(iCurrentProfileId);

                        String b = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>","onClick=\"openTrigoPopupWin('"+ sb_url.toString()+"'); return false;\"",false,null);
                        out.println(
                        UtilBean.showResult("Profile info for " + iCurrentProfileId + " ready at " + b)
                        );
                    }
                }
            }
            catch (Throwable t3)
            {
                // Failure to show the link is logged and does not stop the commit.
                Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Could not display popup"}),t3);
            }
            ThreadResource.getResourceForCurrentThread().getDBContext().commit();
        }
        catch (Throwable t)
        {
            ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
            t.printStackTrace();
            Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Performance: rollback"}),t);
        }
        finally
        {
            ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
        }
        // Pairs with registerJSP; it also runs after a render error because it sits in the finally
        // block.
        FuzaoThread.unregisterThread();
    }
    // Here, we are going to forward the request to another page
    // Note that the job on current page will still proceed (except for printing html stuff perhaps)
    if(  null != ctx && null != ctx.getGUIContext() && ctx.getGUIContext().isJSPForwardSet()   ){
        StringBuffer forwardParamBuffer = new StringBuffer("");
        
        // Example: params {id=5} after URL /x.jsp give /x.jsp?id=5; with several params HashMap
        // order decides which key gets the "?".
        HashMap hashMap = ctx.getGUIContext().getJSPForwardParams();
        if(null != hashMap && hashMap.size() > 0 ){
            int loopCount = 0;
            Iterator iterator = hashMap.entrySet().iterator();
            while( iterator.hasNext() ){
                String key, value;
                Map.Entry entry = (Map.Entry)iterator.next();
                key = (String)entry.getKey();
                value = (String)entry.getValue();
                
                if(loopCount == 0){
                    forwardParamBuffer.append( "?" + key + "=" + value + "");
                }
                else{
                    forwardParamBuffer.append( "&" + key + "=" + value + "");
                }
                loopCount++;
            }    
        }

        // The query is re-read as ISO-8859-1 from its UTF-8 bytes, so each non-ASCII character
        // becomes one char per UTF-8 byte, e.g. é becomes two chars.
        String originalFrwdParam = ctx.getGUIContext().getJSPForwardURL() 
                    + new String(forwardParamBuffer.toString().getBytes("UTF-8"),"ISO8859-1");
        
        // reset the property
        ctx.getGUIContext().setJSPForwardURL(null);
        
        // skip all the other content and just forward to the request page
        out.clear();
        if (true) {
            // Output written so far is dropped and the stored URL rendered instead; returning
            // skips the trailing writes.
            pageContext.forward(originalFrwdParam);
            return;
        }   
    }
    out.write("\n");
    out.write("\n");
    out.write("\n");
        } catch (Throwable t) {
            // Any uncaught error clears unflushed output and hands the error to the page context's
            // exception handling.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null)
                pageContext.handlePageException(t);
        } finally {
            // Runs on every path, early returns included, so tags and the page context are always
            // released.
            while (!tagStack.empty())
                ((Tag) tagStack.pop()).release();
            if (_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }
}
