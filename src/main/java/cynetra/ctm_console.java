/*
 * Renders a console page that lists the categorization maps of the current user's company and can
 * delete one of them. A single service method does all the work, writing markup and script in
 * order. It first checks login and page access, then writes a head with a session-timeout script
 * and a breadcrumb path. The body is either an access warning or the map table with its buttons
 * and forms. The per-thread resource (database context and performance log) is shared by every
 * step, and the closing finally blocks commit or roll back that context and clean it up. After the
 * page is written, any forward URL recorded in the GUI context is followed.
 */
package cynetra;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCmdCategmapDetailTable;
import com.ibm.ccd.common.gendb.GenCtgCtmCategorizationMap;
import com.ibm.ccd.common.gendb.GenCtgCtmCategorizationMapTable;
import com.ibm.ccd.common.gendb.GenSecLogUseractivity;
import com.ibm.ccd.common.gendb.GenSecLogUseractivityTable;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.menu.TopMenu2;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.ButtonList;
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

/**
 * Stateless apart from the static one-shot init flag, so a single instance can serve concurrent
 * requests. Per-request state lives in the thread-local context obtained inside the service
 * method.
 */
public class ctm_console extends HttpJspBase
{

	/**
	 * Fixed page id passed to every context lookup: page URL, page id, title, menu, access checks
	 * and activity logging. The delete action in the page script posts to Tools.getURL(180), which
	 * is this same id, so a delete request comes back here.
	 */
	static int subMenu = 180;

	/**
	 * Action tokens sent in the doit field. Only sDELE is acted on by this page. sINSE goes with
	 * the add form, and sVIEW and sEDIT are set by the do_submit script, all of which post to
	 * Tools.getURL(181).
	 */
	static String sINSE = "inse_ctm";
	static String sVIEW = "view_ctm";
	static String sEDIT = "edit_ctm";
	static String sDELE = "dele_ctm";

	/**
	 * Static, so it is shared by every instance and request; it is guarded by the double-checked
	 * block in the service method.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws JspException
	{
	}

	/**
	 * Handles one request end to end and writes the whole response into the page context's
	 * buffered writer. A forward can happen at two points, for an invalid login and for a recorded
	 * forward URL; both clear the buffer and return early.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
		// Kept null until obtained, so the outer catch and finally can tell how far setup got
		// before a failure.
		JspFactory		_jspxFactory 	= null;
		PageContext     pageContext     = null;
		HttpSession		session     	= null;
		ServletContext  application 	= null;
		ServletConfig   config       	= null;
		JspWriter       out          	= null;
		Object          page		 	= this;
		JspWriter       _jspx_out   	= null;

		// Added custom stack in jspService. 
		Stack _jspx_tagstack = new Stack();

		// Outer guard: any Throwable that escapes the page logic clears the buffer and goes to
		// handlePageException. Its finally releases pending tags and the page context even after
		// an early return.
		try
		{
			// Double-checked test: the unsynchronized read skips locking on later requests, and
			// the second read inside the lock stops two first requests from both running the init.
			if (!_jspx_inited)
			{
				synchronized (this)
				{
					if (!_jspx_inited)
					{
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}

			_jspxFactory = JspFactory.getDefaultFactory();
			// Placeholder charset; a later setContentType call with Const.CHARSET_VALUE replaces
			// it before anything leaves the 8192-character buffer.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments are servlet, request, response, error page, need-session true, buffer size
			// 8192 and auto-flush true. The buffer is what lets out.clear() discard written output
			// before a forward, as long as less than 8192 characters have been flushed.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
			application = pageContext.getServletContext();
			config  = pageContext.getServletConfig();
			session = pageContext.getSession();
			out     = pageContext.getOut();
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
out.write("\n\n");
out.write("\n");
out.write("\n");
out.write("\n\n");
out.write("\n\n\n");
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

response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
 

out.write("\n\n");
out.write("\n\n");

// build a context for thread-local usage
HTTPUtils.setRequestCtxToCurrent(request);
// Built from the request just above; every later lookup (security, locale, GUI, pages, messages)
// goes through this context.
AustinContext ctx = AustinContext.getCurrentContext();

out.write("\n\n<html ");
// Right-to-left direction is emitted only when the context locale is a bidi region.
if(LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())){out.write(" dir=\"RTL\" ");}
out.write(">\n");

    // whether the page profile button may be shown
    boolean profileEnabled = true;

    // Any non-empty trigo_login parameter makes the context re-read its login from the request
    // before validity is checked.
    String trigo_login = StringUtils.checkString(request.getParameter("trigo_login"),null);
    if (null != trigo_login)
    {
        // switch the currently logged in user
        ctx.initializeContextFromRequest(request);
    }

    // Unauthenticated requests never reach the page body: the return URL is stored in the GUI
    // context and the request is forwarded to Tools.getURL(262). Because subMenu is fixed at 180,
    // only the trigo_login parameter decides whether a return URL is kept; without it the stored
    // URL is null.
    if (!ctx.getSecurityContext().isValid())
    {
        // keep track of the requested page so the user is redirected to it after login
        String retURL = (subMenu == 298 || null != trigo_login) ?
            request.getRequestURI() + "?" + request.getQueryString() :
            null;
        ctx.getGUIContext().setJSPForwardURL(retURL);

out.write("\n");
  // Clearing the buffer drops the newlines and html tag written so far so the forward can proceed;
  // the return skips the inner try, whose cleanup has not started yet.
  out.clear(); pageContext.forward(Tools.getURL(262) + "");
 return;

    } // end if user is not valid

    // Covers the whole page. Its catch replaces the output with a redirect script, and its finally
    // finishes the performance log and the database transaction.
    try
    {
        // register this page with the current thread
        FuzaoThread.registerJSP(ctx.getPageURL(subMenu));
        // The log is reset before the page-level segment begins; that segment is ended in the
        // finally block, so every path that enters this try closes it.
        ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
        ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + ctx.getPageURL(subMenu));

        // The page access right is the object action named by the page id plus "__view". Names
        // equal to PAGE_OBJ_TRIGO_ENTERPRISE__view, or ending in PANE__view or SERVER__view, are
        // always granted.
        int objActToCheck = ObjectActionInfo.getObjectActionId(ctx.getPageId(subMenu) + "__view");
		boolean hasAccessToObjAct = ctx.getSecurityContext().hasAccess(objActToCheck);
		if(ObjectActionInfo.getObjectActionName(objActToCheck).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")
			 ||ObjectActionInfo.getObjectActionName(objActToCheck).endsWith("PANE__view")
			 ||ObjectActionInfo.getObjectActionName(objActToCheck).endsWith("SERVER__view")) //for obj act contains "PANE" and "SERVER"
			hasAccessToObjAct = true;
		// Lists page ids that never count as inaccessible. With subMenu fixed at 180 none of them
		// match, so the result is just the negation of hasAccessToObjAct.
		boolean userHasNoAccessToPage = (subMenu != 87 && subMenu != 263 && !hasAccessToObjAct && subMenu != 213 && subMenu != 323 && subMenu != 278 && subMenu != 263);
        
        // True only when the page carries the getPageAustinOnlyFlag flag and ctx.isAustin() is
        // false.
        boolean b2eOnly = ctx.getPageAustinOnlyFlag(subMenu) && !ctx.isAustin();

        if (userHasNoAccessToPage || b2eOnly)
        {
            // Page ids that start with HELP_ are exempt. Marking the context invalid does not stop
            // the header from rendering; it only switches the body to the warning branch further
            // down.
            if (ctx.getPageId(subMenu).indexOf("HELP_") != 0)
            {
                ctx.setValid(false);
            }
        }
        ctx.getGUIContext().setCurrentSubMenu(subMenu);
        // Read once here and later used for the activity-log row when ctx.isAustin() is true.
        int companyId = ctx.getCompanyId(); // from session

out.write("\n\n");
out.write("\n");
out.write("\n");
out.write("<!--\n-- Example Corp Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n-- restricted by GSA ADP Schedule Contract with Example Corp.\n-->\n");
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
	 
	 	// Stays empty unless the GB18030_enabled setting is exactly "on"; its value is inserted
	 	// into the table cell of the show() popup script below.
	 	String sOption = "";
	 	if (Configuration.getValue("GB18030_enabled", "off").equals("on")){ 
	 		sOption = "style=\"font-family:宋体-18030\"";
	 	}

out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
// The show() script writes the selected option's text into a popup. It first opens the popup at
// zero width to measure scrollWidth, hides it, then reopens it at the event offset with that
// width. A selectedIndex of -1 leaves the cell empty.
out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
out.print(sOption);
out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");

            // Started here and stopped near the end of the page; its difference is printed as the
            // server time and passed to AustinPerformance.update.
            AustinTimer timer = new AustinTimer();

            // language setting
            // this needs to be here before anything else is
            // operational because the locale has to be set early
           	String locale = request.getParameter("locale");
            // Null, empty and the literal string "null" all leave the locale unchanged. For
            // example, "fr_CA" yields language "fr", country "CA" and an empty variant; "de"
            // yields only a language. Tokens after the third are ignored.
            if(null != locale && !locale.equals("") && !locale.equals("null")) {
    			// parse values out of locale
    			String language = "";
    			String country = "";
    			String variant = "";
	            StringTokenizer st = new StringTokenizer(locale, "_");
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

            	// set locale to closest matching
		        Locale newLocale = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language, country, variant);
                // A null match keeps the locale the context already had.
                if(newLocale != null)
                {
                    ctx.getLocaleContext().setLocale(newLocale);
                }
        	}

            // Only bit 0 of the log flag enables activity logging. A flag of 3 gives 3 & 1 = 1 and
            // logs; a flag of 2 gives 0 and skips.
            if ((1 & ctx.getSecurityContext().getLogFlag()) == 1)
            {
                int userId = ctx.getSecurityContext().getUserId();
                // When ctx.isAustin() is true, the session company id read earlier is logged;
                // otherwise the security context's own company id is used.
                int companyIdUseractivity = ctx.isAustin() ? companyId : ctx.getSecurityContext().getCompanyId();
                // The insert uses the thread's database context and is committed or rolled back
                // with everything else in the outer finally block.
                GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(),
                                                  new GenSecLogUseractivity(userId,
                                                                             companyIdUseractivity,
                                                                             subMenu,
                                                                             new Date()));
            }
            ctx.getLocalContext().setPage(subMenu);

            // Header timing segment; it is ended right before the body segment begins.
            ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + ctx.getPageURL(subMenu));
            // A display_look parameter rebuilds the look before its stylesheet is printed further
            // down, so the new look applies to this response.
            if (null != request.getParameter("display_look"))
            {
                ctx.getGUIContext().buildLook(request.getParameter("display_look"));
            }

out.write("\n\n<html ");
if(LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())){out.write(" dir=\"RTL\" ");}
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

	// Falls back to 1800 when the setting is missing. The value is treated as seconds, since it is
	// multiplied by 1000 for the script timers. With 1800, toBegin is 300, so the warning fires
	// after (1800 - 300) * 1000 = 1,500,000 ms, and the message shows 300 / 60 = 5.
	int session_countdown = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);
    int toBegin = session_countdown/6;

// In the script, each check compares the time since the last post with the warning delay. When the
// delay is reached it asks to submit reset_session_form; otherwise it re-arms itself for the
// remaining time. IE4 uses a hidden iframe target, and other browsers use a small popup window.
out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
out.print((session_countdown-toBegin)*1000);
out.write(")\n        {\n            if (window.confirm(\"");
out.print(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{(toBegin/60+"")}));
out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
out.print((session_countdown-toBegin)*1000);
out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
out.print((session_countdown-toBegin)*1000);
out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
out.print((session_countdown-toBegin)*1000);
out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
// Escaped because the message lands inside a single-quoted writeln string that itself holds a
// double-quoted confirm argument.
out.print(StringUtils.escapeForJS(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{(toBegin/60+"")})));
out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
out.print((session_countdown-toBegin)*1000);
out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
out.print((session_countdown-toBegin)*1000);
out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
out.print((session_countdown-toBegin)*1000);
out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
out.print((session_countdown-toBegin)*1000);
out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
out.print(UtilBean.getToolbarPos());
out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");

    // The breadcrumb is built from the current page back to the top menu and is finally inserted
    // into the parent frame's path_of_active_page element.
    StringBuffer pathBuffer = new StringBuffer();
    StringBuffer tdArea = new StringBuffer();

    TopMenu2 menu = ctx.getMenu(subMenu);
    // Fetched from the starting menu before the loop reassigns menu; it supplies the separator
    // image between path cells.
    IColorScheme cs = ctx.getGUIContext().getColorScheme(menu.getColorSchemeName());

    pathBuffer.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
    tdArea.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
    tdArea.append("<b><font color='#111111'>"+menu.getMainPageName()+"</font></b></td>");
    // build the path from the top menu down to the current page
    while (menu.getParentMenu() != null)
    {
        menu = menu.getParentMenu();
        String displayName = null == menu.getParentMenu() ? menu.getName() : menu.getMainPageName();
        StringBuffer tmpBuffer = tdArea;
        tdArea = new StringBuffer();
        tdArea.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='");
        tdArea.append(ctx.getPageURL(menu.getMainPageId()));
        tdArea.append("'><b><font color='#111111'>");
        tdArea.append(displayName);
        tdArea.append("</font></b></a></td>");
        tdArea.append("<td valign='middle'>"+cs.getSeparatorImgTag()+"</td>");
        tdArea.append(tmpBuffer);
    }
    pathBuffer.append(tdArea);
    pathBuffer.append("</tr></table>");

out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");

    // The bookmark entry is offered only for pages flagged addable or bookmarkable. It rebuilds
    // this page's URL with every request parameter, names and values URL-encoded as UTF-8 and null
    // values sent as empty. With doit=dele_ctm and ctm_id=5 it appends "?doit=dele_ctm&ctm_id=5",
    // in the order getParameterNames returns. Only the first value of a repeated parameter is
    // kept.
    if (ctx.getPageAddFlag(subMenu) || ctx.getPageBookmarkableFlag(subMenu))
    {
        StringBuffer toptier = new StringBuffer();
        toptier.append("<a class=popupMenu target=rightframe href=\"");
        toptier.append(ctx.getPageURL(subMenu));
        // retrieve the parameters to this page, and add them to the bookmark
        String key = null;
        Enumeration e = request.getParameterNames();
        if (e.hasMoreElements())
        {
            toptier.append("?");
            key = (String) e.nextElement();
            toptier.append(URLEncoder.encode(key, "UTF-8"));
            toptier.append("=");
            toptier.append(URLEncoder.encode(StringUtils.checkString(request.getParameter(key), ""), "UTF-8"));
            while (e.hasMoreElements())
            {
                toptier.append("&");
                key = (String) e.nextElement();
                toptier.append(URLEncoder.encode(key, "UTF-8"));
                toptier.append("=");
                toptier.append(URLEncoder.encode(StringUtils.checkString(request.getParameter(key), ""), "UTF-8"));
            }
        }
        toptier.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
        toptier.append(ctx.getPageTitle(subMenu));
        toptier.append("</td></a>");
        String url = toptier.toString();

out.write("\n   page_bookmark_mylinks_submenu_id = '");
out.print(ctx.getPageId(subMenu));
// The script walks top.frames[0].frames[0].frames[0] and calls addLink only when every frame and
// LastVisitedModule.instance exist, so pages opened outside that frame set skip bookmarking.
out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
out.print(subMenu);
out.write("', '");
out.print(StringUtils.escapeForJS(url));
out.write("');\n           }\n        }\n    }\n");

    }

// The path markup is written into a double-quoted script string and assigned to the parent
// document's element only if that element exists.
out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
out.print(pathBuffer.toString());
out.write("\";\n    }\n}\n\n</script>\n\n");

// Carry both the numeric page id and its string page id into the page markup.
out.println("<input type=hidden name=pageId value='" + subMenu + "'>");
out.println("<input type=hidden name=pageStr value='" + ctx.getPageId(subMenu) + "'>");

        // The header segment ends and the body segment begins; the body segment is ended after the
        // body, whichever branch runs.
        ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + ctx.getPageURL(subMenu));
        ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + ctx.getPageURL(subMenu));

        // Reached when the access check marked the context invalid. Only a warning paragraph is
        // shown, and the flag is set back to valid so the context leaves this page in its normal
        // state.
        if (!ctx.isValid())
        {
            out.println(ctx.getGUIContext().getLook().startParagraph(subMenu,
                ctx.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(),
                -1));
            out.println(ctx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");
            out.println(ctx.getGUIContext().getLook().endParagraph());
            ctx.setValid(true);
        }

        else
        {

// Two messages are escaped for use inside double-quoted script strings of the SMARTRENDERER
// object.
out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
out.print(StringUtils.escapeForJS(ctx.getMessage(1974).toString()));
out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
out.print(StringUtils.escapeForJS(ctx.getMessage(9577).toString()));
out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
out.print(LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale()) ? "true" : "false");
out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
// The script flag is true only when the configured default locale is exactly "ja_JP".
out.print(Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false");
out.write(";\n\n</script>\n");

out.write("\n\n<script language=\"JavaScript\">\nfunction specViewForm(sel)\n{\n    var f = document.view_spec_form;\n    f.specid.value = sel;\n    f.submit();\n    return true;\n}\n\nfunction submit_category_tree_edit_form(id)\n{\n    var f = document.edit_category_tree_form;\n    f.ctr_id.value = id;\n    f.submit();\n}\n\n</script>\n\n");

            // A missing doit becomes an empty string. -1 is the fallback given to checkInt and
            // means no map was chosen, which blocks the delete branch.
            String doit = StringUtils.checkString(request.getParameter("doit"), "");
            int ctmId = StringUtils.checkInt(request.getParameter("ctm_id"), -1);

            // delete the selected categorization map together with its categories and details
            if (sDELE.equals(doit) && ctmId != -1)
            {
                ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
                try
                {
                    QueryExec.delCmCategoriesByCategmapId(ThreadResource.getResourceForCurrentThread().getDBContext(),
                        ctmId, ctx.getCompanyId());
                    GenCtgCmdCategmapDetailTable.delByMapId(ThreadResource.getResourceForCurrentThread().getDBContext(),
                        ctx.getCompanyId(), ctmId);
                    GenCtgCtmCategorizationMapTable.delByCategoryMapId(ThreadResource.getResourceForCurrentThread().getDBContext(),
                        ctx.getCompanyId(), ctmId);
                    // Commit comes before the success message, so the message appears only after
                    // all three deletes succeed. An AustinException rolls back all three and shows
                    // the error; other throwables go to the page-level catch instead.
                    ThreadResource.getResourceForCurrentThread().getDBContext().commit();
                    out.println(UtilBean.showResult(ctx.getMessage(ResourceList.CONTENT_INFO_CATEGORIZATION_MAP_DEL_SUCCESS).toString()));
                }
                catch (AustinException e)
                {
                    ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
                    out.println(UtilBean.showError(ctx.getMessage(ResourceList.CONTENT_INFO_CATEGORIZATION_MAP_DEL_FAIL).toString(), e));
                }
            }

            // consoleLink registers this console as the return target. Its getIntoForm output is
            // added to every form below, so the pages they post to can link back here.
            BackLink backLink = new BackLink(request);
            BackLink consoleLink = backLink.addNewLink(Tools.getURL(subMenu),
                ctx.getMessage(ResourceList.CONTENT_INFO_CATEGORIZATION_MAP_CONSOLE).toString(),
                "");

            // Back and New are always present; View, Edit and Delete are added only when at least
            // one map exists.
            ButtonList bl = new ButtonList();
            bl.addButton(backLink);
            bl.addButton(UtilBean.getSubmitButton(ctx.getImage(1610),
                ctx.getMessage(ResourceList.CONTENT_INFO_CATEGORIZATION_MAP_NEW).toString(),
                "add_categorization_map_form",
                true,
                ctx.getMessage(ResourceList.CONTENT_INFO_BUTTON_STRING_NEW).toString()));

            // no category privileges are loaded, so getCtgPrivs only has the default case
            HashMap ctgPrivs = new HashMap();
            // The listing runs after any delete, so a deleted map no longer appears in the table.
            GenCtgCtmCategorizationMap[] maps = GenCtgCtmCategorizationMapTable.getByCompanyId(
                ThreadResource.getResourceForCurrentThread().getDBContext(),
                ctx.getCompanyId());

            // An empty company list prints only a message, with no table and no view, edit or
            // delete buttons.
            if (maps.length < 1)
            {
                out.println(ctx.getMessage(ResourceList.CONTENT_INFO_CATEGORIZATION_MAP_NOT_FOUND).toString());
            }
            else
            {
                out.println("<form method='post' name='ctm_sel_form'>");
                    ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP__view);
                    // header first holds the four column titles for the TableBean, then it is
                    // reused as the row buffer, overwritten for each map before addRow.
                    int cols = 4;
		 			String header[] = new String[cols];
		 			int i = 0;
					header[i++] = "";
					header[i++] = "Name";
					header[i++] = "File Spec";
					header[i++] = "Hierarchy";

					TableBean tb = new TableBean(request, subMenu, ctx.getMessage(ResourceList.CONTENT_INFO_HIERARCHY_MAP_CONSOLE).toString(), cols, header, null, "");
					for (int j = 0; j < maps.length; j++)
		 			{
		 				i = 0;
		 				// The radio value is the map id; submit_action_form reads the checked
		 				// radio and sends its value as ctm_id.
		 				header[i++] = "<input type=radio name=radio_ctm_id value='" + maps[j].getCategmapId() + "'>";
		 				header[i++] = StringUtils.escapeForHTML(maps[j].getCategmapName());
		 				int fspecId = maps[j].getFilespecId();
		 				// The spec link fills view_spec_form with the file spec id and posts it to
		 				// Tools.getURL(98). The hierarchy link below posts the category tree id
		 				// through edit_category_tree_form to Tools.getURL(113).
		 				header[i++] = "<a href='' onclick='specViewForm(" + fspecId + "); return false'>" + ctx.getCatalogMgr().getSpecNameById(fspecId) + "</a>";
                        int htreeId = maps[j].getCattreeId();
	                   	header[i++] = "<a href='' onClick='submit_category_tree_edit_form(\"" + htreeId + "\"); return false;'>" + ctx.getCatalogMgr().getCategoryTreeNameById(htreeId) + "</a>";
                        tb.addRow(header);

                    }
                    // display the table
					out.println(tb.displayTable());

                    //now add the buttons, and display them
                    String button = UtilBean.getSubmitButtonJS(ctx.getImage(1603),
                        ctx.getMessage(ResourceList.CONTENT_INFO_VIEW_CATEGORIZATION).toString(),
                        "onClick='submit_action_form(\"" + sVIEW + "\"); return false'",
                        true,
                        ctx.getMessage(ResourceList.CONTENT_INFO_BUTTON_STRING_VIEW).toString());
                    // Each button only calls submit_action_form with its action token; that script
                    // refuses to submit until a map radio is checked.
                    bl.addButton(button);

                    button = UtilBean.getSubmitButtonJS(ctx.getImage(1588),
                        ctx.getMessage(ResourceList.CONTENT_INFO_EDIT_CATEGORIZATION).toString(),
                        "onClick='submit_action_form(\"" + sEDIT + "\"); return false'",
                        true,
                        ctx.getMessage(ResourceList.CONTENT_INFO_BUTTON_STRING_EDIT).toString());
                    bl.addButton(button);
                    button = UtilBean.getSubmitButtonJS(ctx.getImage(1582),
                        ctx.getMessage(ResourceList.CONTENT_INFO_DELETE_CATEGORIZATION).toString(),
                        "onClick='submit_action_form(\"" + sDELE + "\"); return false'",
                        true,
                        ctx.getMessage(ResourceList.CONTENT_INFO_BUTTON_STRING_DELETE).toString());
                    bl.addButton(button);

                    // add a wide space, to separate the buttons from the rest of the stuff on the page
                    bl.addSpace();
            }

out.write("\n");
// The hidden doit and ctm_id inputs after the back-link fields start empty and are filled by
// do_submit or submit_lookup before submitting.
out.print(consoleLink.getIntoForm());
out.write("\n<input type=hidden name=doit>\n<input type=hidden name=ctm_id>\n</form>\n\n<p>\n\n");
// Printed after the table form so the buttons appear below it; the add form follows with doit
// preset to sINSE.
out.print(bl);
out.write("\n\n<form method=\"post\" name=add_categorization_map_form action=\"");
out.print(Tools.getURL(181));
out.write("\" onsubmit='return true'>\n");
out.print(consoleLink.getIntoForm());
out.write("\n<input type=hidden name=doit value='");
out.print(sINSE);
out.write("'>\n</form>\n\n<form method=\"post\" name=view_categorization_map_form action='");
out.print(Tools.getURL(181));
out.write("'>\n  <input type=hidden name=doit value='view'>\n  <input type=hidden name=specid value=\"\">\n  <input type=hidden name=def_attrs value=\"\">\n  ");
out.print(consoleLink.getIntoForm());
out.write("\n</form>\n\n<form method=\"post\" name=view_spec_form action='");
out.print(Tools.getURL(98));
out.write("'>\n  <input type=hidden name=doit value='view'>\n  <input type=hidden name=specid value=\"\">\n  ");
out.print(consoleLink.getIntoForm());
out.write("\n</form>\n\n<form method=\"post\" name=edit_category_tree_form action=\"");
out.print(Tools.getURL(113));
out.write("\" onsubmit='return true;'>\n<input type=hidden name=doit value=\"edit\">\n<input type=hidden name=ctr_id value=\"\">\n<input type=hidden name=ctr_version value=\"");
out.print(999999999);
out.write("\">\n");
out.print(consoleLink.getIntoForm());
// In submit_lookup, type 0 sends buil_lkp and any other type sends load_lkp, both to
// Tools.getURL(183) with the selected map id.
out.write("\n</form>\n\n<script language=\"JavaScript\">\n\nfunction submit_lookup (type)\n{\n\n    var f = document.ctm_sel_form;\n    var sel_radio = get_selected_radio(f.radio_ctm_id);\n\n    if (sel_radio == null)\n    {\n        showError('You must select a categorization map.');\n        return;\n    }\n    if (type == 0)\n    {\n        f.doit.value = \"buil_lkp\";\n    }\n    else\n    {\n        f.doit.value = \"load_lkp\";\n    }\n\n    f.ctm_id.value = sel_radio.value;\n    f.action='");
out.print(Tools.getURL(183));
// In do_submit, view and edit post the map id to Tools.getURL(181). Delete asks for confirmation
// and posts back to this page, which runs the delete branch. For example, selecting map 42 and
// confirming Delete sends doit=dele_ctm and ctm_id=42, and the reloaded console lists the
// remaining maps.
out.write("';\n\n    f.submit();\n\n}\n\nfunction do_submit(type, ctm_id)\n{\n    var f = document.ctm_sel_form;\n    f.doit.value = '';\n    f.ctm_id.value = ctm_id;\n\n    if (type == '");
out.print(sVIEW);
out.write("')\n    {\n        f.doit.value = '");
out.print(sVIEW);
out.write("';\n        f.action = '");
out.print(Tools.getURL(181));
out.write("';\n    }\n    else if (type == '");
out.print(sEDIT);
out.write("')\n    {\n        f.doit.value = '");
out.print(sEDIT);
out.write("';\n        f.action = '");
out.print(Tools.getURL(181));
out.write("';\n    }\n    else if (type == '");
out.print(sDELE);
out.write("')\n    {\n        f.doit.value = '");
out.print(sDELE);
out.write("'\n        f.sBackLink.value = '");
out.print(backLink.getCurrent());
out.write("';\n        f.action = '");
out.print(Tools.getURL(180));
out.write("';\n        if (!confirm(\"Are you sure you want to delete the selected categorization map ?\"))\n            return;\n    }\n    else\n    {\n        alert (\"invalid type: \" + type);\n        return;\n    }\n\n    f.submit();\n}\n\n// checkbox related stuff\nfunction submit_action_form(type)\n{\n    var f = document.ctm_sel_form;\n    var sel_radio = get_selected_radio(f.radio_ctm_id);\n\n    if (sel_radio == null)\n    {\n        showError('");
out.print(ctx.getMessage(ResourceList.CONTENT_ERROR_SELECT_CATEGORIZATION_MAP).toString());
out.write("');\n        return;\n    }\n\n    do_submit(type, sel_radio.value);\n}\n\nfunction getCtgPrivs(ctg_id)\n{\n    switch (ctg_id)\n    {\n");

                    Set keys = ctgPrivs.keySet();
                    Iterator iter = keys.iterator();

                    // Each map key becomes a case of the getCtgPrivs script returning its stored
                    // value; keys are cast to String.
                    while (iter.hasNext())
                    {
                        String key = (String)iter.next();
                        out.println("        case \"" + key + "\":\n" +
                                    "            return \"" + ctgPrivs.get(key) + "\";");
                    }

out.write("\n        default:\n            return \"\";\n    }\n}\n\n</script>\n\n");
out.print(TableBean.displayForm(request, subMenu));
out.write("\n\n");
out.write("\n");
out.write("\n");
out.write("\n");
out.write("\n<!-- start footer -->\n\n");

        } // end if not allow access

        // Closes the body segment on both branches, before the timing script and footer.
        ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + ctx.getPageURL(subMenu));

// initialTime is set by the head scripts, so the client figure covers the time from head parsing
// up to this point.
out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");

    // Failures while stopping the timer or updating performance figures are only printed, so they
    // never reach the page error handler.
    try
    {
        timer.stop();
        out.println("sPerformance += \"[Server (ms): "+timer.getDiff()+"]\";");

        AustinPerformance.update(subMenu, (timer.getDiff()));
    }
    catch (Throwable t) { t.printStackTrace(); }

out.write("\n// alert(sPerformance);\n</script>\n\n");

    // The footer row is written on both branches, after the timing script.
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

    } // end try-block for entire page
    catch (Throwable t)
    {
				// The fallback output sends the top window to Tools.getURL(71), passing the user's
				// locale setting, or an empty string when none is set.
				String sLocale = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");
                
              	String result= "<script language=\"JavaScript\">\n"+
            		   	"top.document.location.href = \"" + Tools.getURL(71) + "?locale=" + sLocale  + "\"\n" +
                      	"</script>\n";

        try
        {
            // Only throwables other than AustinException are logged here; an AustinException just
            // gets the redirect script.
            if (!(t instanceof AustinException))
            {
                Logger.getLogger("jsp.footer").error(
                    ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
                    new Object[]{"Not an AustinException"}), t);
            }

            // Only when exception_visible is exactly "true" and ctx.isAustin() is true does the
            // stack trace replace the redirect script. Failures while preparing it are ignored,
            // and the finally still prints whatever result holds.
            if ("true".equals(Configuration.getValue("exception_visible", "")) && ctx.isAustin())
            {
                CharArrayWriter cw = new CharArrayWriter(1000);
                PrintWriter pw = new PrintWriter(cw);
                t.printStackTrace(pw);
                result = UtilBean.showError(cw.toString());
                pw.close();
            }
        }

        catch (Throwable newt)
        {
            // do nothing
        }
        finally
        {
			out.println(result);
        }
    } //catch (Throwable)
    finally
    {
        try
        {
            // Order of cleanup: clean the context, end the page timing segment, open a fresh
            // transaction, dump the performance log, possibly show the profile button, then
            // commit. The dump runs inside that transaction; any failure rolls back and logs, and
            // cleanUp always runs last.
            ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
            ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + ctx.getPageURL(subMenu));
            ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();

            int profileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
            try
            {
                // only display the profile info button to requested users
                Object perfPopup = ctx.getSessionContext().getFromSession("PERF_POPUP");
                // The profile button appears only when the session holds a PERF_POPUP value; it
                // opens Tools.getURL(218) with the id returned by dump.
                if (null != perfPopup && profileEnabled)
                {
                    out.println(UtilBean.showResult("Profile info for " + profileId + " ready at " + UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + Tools.getURL(218) + "?profile_id=" + profileId + "'); return false;\"", false, null)));
                }
            }

            catch (Throwable t)
            {
                Logger.getLogger("jsp.footer").error(
                    ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
                    new Object[]{"Could not display popup"}), t);
            }
            ThreadResource.getResourceForCurrentThread().getDBContext().commit();
        }

        catch (Throwable t)
        {
            ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
            t.printStackTrace();
            Logger.getLogger("jsp.footer").error(
                ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
                new Object[]{"Performance: rollback"}), t);
        }

        finally
        {
            ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
        }

        // Pairs with registerJSP at the start of the page try and runs after database cleanup on
        // every path that entered it.
        FuzaoThread.unregisterThread();
    }

    // Handles a forward recorded in the GUI context while the page ran. The recorded parameters
    // are appended unencoded, in HashMap order. For example, {a=1, b=2} can give "?a=1&b=2". The
    // URL is cleared before forwarding so the same forward is not followed again.
    if (null != ctx && null != ctx.getGUIContext() && ctx.getGUIContext().isJSPForwardSet())
    {
        // a jsp forward has been initiated: reset the forward url in the
        // global context before the real forward is performed
        String logonFwdUrl = ctx.getGUIContext().getJSPForwardURL();
        StringBuffer resolved = new StringBuffer("");
        // append parameters to forward url
        HashMap h = ctx.getGUIContext().getJSPForwardParams();
        if (null != h && h.size() > 0)
        {
            // this should be the first parameter
            boolean first = true;
            Set tempset = h.entrySet();
            Iterator iter = tempset.iterator();
            for (; iter.hasNext();)
            {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (first == true)
                {
                    resolved.append("?" + key + "=" + value + "");
                    first = false;
                }
                else
                {
                    resolved.append("&" + key + "=" + value + "");
                }
            } // end iterator while loop
        } //end if-block add parameters to logonFwdUrl
        // The UTF-8 bytes of the parameter string are reread as ISO8859-1, so each non-ASCII
        // character turns into several one-byte characters; for example, "é" becomes two
        // characters.
        logonFwdUrl += (new String(resolved.toString().getBytes("UTF-8"), "ISO8859-1"));
        ctx.getGUIContext().setJSPForwardURL(null);

out.clear(); pageContext.forward(logonFwdUrl);
 return;
    }

out.write("\n");
out.write("\n");
out.write("\n");

}catch( Throwable _ex ) 
	{
		// The partial page is discarded, when a buffer exists, before the page context handles the
		// error.
		if (out != null && out.getBufferSize() != 0)
			out.clearBuffer();
		if (pageContext != null) pageContext.handlePageException(_ex);
	} finally 
	{
		// Before releasing the jsptag stack, clear the unfinished 
		// jsptags. 
		while(!_jspx_tagstack.empty()) 
			((Tag) _jspx_tagstack.pop()).release();
		// Only a factory that was obtained can release the page context; pageContext itself may
		// still be null if getPageContext failed.
		if (_jspxFactory != null) {
			_jspxFactory.releasePageContext(pageContext);
		}
	}
}
}
