/*
 * Renders the page on which a company chooses which calendar event types it wants, and saves that
 * choice when the page's form posts back to itself. The single _jspService call binds the request
 * to the thread's context and forwards away when the security context is not valid. It then checks
 * page access and writes the head, the session-timeout script and the breadcrumb before choosing
 * between a warning and the form body. On a post carrying doit=submit_pref, it gathers each
 * group's checked "<abbr>_events" values and stores them in a transaction, then redraws the
 * checkboxes from the stored preference. A finally block closes performance logging and the
 * thread's DB context before any forward that was requested during rendering is carried out.
 */
package administration;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.EventXML;
import com.ibm.ccd.common.event.EventsCalendar;
import com.ibm.ccd.common.gendb.GenSecLogUseractivity;
import com.ibm.ccd.common.gendb.GenSecLogUseractivityTable;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.menu.TopMenu2;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ccd.perf.common.AustinPerformance;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

/**
 * Each request runs the whole page inside _jspService; the only state kept between requests is the
 * static page id and the init flag.
 */
public class cal_company_preference extends HttpJspBase
{
    /**
     * Page id passed to every context lookup here: URL, page id string, title, menu, access check,
     * activity log and performance statistics.
     */
    static int subMenu=305;
    static final String cvsHeader="$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/administration/cal_company_preference.jsp#1 $";
    static final String cvsTagName="$Name:  $";
    /**
     * Set once by the locked check at the start of _jspService; because _jspx_init has an empty
     * body, the flag only records that init has run.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    /**
     * Output goes through an 8192-character, auto-flushing page buffer; the outer finally releases
     * the page context on every path, including the early return for an invalid security context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws java.io.IOException, ServletException
    {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        java.util.Stack _jspx_tagstack = new java.util.Stack();


        try {
            // The outer check avoids taking the lock on every request; the inner one stops two
            // threads that reach the lock together from both running init.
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
            pageContext = _jspxFactory.getPageContext(this, request, response,
    			"", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\n\n\n\n\n\n\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n\n");
            out.write("\n");
            out.write("\n\n");
            out.write("\n\n");
            out.write("\n");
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
            // Replaces the ISO-8859-1 content type with the configured charset; this is legal here
            // because only buffered whitespace has been written so far.
            out.write("\n\n");response.setContentType( "text/html; charset=" + com.ibm.ccd.common.util.Const.CHARSET_VALUE);
            out.write("\n\n");
            out.write("\n\n");

	// Must run before getCurrentContext so that ctx reflects this request's parameters and
	// session.
	HTTPUtils.setRequestCtxToCurrent(request);
	AustinContext ctx = AustinContext.getCurrentContext();

            out.write("\n\n<html ");

	// Bidi locales get dir="RTL" on the html element so the browser lays the page out right to
	// left.
	if( LocaleUtils.isBidiRegion( ctx.getLocaleContext().getLocale() ) )
	{
		out.write(" dir=\"RTL\" ");
	}

            out.write(">\n");

	boolean showPerf = true;
	String temp = StringUtils.checkString(request.getParameter("trigo_login"), null);
	// With subMenu fixed at 305, this is null unless a trigo_login parameter is present; then it
	// is the full request, e.g. "/a.jsp?trigo_login=x&y=1", kept as the address to return to after
	// logging in.
	String object_action = subMenu != 298 && null == temp ? null: request.getRequestURI() + "?" + request.getQueryString();
	if (null != temp)
	{
		// Only a request carrying the login parameter rebuilds the context from the request.
		ctx.initializeContextFromRequest(request);
	}

	// The return URL is stored and the buffered output dropped so the forward starts clean;
	// returning skips all the perf and DB bookkeeping below, which only begins in the next try.
	if( !ctx.getSecurityContext().isValid() )
	{
		ctx.getGUIContext().setJSPForwardURL(object_action);

            out.write("\n");
      out.clear();
      pageContext.forward(Tools.getURL(262) + "");
  
            return;
	}

	try
	{
		// Thread registration and the "Page::" perf section are undone in the finally block
		// further down, whether the page renders or fails.
		FuzaoThread.registerJSP(ctx.getPageURL(subMenu));
		ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
		ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + ctx.getPageURL(subMenu));
		int objID = ObjectActionInfo.getObjectActionId(ctx.getPageId(subMenu) + "__view");
		// At this point true means the user holds the page's view action; the three action-name
		// patterns below force it to true.
		boolean restrictedAccess = ctx.getSecurityContext().hasAccess(objID);
		if (ObjectActionInfo.getObjectActionName(objID).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") ||
			ObjectActionInfo.getObjectActionName(objID).endsWith("PANE__view") ||
			ObjectActionInfo.getObjectActionName(objID).endsWith("SERVER__view"))
			restrictedAccess = true;

		// After this line the meaning flips to "denied": for the listed page ids, or when access
		// was granted, it becomes false, otherwise true. For page 305 without the view action,
		// hasAccess false gives true, so access is refused.
		restrictedAccess = (subMenu == 87 || subMenu == 263 || restrictedAccess || subMenu == 213 || subMenu == 323 || subMenu == 278 || subMenu == 263) ?  false : !restrictedAccess;

		// True only when the page is marked for isAustin users and the current context is not one.
		boolean austinAccess = ctx.getPageAustinOnlyFlag(subMenu) ? !ctx.isAustin()? true : false : false;
		// Pages whose id starts with "HELP_" are never blocked; marking the context invalid does
		// not stop rendering, it only swaps the form for a warning further down.
		if ((restrictedAccess || austinAccess) && ctx.getPageId(subMenu).indexOf("HELP_") != 0)
			ctx.setValid(false);

		ctx.getGUIContext().setCurrentSubMenu(subMenu);
		// Used only as the company logged for a page visit when ctx.isAustin() holds.
		int cmpId = ctx.getCompanyId();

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

		String engFontStyle="";
		// With GB18030_enabled set to "on", a font-family attribute is injected into the option
		// popup's table cell below; otherwise the attribute is empty.
		String c18030 = Configuration.getValue("GB18030_enabled", "off");
		if(c18030.equals("on"))
			engFontStyle = "style=\"font-family:宋体-18030\"";
	
            out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
            out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
             out.print(engFontStyle); 
            out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");

		/*
		 * Change the display locale if a "locale" parameter is given,
		 * in the form language_country_variant.
		 */
        AustinTimer t = new AustinTimer();
		// Splits a locale parameter such as "fr_CA_EURO" into language "fr", country "CA" and
		// variant "EURO"; missing parts stay "". StringTokenizer skips empty tokens, so "_CA"
		// yields language "CA" with no country.
		String queryParaLocaleName = null;
		String queryParaLocaleLang = "";
		String queryParaLocaleContry = "";
		String queryParaLocaleVariant = "";
		if( null != (queryParaLocaleName = request.getParameter("locale") ) && !queryParaLocaleName.equals("") && !queryParaLocaleName.equals("null") )
		{
			StringTokenizer stFields = new StringTokenizer( queryParaLocaleName, "_" );
			if( stFields.hasMoreTokens() )
			{
				queryParaLocaleLang = stFields.nextToken();
				if( stFields.hasMoreTokens() )
				{
					queryParaLocaleContry = stFields.nextToken();
					if( stFields.hasMoreTokens() )
						queryParaLocaleVariant = stFields.nextToken();
				}
			}
			
			Locale closeMatchLocale = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(
					queryParaLocaleLang, queryParaLocaleContry, queryParaLocaleVariant );
			// The display locale changes only when a close match exists; an unmatched name leaves
			// the current locale in place.
			if( closeMatchLocale != null )
				ctx.getLocaleContext().setLocale( closeMatchLocale );
		}
	
		// Record page visit by user
		
		if ((1 & ctx.getSecurityContext().getLogFlag()) == 1)
		{
			// A visit is recorded only when bit 0 of the log flag is set, e.g. flag 3 logs while
			// flag 2 does not.
			int userID = ctx.getSecurityContext().getUserId();
			// An isAustin context logs the context's company id; any other user is logged under
			// the security context's own company.
			int logCompanyId = (ctx.isAustin())? cmpId : ctx.getSecurityContext().getCompanyId();
			GenSecLogUseractivity logUserActivity = new GenSecLogUseractivity(userID, logCompanyId, subMenu, new Date());
			GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(), logUserActivity);
		}

		// The "Page::Header::" section begun here ends just before the page body starts.
		ctx.getLocalContext().setPage(subMenu);
		ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::"+ctx.getPageURL(subMenu));
	
            out.write("\n");

	String theme = request.getParameter("display_look");
	if (null != theme)
	{
		// The look is rebuilt before its style sheet is printed further down, so a new
		// display_look takes effect on this same response.
		ctx.getGUIContext().buildLook(request.getParameter("display_look")); // will allow changing theme
	}
     
            out.write("\n<html ");

	if( LocaleUtils.isBidiRegion( ctx.getLocaleContext().getLocale() ) )
	{
		out.write(" dir=\"RTL\" ");
	}
 
            out.write(">\n<head>\n<title>");
             out.print( Tools.displayTitle(subMenu));
            out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
             out.print(com.ibm.ccd.common.util.Const.CHARSET_VALUE);
            out.write("\">\n\n");
             out.print(UtilBean.getHeadFont());
            out.write("\n<script src=\"/js/tools.js\"></script>\n\n");
            out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");

		// - - get the custom style sheet
		
            out.write("\n\n");
             out.print(ctx.getGUIContext().getLook().getStyleSheet());
            out.write("\n\n");
             out.print(UtilBean.getAppFont());
            out.write("\n\n");

	// Falls back to 1800 seconds when max_inactive_interval is missing or not a number.
	final int sessionTimeOutSeconds = StringUtils.checkInt( Configuration.getValue("max_inactive_interval" ), 1800);
	final int timerResetThresholdSeconds = sessionTimeOutSeconds / 6;
	// Warning delay in milliseconds: with 1800 s the threshold is 300 s, so (1800 - 300) * 1000 =
	// 1500000 ms, and the message shows 300 / 60 = 5 minutes; integer division makes any threshold
	// under 60 s show 0 minutes.
	final String sJavascriptWaitTime = "" + ((sessionTimeOutSeconds - timerResetThresholdSeconds)* 1000);

            // After the delay since the last post, the script asks the user to confirm and submits
            // a form to /blank.jsp to keep the session alive; if less time has passed it re-arms
            // for the remaining time.
            out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
             out.print(sJavascriptWaitTime);
            out.write(")\n        {\n            if (window.confirm(\"");
             out.print(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT,
            		 							new Object[] {"" + (timerResetThresholdSeconds/60)}));
            out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
             out.print(sJavascriptWaitTime);
            out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
             out.print(sJavascriptWaitTime);
            out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
             out.print(sJavascriptWaitTime);
            out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
             // The message is JS-escaped here because it lands inside a quoted string that
             // document.writeln writes into the popup.
             out.print(StringUtils.escapeForJS(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT,
            		 					new Object[] {"" + (timerResetThresholdSeconds/60)})));
            out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
             out.print(sJavascriptWaitTime);
            out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
             out.print(sJavascriptWaitTime);
            out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
             out.print(sJavascriptWaitTime);
            out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
             out.print(sJavascriptWaitTime);
            out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
             out.print(UtilBean.getToolbarPos());
            out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");

	// build the breadcrumb path of the page's menu
	StringBuffer ht = new StringBuffer();
	// The row starts with the current page's name unlinked; each parent found by the loop below is
	// prepended as a link plus separator.
	StringBuffer linkRow = new StringBuffer();
	TopMenu2 l = ctx.getMenu(subMenu);
	// Only the separator image tag is taken from this colour scheme.
	IColorScheme c = (IColorScheme) ctx.getGUIContext().getColorScheme( l.getColorSchemeName() );
	ht.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
	linkRow.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
	linkRow.append("<b><font color='#111111'>");
	linkRow.append(l.getMainPageName());
	linkRow.append("</font></b></td>");

	while ( l.getParentMenu() != null)
	{
		l =(TopMenu2) l.getParentMenu();
		// The top menu shows its own name, every other level its main page name; for page C under
		// B under root A the row reads A, separator, B, separator, C, with A and B as links.
		String lName = (null == l.getParentMenu() ) ? l.getName() : l.getMainPageName();
		StringBuffer localRow = linkRow;
		linkRow = new StringBuffer();
		linkRow.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='");
		linkRow.append(ctx.getPageURL(l.getMainPageId()));
		linkRow.append("'><b><font color='#111111'>");
		linkRow.append(lName);
		linkRow.append("</font></b></a></td>");
		linkRow.append("<td valign='middle'>" + c.getSeparatorImgTag() + "</td>");
		linkRow.append(localRow);
	}
	ht.append(linkRow);
	ht.append("</tr></table>");

            out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");
	
	       // The bookmark entry is built only for pages flagged as addable or bookmarkable.
	       if ((ctx.getPageAddFlag(subMenu)) || (ctx.getPageBookmarkableFlag(subMenu))) {
	StringBuffer str = new StringBuffer("<a class=popupMenu target=rightframe href=\"");
	str.append(ctx.getPageURL(subMenu));
	// Rebuilds the current query from every request parameter, encoding each name and its first
	// value, so a=1 and b="x y" become "?a=1&b=x+y"; a missing value is written as empty.
	Enumeration paramNames = request.getParameterNames();
	if (paramNames.hasMoreElements())
	{
		str.append("?");
		String paramName = (String) paramNames.nextElement();
		str.append(URLEncoder.encode(paramName, com.ibm.ccd.common.util.Const.CHARSET_VALUE));
		str.append("=");
		str.append(URLEncoder.encode(StringUtils.checkString(request.getParameter(paramName), ""), com.ibm.ccd.common.util.Const.CHARSET_VALUE));
		while(paramNames.hasMoreElements())
		{
			str.append("&");
			paramName = (String) paramNames.nextElement();
			str.append(URLEncoder.encode(paramName, com.ibm.ccd.common.util.Const.CHARSET_VALUE));
			str.append("=");
			str.append(URLEncoder.encode(StringUtils.checkString(request.getParameter(paramName), ""), com.ibm.ccd.common.util.Const.CHARSET_VALUE));
		}
	}
	str.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
	str.append(ctx.getPageTitle(subMenu));
	str.append("</td></a>");
	String page_bookmark_menuitem =str.toString();

            // The entry is handed to LastVisitedModule.addLink only when the nested frames
            // top.frames[0].frames[0].frames[0] and that object all exist.
            out.write("\n   page_bookmark_mylinks_submenu_id = '");
             out.print(ctx.getPageId(subMenu)); 
            out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
             out.print(subMenu); 
            out.write("', '");
             out.print(StringUtils.escapeForJS(page_bookmark_menuitem)); 
            out.write("');\n           }\n        }\n    }\n");
   } 
            out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
             // Puts the breadcrumb table into the parent window's path_of_active_page element when
             // the element exists.
             out.print(ht.toString()); 
            out.write("\";\n    }\n}\n\n</script>\n\n");

		// Printed on both the warning and the form path, and before the form opens, so they are
		// not posted with it.
		out.println("<input type=hidden name=pageId value='" + subMenu + "'>");
		out.println("<input type=hidden name=pageStr value='" + ctx.getPageId(subMenu) + "'>");
	
		ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + ctx.getPageURL(subMenu));
		// The "Page::Body::" section ends after both branches below, before the footer script.
		ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + ctx.getPageURL(subMenu));
		// Set false by the access check above; the warning replaces the whole form.
		if (!ctx.isValid())
		{
			out.println(ctx.getGUIContext().getLook().startParagraph(subMenu, ctx.getMessage( ResourceList.ADMIN_INFO_WARNING).toString(), -1));
			out.println(ctx.getMessage( ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");
			out.println(ctx.getGUIContext().getLook().endParagraph());
			
			// Clears the denial once the warning is written, so the validity flag is reset after
			// this page has used it.
			ctx.setValid(true);
		}
		else
		{
	
            out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
             // Localized strings go through escapeForJS because they are placed inside
             // double-quoted script literals.
             out.print(StringUtils.escapeForJS(ctx.getMessage(1974).toString())); 
            out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
             out.print(StringUtils.escapeForJS(ctx.getMessage(9577).toString())); 
            out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
             out.print(LocaleUtils.isBidiRegion( ctx.getLocaleContext().getLocale()) ? "true" : "false"); 
            out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
             // ignoreLengthCheck is true only when the default locale is ja_JP.
             out.print(com.ibm.ccd.common.util.Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false"); 
            out.write(";\n\n</script>\n");

            // The submit button below calls this and returns false, so the form is sent once, by
            // script.
            out.write("\n\n<script language='JavaScript'>\n    function submitSelection() {\n\n        var f = document.calendar_cmp_pref_form;\n        f.submit();\n\n    }\n\n</script>\n\n");

		// The hidden doit field written inside the form makes every post of this form a save; a
		// first visit without it only displays.
		if ("submit_pref".equals(StringUtils.checkString(request.getParameter("doit"))))
		{
			ArrayList selectedParams = new ArrayList();
			String[] selected = null;
			// Each group's boxes share the name "<abbr>_events"; a group with nothing checked
			// sends no values and adds nothing.
			for (int i = 0 ; i < EventXML.groups.length ; i++)
			{
				selected = request.getParameterValues(EventXML.groupsAbbr[i] +"_events");
				if (null != selected)
					for (int j = 0 ; j < selected.length ; j++)
					{
						selectedParams.add( selected[j]);
					}
			}
			// Values are flattened in group order; with nothing checked an empty array is still
			// passed to setCompanyPreference.
			String[] sna = new String[selectedParams.size()];
			for (int i = 0 ; i  < selectedParams.size() ; i++)
			{
				sna[i] = (String) selectedParams.get(i);
			}
			try
			{
				// Saving runs in an explicit transaction: an AustinException rolls it back and
				// shows an error, while any other Throwable reaches the page-level handler.
				ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
				EventsCalendar cal = new EventsCalendar(subMenu);
				cal.setCompanyPreference( sna );
				ThreadResource.getResourceForCurrentThread().getDBContext().commit();
				out.println( UtilBean.showResult( ctx.getMessage(ResourceList.COMMON_INFO_EVENTS_SELECTION_SAVED).toString()));
			}
			catch (AustinException ex)
			{
				ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
				out.println( UtilBean.showError( ctx.getMessage( ResourceList.COMMON_ERROR_PROBLEM_SELECTING_EVENTS).toString()));
			}
		}
	
            out.write("\n\n<form method=post name=calendar_cmp_pref_form action=\"");
             out.print( Tools.getURL( subMenu)); 
            out.write("\">\n");
             out.print(ctx.getGUIContext().getLook().startParagraph(subMenu, ctx.getMessage( ResourceList.COMMON_INFO_SELECT_EVENT_TYPES).toString(), -1));
            out.write("\n\n");

		// Find company prefs for company, build HashSet out of them
		//
		EventsCalendar calendar = new EventsCalendar(subMenu);
		// The stored names are loaded after any save above, so the boxes reflect what was just
		// written.
		ArrayList company_events_list = calendar.getCompanyPreference();
		// Set lookups keep each box's checked test constant time; duplicate names collapse into
		// one entry.
		HashSet company_events_hash = new HashSet();
		for (int i = 0 ; i < company_events_list.size() ; i++)
		{
			company_events_hash.add(company_events_list.get(i));
		}
		
		// create checkboxes of all possible events
		for (int i = 0 ; i < EventXML.groups.length ; i++)
		{
			// first delays the group's select-all box, rule and table opening until its first
			// shown event, so a group with no shown events writes nothing; x counts shown events
			// to place two per row.
			boolean first = true;
			int x = 0;
			// Every event is scanned for each group, so within a group checkboxes follow the order
			// of the event table.
			for (int j = 0 ; j < EventXML.eventGroup.length ; j++)
				// don't display non-fired events
				if (EventXML.eventGroup[j].equals((String) EventXML.groups[i]) && !EventsCalendar.non_fired_events.contains(EventXML.eventName[j]) && (EventXML.groups[i] != ctx.getMessage(ResourceList.WORKFLOW_INFO_WORKFLOW).toString()))
				{
					if (first)
					{
						// Five group keys get a select-all box named like the group's own
						// checkboxes; any other group gets its table without one.
						if ("EVENT_GROUP_INFO_IMPORT".equals(EventXML.groupsIndex[i]))
						{
							out.println( UtilBean.getAllCheckBox("&nbsp;&nbsp;<b>" + ctx.getMessage(ResourceList.COMMON_INFO_SELECT_ALL_IMPORT_EVENTS).toString() + "</b>", EventXML.groupsAbbr[i] + "_events" ));
						}
						else if ("EVENT_GROUP_INFO_EXPORT".equals(EventXML.groupsIndex[i]))
						{
							out.println( UtilBean.getAllCheckBox("&nbsp;&nbsp;<b>" + ctx.getMessage(ResourceList.COMMON_INFO_SELECT_ALL_EXPORT_EVENTS).toString() + "</b>", EventXML.groupsAbbr[i] + "_events" ));
						}
						else if ("EVENT_GROUP_INFO_PRODUCT_MANAGER".equals(EventXML.groupsIndex[i]))
						{
							out.println( UtilBean.getAllCheckBox("&nbsp;&nbsp;<b>" + ctx.getMessage(ResourceList.COMMON_INFO_SELECT_ALL_PRODUCT_MANAGER_EVENTS).toString() + "</b>", EventXML.groupsAbbr[i] + "_events" ));
						}
						else if ("EVENT_GROUP_INFO_WORKFLOW".equals(EventXML.groupsIndex[i]))
						{
							out.println( UtilBean.getAllCheckBox("&nbsp;&nbsp;<b>" + ctx.getMessage(ResourceList.COMMON_INFO_SELECT_ALL_WORKFLOW_EVENTS).toString() + "</b>", EventXML.groupsAbbr[i] + "_events" ));
						}
						else if ("EVENT_GROUP_INFO_UTIL".equals(EventXML.groupsIndex[i]))
						{
							out.println( UtilBean.getAllCheckBox("&nbsp;&nbsp;<b>" + ctx.getMessage(ResourceList.COMMON_INFO_SELECT_ALL_UTIL_EVENTS).toString() + "</b>", EventXML.groupsAbbr[i] + "_events" ));
						}
						out.println("<br>");
						out.println("<table cellpadding=0 cellspacing=0 border=0><tr><td colspan='4'><hr></td></tr>");
						first = false;
					}
					// we create two cells per event
					if ((x % 2) == 0)
					{
						// Even counts open a row and odd counts close it, so events 0 and 1 share
						// the first row, 2 and 3 the second.
						out.println("<tr>");
					}
					// A box starts checked when the company's stored preference contains the event
					// name; its label is the localized text found by eventDesc's resource id.
					if (company_events_hash.contains(EventXML.eventName[j]))
						out.println("<td bgcolor='#c4c4c4'><input type=checkbox name="+EventXML.groupsAbbr[i]+"_events value="+EventXML.eventName[j]+" checked></td><td bgcolor='#c4c4c4' width=240>&nbsp;" + ctx.getMessage(ResourceList.getId(EventXML.eventDesc[j])).toString() + "</td>");
					else
						out.println("<td bgcolor='#c4c4c4'><input type=checkbox name="+EventXML.groupsAbbr[i]+"_events value="+EventXML.eventName[j]+"></td><td bgcolor='#c4c4c4' width=240>&nbsp;" + ctx.getMessage(ResourceList.getId(EventXML.eventDesc[j])).toString() + "</td>");
					if ((x % 2) == 1)
					{
						out.println("</tr>");
					}
					x++;
				}
			// The table is closed only when the group opened one.
			if (!first)
			{
				out.println("</table><br>");
			}
		}
		
            // This hidden field is what makes the save branch above run on the next post.
            out.write("\n<input type=hidden name=doit value='submit_pref'>\n");
             out.print(ctx.getGUIContext().getLook().endParagraph());
            out.write("\n<br>\n\n");

		// The only button is the submit, which goes through submitSelection instead of a native
		// submit.
		ButtonList buttons = new ButtonList();
		buttons.addButton(UtilBean.getSubmitButtonJS( ctx.getImage( 1591),
						 "onclick='submitSelection();return false'", true, null));
		out.println(ctx.getGUIContext().getLook().getScroller( subMenu, buttons));
		out.println(buttons.toString());
	
            out.write("\n\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n<!-- start footer -->\n\n");

	}  /* from the 'else' */

	// Reached after both the warning and the form branch, closing the body perf section.
	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + ctx.getPageURL(subMenu));
	
            // Client time runs from the initialTime set in the head script to this point in the
            // page.
            out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");
            
try
{
	// The server time covers everything since the timer was created before locale parsing; a
	// failure here is only printed and does not stop the footer.
	t.stop();
	out.println("sPerformance += \"[Server (ms): " + t.getDiff() + "]\";");
	AustinPerformance.update(subMenu, t.getDiff());
}
catch (Throwable nfe)
{
	nfe.printStackTrace();
}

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
	catch (Throwable ex1)
	{
		// The fallback output is a script that sends the whole window to page 71 with the user's
		// locale setting, e.g. "...?locale=en_US"; "DEFAULT_INSTANCE" is the default passed when
		// the setting is read.
		String forword = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue( UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");
            	forword = new StringBuilder().append("<script language=\"JavaScript\">\ntop.document.location.href = \"").append(Tools.getURL(71)).append("?locale=").append(forword).toString();
           	forword = new StringBuilder().append(forword).append("\"\n").toString();
           	forword = new StringBuilder().append(forword).append("</script>\n").toString();
		try
		{
			// AustinException failures are not logged here; anything else is logged with its stack
			// trace.
			if (!(ex1 instanceof AustinException))
			{
				Logger.getLogger("jsp.footer").error(ctx.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Not an AustinException"}), ex1);
			}
			// When exception_visible is "true" and ctx.isAustin() holds, the stack trace shown in
			// an error box replaces the redirect script.
			String mode = Configuration.getValue("exception_visible", "");
			if ("true".equals(mode) && ctx.isAustin() )
			{
				CharArrayWriter cw = new CharArrayWriter(1000);
				PrintWriter ptw = new PrintWriter(cw);
				ex1.printStackTrace(ptw);
				forword = UtilBean.showError( cw.toString() );
				ptw.close();
			}
		}
		catch (Throwable ex)
		{
			// do nothing.
		}
		finally
		{
			// Runs even if logging or trace capture threw, because the inner catch swallows those
			// errors.
			out.println(forword);
		}
	}
	finally
	{
		try
		{
			// The first cleanUp drops whatever the page left open; a fresh transaction then wraps
			// the perf dump and is committed afterwards, or rolled back if any step throws.
			ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
			ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + ctx.getPageURL(subMenu));
			ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
			// The number dump returns becomes the profile_id in the profile link.
			int i = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
			try
			{
				// showPerf is always true here, so the link depends only on PERF_POPUP being in
				// the session.
				if ((null != ctx.getSessionContext().getFromSession("PERF_POPUP")) && showPerf)
				{
					StringBuffer sb = new StringBuffer(Tools.getURL(218));
					sb.append("?").append("profile_id=").append(i);
					String path = sb.toString();
					String link = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>"  , "onClick=\"openTrigoPopupWin('" + path + "'); return false;\"", false, null);
					out.println(UtilBean.showResult("Profile info for " + i + " ready at " + link));
				}
			}
			catch (Throwable th)
			{
				Logger.getLogger("jsp.footer").error(ctx.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Could not display popup"}), th);
			}
			ThreadResource.getResourceForCurrentThread().getDBContext().commit();
		}
		catch (Throwable th)
		{
			ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
			th.printStackTrace();
			Logger.getLogger("jsp.footer").error(ctx.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Performance: rollback"}), th);
		}
		finally
		{
			// Runs on both commit and rollback paths so the DB context is never left open for the
			// thread.
			ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
		}
		// Pairs with registerJSP; it is reached for pages that rendered or failed, but not for the
		// early security forward, which returned before registering.
		FuzaoThread.unregisterThread();
	}
    // Other code may ask for a forward during rendering through the GUI context; it is carried out
    // only after all cleanup above.
    if( null != ctx && null != ctx.getGUIContext() && ctx.getGUIContext().isJSPForwardSet() )
	{
		// If JSP Forward is set, then get the forward URL (which will be either the
		// menu constant or the URL) and forward there.
		//
		StringBuffer paramsBuff = new StringBuffer( "");

		HashMap forwardParams = ctx.getGUIContext().getJSPForwardParams();

		if( null != forwardParams && forwardParams.size() > 0 )
		{
			Set entrySet = forwardParams.entrySet();
			Iterator it = entrySet.iterator();
			Map.Entry entry = null;
			int i = 0;
			String key = null;
			String value = null;

			while( it.hasNext() )
			{
				entry = (Map.Entry) it.next();

				key = (String) entry.getKey();
				value = (String) entry.getValue();

				// The first pair is prefixed with "?" and the rest with "&", e.g. {a=1, b=2} gives
				// "?a=1&b=2" in the map's iteration order; keys and values are appended as they
				// are.
				if( 0 == i)
				{
					paramsBuff.append( "?" + key + "=" + value + "");
				}
				else
				{
					paramsBuff.append("&" + key + "=" + value + "");
				}

				i++;
			}
		}

		// The query's UTF-8 bytes are reread as ISO8859-1, one char per byte, so "é" becomes the
		// two chars "Ã©".
		String forwardURL = ctx.getGUIContext().getJSPForwardURL()  + new String(paramsBuff.toString().getBytes("UTF-8"),  "ISO8859-1");

		// The URL is cleared so the same forward is not repeated by a later page sharing this GUI
		// context.
		ctx.getGUIContext().setJSPForwardURL( null);

		// clear only works on output still in the buffer; if the buffer has already been flushed
		// it throws IOException, which the outer catch passes to handlePageException.
		out.clear();
		// Perform the actual forward here....
		//
		pageContext.forward( forwardURL);
		return;
	}
	
            out.write("\n");
            out.write("\n");
            out.write("\n");
        } catch (Throwable t) {
            // Buffered output is dropped before handlePageException so an error page does not
            // follow partial content.
            if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            while (!_jspx_tagstack.empty()) ((Tag)_jspx_tagstack.pop()).release();
            // Runs on every path, including the returns after a forward, so the page context goes
            // back to the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
