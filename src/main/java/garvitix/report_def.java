/*
 * Renders the page for defining a report and, once the user has made every choice, saves the
 * report. It first checks the login and the page access rights. It then writes the HTML head, a
 * session-timeout script, a breadcrumb of parent menus and an optional bookmark link. In the body
 * it takes the user through choosing a report script, a report name and a distribution with a
 * SelectBeanManager, and inserts a report instance in a database transaction when all three are
 * set. All steps share the thread's AustinContext and the ThreadResource's performance log and DB
 * context. Nested begin/end pairs on that log time the whole page, the header and the body, and
 * they must stay balanced.
 */
package garvitix;

import com.ibm.ccd.common.austinBeans.InputParamsDocBean;
import com.ibm.ccd.common.austinBeans.ScriptBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstance;
import com.ibm.ccd.common.gendb.GenSecLogUseractivity;
import com.ibm.ccd.common.gendb.GenSecLogUseractivityTable;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.selectBeans.ISelectBean;
import com.ibm.ccd.common.selectBeans.SelectBeanManager;
import com.ibm.ccd.common.selectBeans.SelectDistribution;
import com.ibm.ccd.common.selectBeans.SelectScript;
import com.ibm.ccd.common.selectBeans.SelectTextFieldBean;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.SessionBeanBasket;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ccd.perf.common.AustinPerformance;
import com.ibm.ccd.perf.common.AustinTimer;

import java.util.Enumeration;
import java.util.HashMap;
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

public class report_def extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase {
static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/garvitix/report_def.jsp#1 $";
static final String cvsTagName = "$Name:  $";

	/**
	 * Page number used for every lookup on this request: the URL, page id, menu, access check,
	 * activity log and performance statistics. It is static and not final, so every request served
	 * by this class reads the same value.
	 */
	static int subMenu = 300;

    /**
     * Set once by the double-checked block at the start of _jspService so that _jspx_init runs
     * only on the first request.
     */
    private static boolean _jspx_inited = false;

    /**
     * Form-encodes a URL part as UTF-8, with null giving an empty string. Example: "a b&c" becomes
     * "a+b%26c". The bookmark link uses it for each parameter name and value.
     */
    private static String encodeUrlComponent(String s) throws java.io.UnsupportedEncodingException {
        return s == null ? "" : java.net.URLEncoder.encode(s, "UTF-8");
    }
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }
    /**
     * Serves one request. It validates the session and forwards to a login URL if needed, then
     * renders the head, the header and the body. A Throwable in the page logic becomes a redirect
     * script. A closing block always ends the performance log, dumps it and cleans up the DB
     * context. A JSP forward requested while rendering is carried out last.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;

        Stack<Tag> _jspx_dependants = new Stack<Tag>();




        try {
            // Double-checked locking, so that concurrent first requests run the init only once.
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
            // The page context is set up with an 8192-character buffer and autoflush. The
            // out.clear() calls before each forward can only discard output while it is still in
            // this buffer.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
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
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n\n");
      out.write("\n\n\n");
      out.write("\n\n");
      out.write("\n");
      out.write("\n\n\n");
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

	response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);

      out.write("\n\n");
      out.write("\n\n");

	// The request has to be bound to the current thread before getCurrentContext, because the rest
	// of the page reads its locale, security and GUI state from that context.
	HTTPUtils.setRequestCtxToCurrent( request );
	final AustinContext currentContext = AustinContext.getCurrentContext();

      out.write("\n\n<html ");
 // For a bidirectional locale the html element is written right-to-left.
 if (LocaleUtils.isBidiRegion(currentContext.getLocaleContext().getLocale())) out.write(" dir=\"RTL\" "); 
      out.write(">\n");

boolean profileFlag = true;

	// When a trigo_login parameter is present, the context is rebuilt from the request before the
	// validity check below.
	String trigoLoginStr = StringUtils.checkString( request.getParameter( "trigo_login" ), null );
	if ( trigoLoginStr != null ) {
		// init securityContext and localContext
		currentContext.initializeContextFromRequest( request );
	}

	// On an invalid login the buffered output is dropped and the request is forwarded to the URL
	// for page 262. For page 298, or when the login parameter was sent, the current URI and query
	// are first saved as the forward URL.
	if ( !currentContext.getSecurityContext().isValid() ) {
		String alreadyLoggedInMsg = null;
		if ( subMenu == 298 || trigoLoginStr != null ) {
			alreadyLoggedInMsg = request.getRequestURI() + "?" + request.getQueryString();
		}
		currentContext.getGUIContext().setJSPForwardURL(alreadyLoggedInMsg);
		out.write("\n");
		{
			out.clear();
			pageContext.forward( Tools.getURL( 262 ) + "" );
			if (true) {
				return;
			}
		}
	}

	// The try covers all page logic. Any Throwable is caught at the end and turned into a redirect
	// or error output, and the finally block always closes the performance log, cleans the DB
	// context and unregisters the thread.
	try {
		// register this page with the FuzaoThread monitoring
		FuzaoThread.registerJSP(currentContext.getPageURL(subMenu));
	    // The reset clears entries left from an earlier request on this thread. The matching end
	    // for "Page::" is in the finally block.
	    ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
		ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + currentContext.getPageURL(subMenu));

		// The view action id is named after the page id plus "__view", and the security context's
		// hasAccess decides pageFlag.
		int pageActionId = ObjectActionInfo.getObjectActionId( currentContext.getPageId( subMenu ) + "__view" );
		boolean pageFlag = currentContext.getSecurityContext().hasAccess(pageActionId);

		// enterprise, pane and server pages are always viewable
		if ( ObjectActionInfo.getObjectActionName( pageActionId ).equals( "PAGE_OBJ_TRIGO_ENTERPRISE__view" ) ||
			ObjectActionInfo.getObjectActionName( pageActionId ).endsWith( "PANE__view" ) || ObjectActionInfo.getObjectActionName( pageActionId ).endsWith( "SERVER__view" ) )
			pageFlag = true;
		// test is true only when pageFlag is false and the page number is none of the listed
		// exceptions. test1 is true for a page flagged as restricted to Austin users when the
		// current user is not one.
		boolean test = (!(subMenu == 87 || subMenu == 263 ||
				pageFlag || subMenu == 213 || subMenu == 323 || subMenu == 278 || subMenu == 263));
		boolean test1 = (currentContext.getPageAustinOnlyFlag(subMenu) && (!currentContext.isAustin()));


		// Only page ids starting with "HELP_" (indexOf equals 0) escape the check. Marking the
		// context invalid does not stop rendering: the body then shows a no-privilege warning
		// instead of the form.
		if ((test || test1) && (currentContext.getPageId(subMenu).indexOf("HELP_") != 0) ) {
			currentContext.setValid( false );
		}

		currentContext.getGUIContext().setCurrentSubMenu( subMenu );

		// get the companyID of the authenticated user
		int _company_id = currentContext.getCompanyId();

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

	// When configuration value GB18030_enabled is "on" (default "off"), a font-family style is
	// added to the popup cell that the show() script below builds.
	String fontHead="";
	if(com.ibm.ccd.common.util.Configuration.getValue("GB18030_enabled","off").equals("on")) {
		fontHead = "style=\"font-family:宋体-18030\"";
	}

      out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
      // show() writes the selected option's text into a popup. It first shows the popup at zero
      // size to measure scrollWidth, then hides it and shows it again at that width near the mouse
      // event.
      out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
      out.print(fontHead);
      out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");
 

	// set locale
	AustinTimer austinTimer = new AustinTimer();

	// The locale parameter is split on "_" into at most language, country and variant, and any
	// further tokens are ignored. Example: "fr_CA" gives "fr", "CA" and "". An empty value or the
	// text "null" is ignored. When no close match is found the locale stays unchanged.
	String temp = request.getParameter("locale");
	if(null != temp && !temp.equals("") && !temp.equals("null")) {
		String language = "";
		String country = "";
		String variant = "";
		StringTokenizer st = new StringTokenizer(temp, "_");
		if (st.hasMoreTokens()) {
			language = st.nextToken();
			if (st.hasMoreTokens()) {
				country = st.nextToken();
				if(st.hasMoreTokens()){
					variant = st.nextToken();
				}
			}
		}
		Locale tempLocale =
			LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language, country, variant);
		if(tempLocale != null) {
			currentContext.getLocaleContext().setLocale(tempLocale);
		}
	}

    // Bit 0 of the log flag turns on activity logging. Austin users are logged with the context's
    // company id and other users with the security context's company id. Each row records user,
    // company, page number and the current time.
    if ((1 & currentContext.getSecurityContext().getLogFlag()) == 1) {
        int userId = currentContext.getSecurityContext().getUserId();
        int companyId = currentContext.isAustin()?_company_id:currentContext.getSecurityContext().getCompanyId();
        GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(),
                    new GenSecLogUseractivity(userId, companyId, subMenu, new java.util.Date()));
    }


	currentContext.getLocalContext().setPage( subMenu );

	// Times the header. The matching end comes just before the body begins.
	ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + currentContext.getPageURL(subMenu));

	if ( request.getParameter("display_look") != null ) {
		currentContext.getGUIContext().buildLook(request.getParameter("display_look"));
	}

      out.write("\n\n<html ");
 if (LocaleUtils.isBidiRegion(currentContext.getLocaleContext().getLocale())) out.write(" dir=\"RTL\" "); 
      out.write(">\n<head>\n");
      out.print("<title>" + Tools.displayTitle(subMenu) + "</title>\n");
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
      out.print(Const.CHARSET_VALUE);
      out.write("\">\n\n");
      out.print(com.ibm.ccd.common.jspTools.UtilBean.getHeadFont());
      out.write("\n");
      out.print("<script src=\"/js/tools.js\"></script>\n\n");
      out.write("\n");
      out.write("<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
      out.write("\n\n");
      out.print(currentContext.getGUIContext().getLook().getStyleSheet());
      out.write("\n\n");
      out.print(com.ibm.ccd.common.jspTools.UtilBean.getAppFont());
      out.write("\n\n");

	// The session length comes from max_inactive_interval, falling back to 1800 seconds, and the
	// warning margin is one sixth of it. Example: 1800 gives a margin of 300, so the script warns
	// after (1800-300)*1000 = 1,500,000 ms, and the message shows 300/60 = 5 minutes.
	int maxi = StringUtils.checkInt( Configuration.getValue( "max_inactive_interval" ), 1800 );
	int margin = maxi / 6;

      // Each timer function checks how long it has been since the last post. When the threshold
      // has passed it asks for confirmation and submits the reset form: on IE4 to a hidden iframe,
      // elsewhere from a small popup window. Otherwise it reschedules itself for the remaining
      // time.
      out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
      out.print((maxi - margin) * 1000);
      out.write(")\n        {\n            if (window.confirm(\"");
      // margin/60 uses integer division, so a margin under 60 seconds shows "0" minutes.
      out.print(currentContext.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] { (margin / 60) + "" }));
      out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((maxi - margin) * 1000);
      out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((maxi - margin) * 1000);
      out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
      out.print((maxi - margin) * 1000);
      out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
      // The message is escaped because it is placed inside a quoted JavaScript string that is
      // itself passed to writeln.
      out.print(StringUtils.escapeForJS(currentContext.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] { (margin / 60) + "" }).toString()));
      out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((maxi - margin) * 1000);
      out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((maxi - margin) * 1000);
      out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((maxi - margin) * 1000);
      out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((maxi - margin) * 1000);
      out.write(");\n    }\n</script>\n\n");
      out.write("<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n");
      out.write("\n");
      out.print(com.ibm.ccd.common.jspTools.UtilBean.getToolbarPos());
      out.write("\n");
      out.write("\n");
      out.write("<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n");
      out.write("<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");

	// path strip of the current page, parents first
	com.ibm.ccd.common.menu.TopMenu2 this_menu = null;
	// The breadcrumb starts with the current page name, bold and unlinked. The loop then walks up
	// the parent menus and puts each parent, as a link followed by a separator, in front of what
	// is already built. With parents A over B the result reads A, B, current page.
	StringBuffer link_strip_url = new StringBuffer();
	StringBuffer link_strip_final = new StringBuffer();
	this_menu = currentContext.getMenu( subMenu );
	// The color scheme of the starting menu supplies the separator image for every level.
	IColorScheme this_color = currentContext.getGUIContext().getColorScheme( this_menu.getColorSchemeName() );
	link_strip_final.append( "<table cellspacing=0 cellpadding=1 border=0> <tr> " );
	link_strip_url.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
	link_strip_url.append("<b>");
    link_strip_url.append("<font color=" + "'#111111'>" );
	link_strip_url.append(this_menu.getMainPageName());
	link_strip_url.append("</font></b></td>");
	while ( this_menu.getParentMenu() != null ) {
		this_menu = this_menu.getParentMenu();

		String linkName = null;
		// Only the topmost menu shows its menu name. Every intermediate menu shows its main page
		// name and links to its main page.
		if (this_menu.getParentMenu() == null) {// the top-level menu shows its own name
			linkName = this_menu.getName();
		} else {
			linkName = this_menu.getMainPageName();
		}

		// To prepend, a new buffer is started and the old buffer is appended after the new cell.
		StringBuffer link_strip_url_old = link_strip_url;
		link_strip_url = new StringBuffer();
		link_strip_url.append("<td valign='middle' nowrap style='font-size:7pt'>");
		link_strip_url.append("<a target=rightframe href='");
		link_strip_url.append( currentContext.getPageURL( this_menu.getMainPageId() ) );
		link_strip_url.append("'><b>");
		link_strip_url.append("<font color=" + "'#111111'>" );
		link_strip_url.append(linkName);
		link_strip_url.append("</font></b></a>");
		link_strip_url.append("</td>");
		link_strip_url.append( "<td valign='middle'>" + this_color.getSeparatorImgTag() + "</td>" );
		link_strip_url.append( link_strip_url_old );

	}
	link_strip_final.append( link_strip_url );
	link_strip_final.append( "</tr></table>" );

      out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n");
      out.write("<script language='JavaScript'>\n\n");
      out.write("var page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");
 
        // For pages flagged addable or bookmarkable, a link back to this page is built with every
        // request parameter. The first parameter gets "?" and each later one gets "&". Example:
        // doit=new_report and x="a b" give "?doit=new_report&x=a+b", in the order
        // getParameterNames returns them. getParameter keeps only the first value of a repeated
        // name.
        if (currentContext.getPageAddFlag(subMenu) || currentContext.getPageBookmarkableFlag(subMenu)){
		// link back to the current page with its request parameters
		
			StringBuffer page_bookmark_mylinks_url = new StringBuffer();
			page_bookmark_mylinks_url.append("<a class=popupMenu target=rightframe href=\"");
			page_bookmark_mylinks_url.append(currentContext.getPageURL(subMenu));

			Enumeration e = request.getParameterNames();
			if ( e.hasMoreElements() ) {
				page_bookmark_mylinks_url.append("?");
				String pname = (String) e.nextElement();
				page_bookmark_mylinks_url.append(encodeUrlComponent(pname));
				page_bookmark_mylinks_url.append("=");
				page_bookmark_mylinks_url.append(encodeUrlComponent(request.getParameter(pname)));
				for(;e.hasMoreElements();) {
					page_bookmark_mylinks_url.append("&");
					pname = (String) e.nextElement();
					page_bookmark_mylinks_url.append(encodeUrlComponent(pname));
					page_bookmark_mylinks_url.append("=");
					page_bookmark_mylinks_url.append(encodeUrlComponent(request.getParameter(pname)));
				}
			}
			page_bookmark_mylinks_url.append("\">");

			page_bookmark_mylinks_url.append("<td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
			page_bookmark_mylinks_url.append(currentContext.getPageTitle(subMenu));
			page_bookmark_mylinks_url.append("</td>");
			page_bookmark_mylinks_url.append("</a>");
			String bookmark_link = page_bookmark_mylinks_url.toString();

      out.write("\n   page_bookmark_mylinks_submenu_id = '");
      out.print(currentContext.getPageId(subMenu));
      // The link is handed to the left frame's LastVisitedModule only if the frame path
      // top.frames[0].frames[0].frames[0] and that module instance all exist.
      out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
      out.print(subMenu);
      out.write("', '");
      // The link is escaped because it is placed inside a single-quoted JavaScript argument.
      out.print(StringUtils.escapeForJS(bookmark_link));
      out.write("');\n           }\n        }\n    }\n");
 }

      out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
      // The breadcrumb HTML is written into the parent window's path_of_active_page element, if
      // that element exists.
      out.print(link_strip_final.toString() );
      out.write("\";\n    }\n}\n\n</script>\n\n");


	// Hidden fields give client scripts the page number and page id.
	out.println("<input type=hidden name=pageId value='" + subMenu + "'>");
	out.println("<input type=hidden name=pageStr value='" + currentContext.getPageId(subMenu) + "'>");

	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + currentContext.getPageURL(subMenu));
	ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + currentContext.getPageURL(subMenu));

	// When the access check failed, only a warning paragraph is shown. The flag is then set back
	// to valid because the context outlives this request.
	if ( !currentContext.isValid() ) {
		out.println(currentContext.getGUIContext().getLook().startParagraph(subMenu, currentContext.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1));
		out.println(currentContext.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");
		out.println(currentContext.getGUIContext().getLook().endParagraph());
		// reset the flag for the following requests
		currentContext.setValid(true);

	} else {
      out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
      out.print(StringUtils.escapeForJS(currentContext.getMessage(1974).toString()));
      out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
      out.print(StringUtils.escapeForJS(currentContext.getMessage(9577).toString()));
      out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
      out.print(LocaleUtils.isBidiRegion(currentContext.getLocaleContext().getLocale())?"true":"false");
      out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
      // ignoreLengthCheck is true only when the default locale is exactly "ja_JP".
      out.print(Const.DEFAULT_LOCALE.equals("ja_JP")?"true":"false");
      out.write(";\n\n</script>\n");
      out.write("\n\n");

	// doit falls back to "edit_report". Only "new_report" is acted on below.
	String doit = StringUtils.checkString( request.getParameter( "doit" ), "edit_report" );

	BackLink backLinks = new BackLink( request );
	// The back-link row points to this page, labelled with the create-report title.
	backLinks.addNewLink( Tools.getURL( subMenu ), currentContext.getMessage(ResourceList.REPORT_INFO_CREATE_REPORT).toString(), "" );

	// The select beans below wrap these three beans. Selections made through them end up on these
	// bean objects, which the save step later reads.
	ScriptBean scriptBean = SessionBeanBasket.getScriptBean( 17 );
	InputParamsDocBean inputParamsDocBean = SessionBeanBasket.getInputParamsDocBean();
	Distribution distribution = SessionBeanBasket.getDistribution();

	SelectScript scriptSelect = new SelectScript( scriptBean, 1 );
	SelectTextFieldBean rptNameField = new SelectTextFieldBean( inputParamsDocBean, "sel_params_doc_name", "'\"<>/" );
	SelectDistribution distributeSelect = new SelectDistribution(distribution);

// ensure that only report scripts and report names are offered
	scriptBean.setType(AvailableBeanTypes.TYPE_REPORT_TYPE);
	// Limiting the script bean to report types and the input document bean to report names keeps
	// the selectable lists to report entries. setForScript links the name document to the chosen
	// script.
	inputParamsDocBean.setType(AvailableBeanTypes.TYPE_REPORT_NAME);
	inputParamsDocBean.setForScript(scriptBean);

	ISelectBean[] beans = {scriptSelect, rptNameField, distributeSelect};
	// The manager receives the three select beans in this order. It decides from the request which
	// one is selected and whether the sequence is complete.
	SelectBeanManager manager = new SelectBeanManager( request, subMenu, currentContext.getMessage(ResourceList.REPORT_INFO_CREATE_REPORT).toString(), "", false, beans );

	// "new_report" clears any stored name, so that a fresh name has to be entered.
	if ( "new_report".equals(doit) ) {
		inputParamsDocBean.setName("");
	}

	// Slashes are removed from the entered name before the lookup. Example: "q1/sales" is looked
	// up as "q1sales". An existing name sets the sequence back to 2 and shows an error. A new name
	// is stored together with the chosen script's input spec id.
	if ( manager.isBeanSelected( rptNameField )) {

		String rptName = StringUtils.replaceString(rptNameField.getElementValue(), "/", "");
		if (currentContext.getReportMgr().getReportByName(rptName) != null) {

			manager.setSequence(2);
			out.println(UtilBean.showError(
				currentContext.getMessage(ResourceList.REPORTS_ERROR_REPORT_NAME_ALREADY_EXISTS).toString()));
		} else {

			inputParamsDocBean.setName( StringUtils.replaceString(rptNameField.getElementValue(), "/", ""));
			inputParamsDocBean.setInputSpecId(scriptBean.getInputSpecId());
		}
	}

	// Once every step is complete, the report instance is built from the company id, the script
	// name, the report name and the distribution id, with -1 for the other two values, and
	// inserted inside a transaction. Any exception rolls it back, is logged and is reported on the
	// page instead of the success message.
	if ( manager.isComplete() ) {

		ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
		try {
			GenRptRpiReportInstance genReport = new GenRptRpiReportInstance(currentContext.getCompanyId(),
																		   -1,
																		   scriptBean.getName(),
																		   inputParamsDocBean.getName(),
																		   distribution.getDistributionId(),
																		   -1);
			currentContext.getReportMgr().buildReport(genReport).insert();

			ThreadResource.getResourceForCurrentThread().getDBContext().commit();
			out.println(UtilBean.showResult(currentContext.getMessage(ResourceList.REPORT_INFO_REPORT_CREATED).toString()));

		} catch (Exception e) {
			ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
			Logger.getLogger("jsp.report_def").error(currentContext.getErrorMessage(ResourceList.REPORTS_ERROR_FAILED_CREATING_REPORT), e);
			out.println(UtilBean.showResult(currentContext.getMessage(ResourceList.REPORTS_ERROR_FAILED_CREATING_REPORT).toString()));
		}

	}

      out.write("\n\n");
      // The manager renders the current selection step, or the final summary when the sequence is
      // complete.
      out.print(manager.render( subMenu, currentContext.getMessage(ResourceList.REPORT_INFO_CREATE_REPORT).toString(), "" ));
      out.write("\n\n");
      out.print(backLinks.displayBackTable());
      out.write("\n<p>\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n<!-- start footer -->\n\n");

	}


	// Closes the body timing started after the header.
	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + currentContext.getPageURL(subMenu));


      // Client time is measured from initialTime, which a head script sets, to this point.
      out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");

	try {
		// The server time is printed into sPerformance and recorded per page number. Any failure
		// is only printed, so the page's error handler below never sees it.
		austinTimer.stop();
		out.println("sPerformance += \"[Server (ms): " + austinTimer.getDiff() + "]\";");
		AustinPerformance.update(subMenu, austinTimer.getDiff());
	} catch (Throwable t) {
		t.printStackTrace();
	}

      out.write("\n// alert(sPerformance);\n</script>\n\n");
      out.println(currentContext.getGUIContext().getLook().displayBottomRow(subMenu));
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


	} catch ( Throwable e ) {
		// The default error output is a script that sends the top window to the URL for page 71,
		// passing the user's locale setting. Only exceptions that are not AustinException are
		// logged. When exception_visible is "true" and the user is an Austin user, the stack trace
		// is shown instead. The finally block prints whichever string results, even if building it
		// failed.
		String errorStr = "<script language=\"JavaScript\">\ntop.document.location.href = \"" + Tools.getURL(71) + "?locale=" + StringUtils.checkString(currentContext.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "") + "\"\n" +
			"</script>\n";
		try {
			// log only exceptions that are not AustinExceptions
			if (!(e instanceof AustinException)) {
				Logger.getLogger("jsp.footer").error(currentContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Not an AustinException"}), e);
			}

			if ( "true".equals( Configuration.getValue( "exception_visible", "" ) ) && currentContext.isAustin() ) {
				java.io.CharArrayWriter exception_caw = new java.io.CharArrayWriter(1000);
				java.io.PrintWriter exception_pw = new java.io.PrintWriter( exception_caw );
				e.printStackTrace( exception_pw );
				errorStr = UtilBean.showError( exception_caw.toString() );
				exception_pw.close();
			}
		} catch ( Throwable x ) {
		} finally {
			out.println( errorStr );
		}

	} finally {
		// The DB context is cleaned first, and then a new transaction is opened for the
		// performance dump, committed on success and rolled back on failure. profileFlag is set
		// true at its declaration and never changed, so the profile link depends only on the
		// PERF_POPUP session entry. The thread is unregistered after all of this.
		try {
	  		ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
			ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + currentContext.getPageURL(subMenu));
	  		ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();

	  		int profileNumber = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
	  		try {

				if (currentContext.getSessionContext().getFromSession("PERF_POPUP") != null && profileFlag) {
					String profileURL = Tools.getURL( 218 ) + "?profile_id=" + profileNumber;
					String profileLink = UtilBean.getSubmitButtonJS( "<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + profileURL + "'); return false;\"", false, null );
					out.println( UtilBean.showResult(  "Profile info for " + profileNumber + " ready at " + profileLink )  );
				}

	  		} catch (Throwable e) {
				Logger.getLogger("jsp.footer").error(currentContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Could not display popup"}), e);
	  		}

			ThreadResource.getResourceForCurrentThread().getDBContext().commit();
	  	} catch (Throwable e) {
	  		ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
	  		e.printStackTrace();
			Logger.getLogger("jsp.footer").error(currentContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Performance: rollback"}), e);
	  	} finally {
	  		ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
	  	}

		FuzaoThread.unregisterThread();
	}

	// forward if a JSP forward was requested while rendering the page
	if(null != currentContext && null != currentContext.getGUIContext() && currentContext.getGUIContext().isJSPForwardSet())
	{
		StringBuffer buff = new StringBuffer("");
		HashMap paramsToBePassed = currentContext.getGUIContext().getJSPForwardParams();
		if(null != paramsToBePassed && paramsToBePassed.size()>0)
		{
			int ctr=0;
			for (Map.Entry e : (Set<Map.Entry>) paramsToBePassed.entrySet()) {
				String key = (String) e.getKey();
				String value = (String) e.getValue();
				if(ctr==0)
				{
					buff.append("?"+key+"="+value+"");
				}
				else
				{
					buff.append("&"+key+"="+value+"");
				}
				ctr++;
			}
		}
		String urlToForward = currentContext.getGUIContext().getJSPForwardURL()+
		new String(buff.toString().getBytes("UTF-8"),"ISO8859-1");
		currentContext.getGUIContext().setJSPForwardURL(null);
		{
			out.clear();
			pageContext.forward(urlToForward);
			if (true) {
				return;
			}
		}
	}

 
      out.write("\n");
      out.write("\n");
      out.write("\n");

        } catch (Throwable t) {
            // Uncaught errors discard any buffered output and go to the page-exception handler.
            // The finally block always releases the page context.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            while (!_jspx_dependants.empty()) {
              ((Tag)_jspx_dependants.pop()).release();
            }
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
