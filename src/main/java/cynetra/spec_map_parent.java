/*
 * Renders one page of the web UI as a JSP-style servlet. Each request is checked against the
 * security context and forwarded elsewhere if the session is not valid. Otherwise it writes the
 * page header, session-timeout scripts, breadcrumb path and bookmark link, then a body of up to
 * two descriptive paragraphs or an access warning. The page is timed in named sections on the
 * thread's performance log, which is dumped and committed afterwards. Any failure is turned into a
 * redirect script or error display, and a forward URL left pending on the GUI context is followed
 * last.
 */
package cynetra;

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
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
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


public class spec_map_parent extends HttpJspBase
{

    /**
     * Page number passed to every ctx lookup here (URL, id, title, flags, menu) and used for
     * activity logging and timing. It is static and non-final, so it is shared by all instances of
     * this class.
     */
    static int subMenu = 347;

    /**
     * Set once, the first time _jspService runs. The check is repeated inside synchronized(this)
     * so _jspx_init runs only once even when requests arrive together.
     */
    private static boolean _jspx_inited = false;
    /**
     * Empty here, so the init step only flips _jspx_inited.
     */
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    /**
     * Handles each request. The outer try releases the page context in its finally. The inner try
     * around rendering ends the performance log, commits or rolls back the DB context and
     * unregisters the thread. A pending JSP forward is followed only after that inner block has
     * finished.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {
        JspFactory factory = null;
        PageContext pageContext= null;
        HttpSession session = null;
        ServletContext application =null;
        ServletConfig  config =null;
        JspWriter out=null;
        Object page=this;
        JspWriter _jspx_out=null;
        Stack _jsp_extendedTagHandlerStack = new Stack();

        try{
            if (!_jspx_inited) {
              synchronized (this) {
                if (!_jspx_inited) {
                  _jspx_init();
                  _jspx_inited = true;
                }
              }
            }
            factory=JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments are: no error page URL, a session required, an 8192-char output buffer,
            // and autoflush on. A later out.clear() and forward work only while that buffer has
            // not yet been flushed to the client.
            pageContext=factory.getPageContext(this,request,response,"",true,8192,true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out=pageContext.getOut();
            _jspx_out=out;
            out.write("<!---- Acme Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- \u00c3\u00af\u00c2\u00bf\u00c2\u00bd Copyright Acme Corp. 2000, 2007 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n -- restricted by GSA ADP Schedule Contract with Acme Corp.\n-->\n\n");
            out.write('\n');
            out.write('\n');
            out.write('\n');
            out.write('\n');
            out.write('\n');
            out.write('\n');
            out.write('\n');
            out.write('\n');
            out.write('\n');
            out.write('\n');
            out.write('\n');
            out.write('\n');
            out.write('\n');
            out.write('\n');
            out.write("\n");
            // Replaces the ISO-8859-1 content type set above, because the later call wins while
            // the response is not committed.
            response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            HTTPUtils.setRequestCtxToCurrent(request);
            // ctx is fetched only after the request has been bound as current on the line above.
            // Every later lookup goes through this ctx.
            AustinContext ctx = AustinContext.getCurrentContext();
            out.write("\n");
            out.write("\n");
            out.write("<html ");
   // Adds dir="RTL" to the html tag when the context's locale is in a bidi region; the same test
   // is repeated for the second html tag and for isBidiUser.
   if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) { out.write(" dir=\"RTL\" ");  };
            out.write(">\n");

        // the page profile popup is offered whenever it is requested in the session
        boolean showProfilePopup = true;

                // supports trigo_login functionality
                String loginPageVisited = StringUtils.checkString(request.getParameter("trigo_login"), null);
                if (null != loginPageVisited)
                {
                    // When a trigo_login parameter is present, the context is filled from the
                    // request first, so the validity check below sees the result.
                    ctx.initializeContextFromRequest( request );

                }

                if (!ctx.getSecurityContext().isValid())
                {
                    String landingURL;
                    // The landing URL is kept only for page 298 or a trigo_login request;
                    // otherwise it is reset to null. With subMenu at 347, only the trigo_login
                    // case can store it.
                    if (subMenu == 298 || null != loginPageVisited)
                    {
                        landingURL = request.getRequestURI() + "?" + request.getQueryString();
                    }
                    else
                    {
                        landingURL = null;
                    }
                    ctx.getGUIContext().setJSPForwardURL(landingURL);
                    out.write('\n');
                    // Forwards to the URL from Tools.getURL(262) and returns before the inner try.
                    // So no perf-log section, DB commit or thread unregistering happens for an
                    // invalid session, but the outer finally still releases the page context.
                    out.clear();pageContext.forward(Tools.getURL(262) + "");
                    return;
                }

                // Setting ccd info in the thread
                try
                {
                // registerJSP pairs with FuzaoThread.unregisterThread at the end of the inner
                // finally. The perf log is reset and a "Page::" section opened, and that section
                // is closed in the same finally.
                FuzaoThread.registerJSP(ctx.getPageURL(subMenu));
        ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
        ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + ctx.getPageURL(subMenu));


                // check for scrutiny
                int scrutiny_objectActionId = ObjectActionInfo.getObjectActionId(ctx.getPageId(subMenu) + "__view");
                // The access check uses the object action named from the page id plus "__view".
                boolean valid = ctx.getSecurityContext().hasAccess(scrutiny_objectActionId);

                // to login through external page, it requires trigo_login_ object. So it can't be checked against
                // all the objects
			if (ObjectActionInfo.getObjectActionName(scrutiny_objectActionId).equals(
				"PAGE_OBJ_TRIGO_ENTERPRISE__view")
                        || ObjectActionInfo.getObjectActionName(scrutiny_objectActionId).endsWith("PANE__view")
                        || ObjectActionInfo.getObjectActionName(scrutiny_objectActionId).endsWith("SERVER__view"))
                {
                    // Access is granted anyway when the action name is
                    // PAGE_OBJ_TRIGO_ENTERPRISE__view or ends in PANE__view or SERVER__view.
                    valid = true;
                }

                // reconfirm validity
                boolean ccd_security_issue = (
                                subMenu != 87             // not special_cpanel
                                && subMenu != 263         // not html_test
                                && !valid                 // doesn't have access to the page
                                // below line added as a special case for login page
                                && subMenu != 213
                                && subMenu != 323
                                && subMenu != 278
                                && subMenu != 263
                );
                // The security flag is true only when access is missing and subMenu is none of the
                // excluded numbers. With subMenu at 347, none of them match, so it equals !valid.
                // The Austin flag is set when the page is Austin-only and the context is not
                // Austin.
                boolean ccd_austin_issue = (ctx.getPageAustinOnlyFlag(subMenu) && !ctx.isAustin());

                // help page has a special case. All the help pages are allowed to be displayed
                if ((ccd_security_issue || ccd_austin_issue) && ctx.getPageId(subMenu).indexOf("HELP_") != 0 )
                {
                    // Pages whose id starts with "HELP_" are exempt. "HELP_X" gives indexOf 0 and
                    // is not marked; "X_HELP_" gives 2 and is marked. The false flag makes the
                    // body show the access warning.
                    ctx.setValid(false);
                }
                ctx.getGUIContext().setCurrentSubMenu(subMenu);

                // Used only as the logged company id when the context is Austin.
                int company_id = ctx.getCompanyId();


out.write("\n\n");
out.write('\n');
out.write('\n');
out.write("<!--\n-- Acme Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n-- restricted by GSA ADP Schedule Contract with Acme Corp.\n-->\n");
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write("\n\n<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>\n\n");
out.write('\n');
out.write('\n');

	String gb = "";
 	// gb stays empty unless GB18030_enabled is "on", with "off" as the default. Its style
 	// attribute is spliced into the table cell markup of the JavaScript show() popup.
 	if (Configuration.getValue("GB18030_enabled", "off").equals("on"))
	{
		gb = "style=\"font-family:宋体-18030\"";
	}


out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
out.print(gb);
out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");

	// The server-side timer starts here, so its figure leaves out the login and access checks
	// above.
	AustinTimer sTimer = new AustinTimer();

/** 
 * check whether the user wants to switch locale and then set the corresponding locale
 */
	String newLocale = request.getParameter("locale");
	// Skips a missing, empty or literal "null" locale parameter. StringTokenizer drops empty
	// tokens, so "en_US" gives en/US, "zh" gives only a language, "_US" makes US the language, and
	// a fourth token is ignored.
	if ((null != newLocale) && (!newLocale.equals("")) && (!newLocale.equals("null")))
	{
		String language = "";
		String country = "";
		String variant = "";
		StringTokenizer st  = new StringTokenizer(newLocale, "_");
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

		Locale locale = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language, country,variant);
		// The context locale changes only when a closest match is found; otherwise the current
		// locale stays.
		if (locale != null) ctx.getLocaleContext().setLocale(locale);
	}

 // Code for page access logging - starts
	if ((1 & ctx.getSecurityContext().getLogFlag()) == 1) // check whether we are supposed to log this page
	{
		// Logging runs only when bit 0 of the log flag is set: a flag of 3 gives 3&1=1 and logs,
		// while 2 gives 0 and skips.
		int user_id = ctx.getSecurityContext().getUserId();
		// if it is austin guy, then use the user company else user login company
		int logCompanyId = (ctx.isAustin())? company_id : ctx.getSecurityContext().getCompanyId();
		// One activity row of user, company, page number and the current time is inserted per
		// logged view, through the thread's DB context. That context is committed or rolled back
		// in the inner finally.
		GenSecLogUseractivityTable.insert( ThreadResource.getResourceForCurrentThread().getDBContext(), new GenSecLogUseractivity( user_id, logCompanyId, subMenu, new java.util.Date()));
	}



        ctx.getLocalContext().setPage(subMenu);
        // Opens the Header section, closed just before the body starts.
        ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + ctx.getPageURL(subMenu));


	// switch the look if one is requested
    	if(null != request.getParameter("display_look"))
    	{
    		// The look is rebuilt before getLook() is used below, so the requested look's
    		// stylesheet and paragraphs are the ones output.
    		ctx.getGUIContext().buildLook(request.getParameter("display_look"));
    	}

out.write("\n\n<html ");
   if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) { out.write(" dir=\"RTL\" ");  };
out.write(">\n<head>\n<title>");
out.print(Tools.displayTitle(subMenu));
out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
out.print(Const.CHARSET_VALUE);
out.write("\">\n\n");
out.print(UtilBean.getHeadFont());
out.write("\n<script src=\"/js/tools.js\"></script>\n\n");
out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");

out.write("\n\n");
out.print(ctx.getGUIContext().getLook().getStyleSheet());
out.write("\n\n");
out.print(UtilBean.getAppFont());
out.write("\n\n");

    // 1800 is the default passed to checkInt. With 1800, warning_time is 300, the script timers
    // fire after (1800-300)*1000 = 1500000 ms, and the prompt shows 300/60 = 5. Integer division
    // means an interval of 100 gives a warning of 16 and a shown value of 0.
    int max_inactive_interval = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);
    // Warn the user one sixth of the interval before the session expires.
    int warning_time = max_inactive_interval / 6;

// The client script stamps the last post time on this window, its parent's top and its opener's
// top. Each timer then either prompts or reschedules itself for the time that is left.
out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
out.print((max_inactive_interval - warning_time)*1000);
out.write(")\n        {\n            if (window.confirm(\"");
out.print(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{(warning_time/60)+""}));
out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
out.print((max_inactive_interval - warning_time)*1000);
out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
out.print((max_inactive_interval - warning_time)*1000);
out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
out.print((max_inactive_interval - warning_time)*1000);
out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
// Escaped for JavaScript because it is nested inside a quoted writeln string in the popup window's
// script.
out.print(StringUtils.escapeForJS(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{(warning_time/60)+""})));
out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
out.print((max_inactive_interval - warning_time)*1000);
out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
out.print((max_inactive_interval - warning_time)*1000);
// On IE4, a hidden iframe and a GET form to /blank.jsp are written into the page. Other browsers
// use the popup variant instead.
out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
out.print((max_inactive_interval - warning_time)*1000);
out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
out.print((max_inactive_interval - warning_time)*1000);
out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
out.print(UtilBean.getToolbarPos());
out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");


        StringBuffer pathHtml = new StringBuffer();
        // Construct the path row and submenus.
        StringBuffer pathRow = new StringBuffer();
        // The page's menu node supplies both the breadcrumb chain and the color scheme that
        // provides the separator image.
        TopMenu2 topMenu2      = ctx.getMenu(subMenu);
        IColorScheme colorScheme = ctx.getGUIContext().getColorScheme(topMenu2.getColorSchemeName());

        pathHtml.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
        pathRow.append( "<td valign='middle' nowrap style='font-size:7pt' width='100%'>" );
        pathRow.append( "<b>" );
        pathRow.append("<font color='#111111'>");
        pathRow.append(topMenu2.getMainPageName());
        pathRow.append("</font></b></td>");
        // Walks up the parent chain and puts each ancestor in front of what is already built. For
        // C under B under A: first comes link(B)+sep+C, then link(A)+sep+link(B)+sep+C. The top
        // node shows getName(), while the others and the current page show getMainPageName().
        while(topMenu2.getParentMenu() != null)
        {
           topMenu2 = topMenu2.getParentMenu();
           String menuName = (null==topMenu2.getParentMenu())? topMenu2.getName() : topMenu2.getMainPageName();
           // tempPathRow keeps the row built so far, so it can be appended after the new ancestor
           // cell.
           StringBuffer tempPathRow = pathRow;
           pathRow = new StringBuffer();
           pathRow.append( "<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='" + ctx.getPageURL(topMenu2.getMainPageId()));
           pathRow.append( "'>" );
           pathRow.append( "<b>" );
           pathRow.append("<font color='#111111'>");
           pathRow.append( menuName );
           pathRow.append("</font>");
           pathRow.append( "</b></a></td>" );
           pathRow.append("<td valign='middle'>");
           pathRow.append(colorScheme.getSeparatorImgTag());
           pathRow.append("</td>");
           pathRow.append(tempPathRow);
        }
        pathHtml.append(pathRow);
        pathHtml.append("</tr></table>");
          out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");

	        // The bookmark link is built only for pages flagged as addable or bookmarkable.
	        if (ctx.getPageAddFlag(subMenu) || ctx.getPageBookmarkableFlag(subMenu)) {
	        	StringBuffer mylinks_extra = new StringBuffer("<a class=popupMenu target=rightframe href=\"");
	        	mylinks_extra.append(ctx.getPageURL(subMenu));

	        	// handle any extra params for this page
	        	Enumeration paramNames = request.getParameterNames();
	        	// Rebuilds the request's parameters into the link: "?" before the first and "&"
	        	// before each later one, with each key and value URL-encoded in
	        	// Const.CHARSET_VALUE. getParameter keeps only the first value of a repeated name,
	        	// and String.valueOf would turn a null into "null".
	        	boolean hasAtLeastOneParam = paramNames.hasMoreElements();
	        	if (hasAtLeastOneParam) {
	        		mylinks_extra.append("?");
	        		String key = (String) paramNames.nextElement();
	        		mylinks_extra.append(URLEncoder.encode(key, Const.CHARSET_VALUE));
	        		mylinks_extra.append("=");
	        		mylinks_extra.append(URLEncoder.encode(String.valueOf(request.getParameter(key)), Const.CHARSET_VALUE));
	        		while (paramNames.hasMoreElements()) {
	        			mylinks_extra.append("&");
	        			key = (String) paramNames.nextElement();
	        			mylinks_extra.append(URLEncoder.encode(key, Const.CHARSET_VALUE));
	        			mylinks_extra.append("=");
	        			mylinks_extra.append(URLEncoder.encode(String.valueOf(request.getParameter(key)), Const.CHARSET_VALUE));
	        		}
	        	}

	        	mylinks_extra.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
	        	mylinks_extra.append(ctx.getPageTitle(subMenu));
	        	mylinks_extra.append("</td></a>");
	        	String page_add_bookmark = mylinks_extra.toString();
	        
out.write("\n   page_bookmark_mylinks_submenu_id = '");
out.print(ctx.getPageId(subMenu));
out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
out.print(subMenu);
out.write("', '");
// Escaped because the link markup is placed inside a single-quoted JavaScript argument to addLink.
out.print(StringUtils.escapeForJS(page_add_bookmark));
out.write("');\n           }\n        }\n    }\n");

	        }
	        
out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
// The breadcrumb table becomes the innerHTML of the parent window's path_of_active_page element,
// if that element exists.
out.print(pathHtml.toString());
out.write("\";\n    }\n}\n\n</script>\n\n");

// Hidden inputs carry the page number and the page id string.
out.println("<input type=hidden name=pageId value='"+subMenu+"'>");
out.println("<input type=hidden name=pageStr value='"+ctx.getPageId(subMenu)+"'>");


        // Closes the Header section and opens the Body section; Body is closed after the body is
        // written.
        ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + ctx.getPageURL(subMenu));
        ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + ctx.getPageURL(subMenu));

        if(!ctx.isValid())
        {
            // Shown when the access checks marked the context invalid. The flag is set back to
            // true afterwards so it does not stay false on the context.
            out.println(ctx.getGUIContext().getLook().startParagraph(subMenu, ctx.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1));
            out.println( ctx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>" );
            out.println(ctx.getGUIContext().getLook().endParagraph());
            ctx.setValid(true);
        }
        else
        {
            // Messages 1974 and 9577 are escaped because they are printed inside double-quoted
            // JavaScript strings in smartrenderer.
            String SYNC_FAIL_JS = StringUtils.escapeForJS(ctx.getMessage(1974).toString());
            String ITEM_MODIFIED_JS = StringUtils.escapeForJS(ctx.getMessage(9577).toString() );
out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
out.print(SYNC_FAIL_JS);
out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
out.print(ITEM_MODIFIED_JS);
out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
out.print(LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())? "true" : "false" );
out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
out.print(Const.DEFAULT_LOCALE.equals("ja_JP")? "true" : "false" );
out.write(";\n\n</script>\n");
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');


    /*
     * 	this bean is used for all the COMMON related back links.
     */
    BackLink com_backLink = new BackLink(request);

// com_backLink is built from the request above and output by displayBackTable after the
// paragraphs.
out.write('\n');
// Each of the two paragraphs, for pages 96 and 97, appears only when the user holds the matching
// view action, so the body can have zero, one or both.
if ( ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_MAPPING_CONSOLE__view) )
{
out.write('\n');
out.print(ctx.getGUIContext().getLook().startParagraph(96, ctx.getPageTitle(96), 96, request));
out.print(ctx.getPageDescription(96));
out.write('\n');
out.print(ctx.getGUIContext().getLook().endParagraph());
out.write('\n');
}
out.write('\n');
if ( ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_SPEC_MAP__view) )
{
out.write('\n');
out.print(ctx.getGUIContext().getLook().startParagraph(97, ctx.getPageTitle(97), 97, request));
out.print(ctx.getPageDescription(97));
out.write('\n');
out.print(ctx.getGUIContext().getLook().endParagraph());
out.write('\n');
}
out.write('\n');
out.print(com_backLink.displayBackTable());
out.write("\n\n\n\n<!-- start footer -->\n\n");

        }

        ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + ctx.getPageURL(subMenu));
out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");
        try
        {
            // Stops the timer started before the locale check. Its difference is added to the
            // client's sPerformance text and recorded against subMenu. Any failure is only
            // printed, so the footer is still written.
            sTimer.stop();
            out.println("sPerformance += \"[Server (ms): " + sTimer.getDiff() + "]\";");
            AustinPerformance.update(subMenu, sTimer.getDiff());
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
out.write("\n// alert(sPerformance);\n</script>\n\n");
// Bottom row from the current look, followed by the closing body and html tags.
out.println(ctx.getGUIContext().getLook().displayBottomRow(subMenu));
out.write("\n\n</body>\n</html>\n");
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write("\n\n");
out.write('\n');
}catch(Throwable te)
        {
                // Fallback output: a script that sends the top window to Tools.getURL(71) with the
                // user's LOCALE_ENUM setting, read with DEFAULT_INSTANCE as its default, as the
                // locale parameter. An empty string is used if that value is missing.
                String loginPage = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");
                String var = "<script language=\"JavaScript\">\ntop.document.location.href = \""+Tools.getURL(71)+"?locale="+loginPage+"\"\n"+
                                "</script>\n";

                try{
                        // Only throwables that are not AustinException are logged here.
                        if(!(te instanceof AustinException)){
                                Logger logger2 = Logger.getLogger("jsp.footer");
                                logger2.error(ctx.getErrorMessage
                                        (ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Not an AustinException"}), te);
                        }

                        /*  Displays Exception Only for
                                Austin Guys.
                        */
                        if("true".equals(Configuration.getValue("exception_visible","")) && ctx.isAustin()){

                                // When exception_visible is "true" and the context is Austin, the
                                // stack trace is written into a buffer and shown instead of the
                                // redirect script.
                                CharArrayWriter error = new CharArrayWriter(1000);
                                PrintWriter pw = new PrintWriter(error);

                                te.printStackTrace(pw);

                                var = UtilBean.showError(error.toString());

                                pw.close();
                        }

                }
                catch( Throwable t )
                {
                }
                finally
                {
                        // Printed even if logging or trace capture failed, because the inner catch
                        // swallows those errors.
                        out.println(var);
                }
        }
        finally
        {
        try
        {
                // The DB context is cleaned up before the perf log's outer section ends and
                // useTransaction begins. dump, the popup and commit then run within that
                // transaction, and a throw before commit leads to rollback.
                ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
        ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" +  ctx.getPageURL(subMenu));
        ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
        int id = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
                try
                {
                        // The profile link appears only when a PERF_POPUP attribute is in the
                        // session, since showProfilePopup is never changed from true. It points at
                        // Tools.getURL(218) with the dump id.
                        if ( ctx.getSessionContext().getFromSession("PERF_POPUP") !=null && showProfilePopup)
                        {
                            String perfURL = Tools.getURL(218) +"?profile_id="+id;
                            String perfURL_txt = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('"+perfURL+"'); return false;\"", false, null);
                            out.println(UtilBean.showResult("Profile info for "+id+" ready at "+ perfURL_txt ));

                        }

                }
                catch (Throwable tt)
                {
                        Logger logger2 = Logger.getLogger("jsp.footer");
                        logger2.error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Could not display popup"}), tt);
                }
                // Commit is reached even when the popup fails, because that failure is caught and
                // logged just above.
                ThreadResource.getResourceForCurrentThread().getDBContext().commit();
        }
        catch(Throwable t2)
        {
                // Any failure in the cleanup, dump, transaction or commit steps is rolled back,
                // printed and logged under "Performance: rollback".
                ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
                        t2.printStackTrace();
                Logger logger2 = Logger.getLogger("jsp.footer");
                logger2.error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Performance: rollback"}), t2);
        }

                finally
                {
                    // cleanUp runs whether the commit succeeded or rolled back.
                    ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
                }
        // Pairs with registerJSP; it is reached after the inner cleanup unless that final cleanUp
        // throws.
        FuzaoThread.unregisterThread();
        }
 // Runs after the page is finished and committed. If the GUI context holds a forward URL, its
 // params are appended, for example {a=1, b=2} gives "?a=1&b=2", with HashMap order deciding which
 // comes first.
 if ( ctx != null && ctx.getGUIContext() != null && ctx.getGUIContext().isJSPForwardSet()) {
     StringBuffer parameterList = new StringBuffer("");
     HashMap jspForwardParams = ctx.getGUIContext().getJSPForwardParams();
     if (null != jspForwardParams && jspForwardParams.size() > 0){
         int i = 0;
         for (Iterator it = jspForwardParams.entrySet().iterator(); it.hasNext();) {
             Map.Entry entry = (Map.Entry) it.next();
             String key = (String) entry.getKey();
             String val = (String) entry.getValue();
             if ( 0 == i ){
                 parameterList.append("?" + key + "=" + val + "");
             }
             else{
                 parameterList.append("&" + key + "=" + val + "");
             }
             ++i;
         }
     }
     // the UTF-8 bytes of the parameter list are reread as ISO-8859-1 for the forward
     String nextPage = ctx.getGUIContext().getJSPForwardURL() + new String (parameterList.toString().getBytes("UTF-8"), "ISO8859-1");
     // The stored URL is cleared before forwarding, so the same pending forward is not taken
     // again.
     ctx.getGUIContext().setJSPForwardURL(null);
// Discards the buffered page output and forwards. As with the login forward, clear works only
// while the buffer is unflushed.
out.clear();pageContext.forward(nextPage);
return;
 }
out.write('\n');
out.write('\n');
out.write('\n');

}
catch (Throwable t)
{
// Buffered partial output is dropped before the container's page-exception handling takes over.
if ((out != null) && (out.getBufferSize() != 0))
         out.clearBuffer();
   if (pageContext != null) pageContext.handlePageException(t);
}
finally {
// Releases any tag handlers left on the stack, then returns the page context to the factory.
while (!_jsp_extendedTagHandlerStack.empty()) {
    ((Tag)_jsp_extendedTagHandlerStack.pop()).release();
}
if(factory != null) factory.releasePageContext(pageContext);
}

}
}
