/*
 * Serves a console page that lists the current company's data sources with their type and the
 * feeds that use them. On a posted "delete_data_src" action it first deletes one data source
 * together with its feeds. All work happens in _jspService, in this order: invalid sessions are
 * forwarded away, the thread is registered, per-thread performance logging starts, page access is
 * checked and the visit is optionally logged. It then writes the page head (session-timeout
 * script, breadcrumbs), the body and a timing footer. Nested finally blocks commit or roll back
 * the thread's database context, dump the performance log and unregister the thread; a forward URL
 * stored in the GUI context, if set, then replaces the rendered output.
 */
package dalvetix;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.DataSourceTypeEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgDsoDataSource;
import com.ibm.ccd.common.gendb.GenCtgDsoDataSourceTable;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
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
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ccd.perf.common.AustinPerformance;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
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
 * Servlet whose per-request work is _jspService; the static subMenu value is the page key handed
 * to every menu, access, title, URL and activity-log lookup below.
 */
public class data_src_console extends HttpJspBase  {



    /**
     * Compared with fixed page ids in the access and forwarding rules; at its value of 121 none of
     * those ids match, so those rules reduce to their remaining terms.
     */
    static int subMenu = 121;
    static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/dalvetix/data_src_console.jsp#1 $";
    static final String cvsTagName = "$Name:  $";

    /**
     * Empty one-time hook, so the guarded call in _jspService only leads to _jspx_inited being
     * set.
     */
    public final void _jspx_init() throws JspException 
       {
   }
   /**
    * Checked once outside and once inside a lock on this servlet, so concurrent first requests on
    * this instance do not both run _jspx_init.
    */
   private static boolean _jspx_inited = false;

    /**
     * Writes the whole response into the page-context buffer; the return after each forward ends
     * rendering early, while the outermost finally still releases the page context on every path.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException 
    {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;

	// Tag handlers held here are released in the outermost finally.
	Stack _tagStack = new Stack();


	try 
	{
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
	    // Replaced further down by a type built from Const.CHARSET_VALUE; that works because only
	    // newlines have been written by then and they are still in the buffer.
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // Requests a session, an 8192-char buffer and autoflush; the buffer is what lets
	    // out.clear() throw away already written markup before each forward.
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
	    out.write("\n\n\n");
	    out.write("\n\n");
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
	    out.write("\n");
	    out.write("\n\n");
/********************************************************************************
***
*** set the content type to the charset defined in CCDCONFIG CHARSET_VALUE,
*** so that the web server will render the jsp accordingly.
***
********************************************************************************/
   response.setContentType( "text/html; charset=" + Const.CHARSET_VALUE );

	    out.write("\n\n");
	    out.write("\n\n");

    /* common utility to set the request context */
    HTTPUtils.setRequestCtxToCurrent( request );
    // Context bound to the current request by the call just above; every later lookup of security,
    // locale, menus, messages and images reads it, including those in the catch and finally
    // blocks.
    AustinContext austinContext = AustinContext.getCurrentContext();

	    out.write("\n\n<html ");
	    // The html element gets dir="RTL" when the context locale is in a bidirectional region.
	    if( LocaleUtils.isBidiRegion(
austinContext.getLocaleContext().getLocale() ) ) {
	    out.write(" dir=\"RTL\" ");
	    }
	    out.write(">\n");

	     /* non-zero: the page profile popup may be shown */
	     int perfPopup = 1; 

	    // When the trigo_login parameter is present, the context is rebuilt from the request, so
	    // that request's values are in place when validity is tested just below.
	    String hasTrigoLoginParam = StringUtils.checkString( request.getParameter("trigo_login"), null );
	    if( null != hasTrigoLoginParam ) {
		austinContext.initializeContextFromRequest( request );
	    }
		if( !austinContext.getSecurityContext().isValid() ) {
		    /* let the forwarded page know what URL the user really requested */
		    String jspForwardURL = subMenu != 298 && 
		        null == hasTrigoLoginParam ? null : 
		        ( request.getRequestURI() + "?" + request.getQueryString() ); 
		    // With subMenu 121 the URL is kept only when trigo_login was given: 121 != 298 is
		    // true, so a null parameter yields null, while a request for /a.jsp?trigo_login=x&y=1
		    // stores "/a.jsp?trigo_login=x&y=1".
		    austinContext.getGUIContext().setJSPForwardURL( jspForwardURL );

	    out.write("\n");
    // Clears the buffered markup and forwards to the page for id 262; this return comes before the
    // inner try, so the thread is not registered, nothing is committed and only the outermost
    // finally runs.
    out.clear();pageContext.forward(Tools.getURL(262) + "");
return;
		}
                
		try {
		    // Paired with FuzaoThread.unregisterThread, which follows the inner try statement.
		    FuzaoThread.registerJSP( austinContext.getPageURL(subMenu) );
		    
		    // Resets the thread's performance log before opening the whole-page section; the
		    // matching end call and the dump are in the inner finally, and the header and body
		    // sections nest inside it.
		    ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
		    ThreadResource.getResourceForCurrentThread().getPerfLog().begin( "Page::" + austinContext.getPageURL(subMenu)  );

		    /* Root level pages stay accessible even without the specific page access. */
		    int objectActionId = ObjectActionInfo.getObjectActionId( austinContext.getPageId(
			subMenu ) + "__view" );
		    boolean hasAccess = austinContext.getSecurityContext().hasAccess( objectActionId );
		    // Access is forced on when the view action's name is exactly
		    // PAGE_OBJ_TRIGO_ENTERPRISE__view or ends in PANE__view or SERVER__view, whatever
		    // hasAccess returned.
		    if( ObjectActionInfo.getObjectActionName( objectActionId ).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") ||
			(ObjectActionInfo.getObjectActionName( objectActionId ).endsWith("PANE__view")) ||
			(ObjectActionInfo.getObjectActionName( objectActionId ).endsWith("SERVER__view")) ) {
			hasAccess = true;
		    }
		    // The denial holds only when subMenu is none of the listed ids and access is missing;
		    // for subMenu 121 every id test is true, so notAllowAccess equals !hasAccess.
		    boolean notAllowAccess = subMenu != 87 &&
			subMenu != 263 &&
			!hasAccess &&
			subMenu != 213 &&
			subMenu != 323 &&
			subMenu != 278 &&
			subMenu != 263;
		    // Pages flagged Austin-only are also denied to contexts where isAustin() is false.
		    boolean notAllowAustinAccess = austinContext.getPageAustinOnlyFlag( subMenu ) && !austinContext.isAustin();
		    /* help pages are always accessible */
		    if( ( notAllowAccess || notAllowAustinAccess ) && austinContext.getPageId( subMenu ).indexOf( "HELP_" ) != 0 )
		    {
			// Marking the context invalid does not stop rendering: the body branch later shows a
			// no-privilege paragraph instead of the console and sets the flag back to true.
			austinContext.setValid( false );
		    }
		    austinContext.getGUIContext().setCurrentSubMenu( subMenu );

	/* company used for page authorization, should match 
	   company for which there are limits contracted */
	int authziId=austinContext.getCompanyId();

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
	 // Stays empty unless the configuration key GB18030_enabled is "on" (default "off"); otherwise
	 // a font-family style is spliced into the popup cell markup of show() below.
	 String  titleGB18030Fontfamilay= ""; 
	if(Configuration.getValue("GB18030_enabled","off").equals("on"))
	{
		titleGB18030Fontfamilay="style=\"font-family:宋体-18030\"" ;
	}
	    // Client-side start time, read by the timing script near the end of the page to report
	    // client milliseconds.
	    out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
	    out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
	    out.print( titleGB18030Fontfamilay );
	    out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");
	// Stopped in the footer, where getDiff supplies the server milliseconds shown on the page and
	// recorded for this page.
	AustinTimer beginTimer = new AustinTimer();
	// A locale parameter such as "pt_BR_x" splits on underscores into language pt, country BR and
	// variant x; "en" gives only language en, with the others left "". Missing, empty or literal
	// "null" values leave the locale alone.
	String l_user_locale = request.getParameter("locale");
	String language = "", country = "", variant = "";

	if (null != l_user_locale && !l_user_locale.equals("") && !l_user_locale.equals("null"))
	{
		StringTokenizer stkn = new StringTokenizer(l_user_locale, "_");

		if (stkn.hasMoreTokens())
		{
			language = stkn.nextToken();
			if (stkn.hasMoreTokens())
			{
				country = stkn.nextToken();
				if (stkn.hasMoreTokens())
				{
					variant = stkn.nextToken();
				}
			}
		}

		// The closest supported locale replaces the context locale; a null result keeps the
		// current one.
		Locale l_locale = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language, country, variant );

		if(l_locale != null)
		{
			austinContext.getLocaleContext().setLocale(l_locale);
		}
	}

	/* log the page access when activity logging is enabled */
	if ((1 & austinContext.getSecurityContext().getLogFlag()) == 1) {
		// Logging happens only when bit 0 of the log flag is set: a flag of 3 logs (3 & 1 = 1),
		// while a flag of 2 does not.
		int userId = austinContext.getSecurityContext().getUserId();
		
		// Austin contexts record the company from getCompanyId(); other contexts record the
		// company of the security context.
		int NewCompanyId = austinContext.isAustin() ? authziId : austinContext.getSecurityContext().getCompanyId();
		
		    // Each qualifying request adds one row with user, company, page id and the current
		    // time, using the thread's database context, which is committed in the inner finally.
		    GenSecLogUseractivityTable.insert( ThreadResource.getResourceForCurrentThread().getDBContext(),
		        new GenSecLogUseractivity(
					userId, NewCompanyId, subMenu, new Date()) );
	}
	austinContext.getLocalContext().setPage( subMenu );
	// Opens the header timing section, which is closed just before the body section begins.
	ThreadResource.getResourceForCurrentThread().getPerfLog().begin( "Page::Header::" + austinContext.getPageURL(subMenu)  );
	// Applied before the look's stylesheet is printed in the head, so a display_look parameter
	// already affects this response.
	if( null!=request.getParameter("display_look") ) 
	    austinContext.getGUIContext().buildLook( request.getParameter("display_look") );

	    out.write("\n\n<html ");
	    if( LocaleUtils.isBidiRegion(
austinContext.getLocaleContext().getLocale() ) ) {
	    out.write(" dir=\"RTL\" ");
	    }
	    out.write(">\n<head>\n<title>");
	    out.print( Tools.displayTitle(subMenu) );
	    out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
    // Matches the meta charset to the one used in the Content-Type header set earlier.
    out.print(Const.CHARSET_VALUE);
    out.write("\">\n\n");
    out.print( UtilBean.getHeadFont() );
    out.write("\n<script src=\"/js/tools.js\"></script>\n\n");
    out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
    out.write("\n\n");
    out.print( austinContext.getGUIContext().getLook().getStyleSheet() );
    out.write("\n\n");
    out.print( UtilBean.getAppFont() );
    out.write("\n\n");

 // Session length in seconds from max_inactive_interval, with 30*60 = 1800 as the fallback; the
 // warning window is one sixth of it. With 1800, warningFromBefore is 300, the script checks after
 // (1800-300)*1000 = 1,500,000 ms, and the message names 300/60 = 5 minutes.
 int secondsInActive = StringUtils.checkInt( Configuration.getValue("max_inactive_interval"), 30*60);
 int warningFromBefore = secondsInActive/6;

    // Both timeout handlers compare the time since the last post with the threshold. Past it, they
    // ask the user and submit reset_session_form; otherwise they reschedule themselves for the
    // remaining time. IE4 targets the form at a hidden iframe, while other browsers get a small
    // popup window that writes its own form.
    out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
    out.print( (secondsInActive - warningFromBefore)*1000 );
    out.write(")\n        {\n            if (window.confirm(\"");
    out.print( austinContext.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{ (warningFromBefore/60) + "" }) );
    out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
    out.print( (secondsInActive - warningFromBefore )*1000);
    out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
    out.print( (secondsInActive - warningFromBefore )*1000);
    // Rescheduling subtracts timeSinceLastPost from the threshold, so with 1,500,000 ms and
    // 400,000 ms already elapsed the next check fires after 1,100,000 ms.
    out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
    out.print( (secondsInActive - warningFromBefore )*1000);
    out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
    // Escaped for JavaScript because the text lands inside a string literal that is itself passed
    // to writeln.
    out.print( StringUtils.escapeForJS(austinContext.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{ (warningFromBefore/60) + "" })) );
    out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
    out.print( (secondsInActive - warningFromBefore)*1000 );
    out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
    out.print( (secondsInActive - warningFromBefore)*1000 );
    out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
    out.print( (secondsInActive - warningFromBefore)*1000 );
    out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
    out.print( (secondsInActive - warningFromBefore)*1000 );
    out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
    out.print( UtilBean.getToolbarPos() );
    out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");
StringBuffer breadcrumbs = new StringBuffer(),
			table = new StringBuffer();
		TopMenu2 menuStr = austinContext.getMenu(subMenu);
		// Separator images come from the colour scheme of this page's menu, not from each parent's
		// menu.
		IColorScheme pageColorScheme =
			austinContext.getGUIContext().getColorScheme(menuStr.getColorSchemeName());
		breadcrumbs.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
		table.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
		table.append("<b><font color='#111111'>");
		table.append(menuStr.getMainPageName());	
		table.append("</font></b></td>");
		
		/* prepend one linked cell per parent menu */
		while(null != menuStr.getParentMenu())
		{
			// Each pass puts a new linked parent cell and separator in front of the earlier cells.
			// For page C under B under root A, table starts as [C], the first pass gives
			// [B][sep][C], and the second gives [A][sep][B][sep][C], with A labelled by getName()
			// since it has no parent.
			menuStr = menuStr.getParentMenu();
			String menuName = (null != menuStr.getParentMenu())? menuStr.getMainPageName(): menuStr.getName();
			
			StringBuffer prevTable = table;
			table = new StringBuffer();
		
			table.append("<td valign='middle' nowrap style='font-size:7pt'>");
			table.append("<a target=rightframe href='");
			table.append(austinContext.getPageURL(menuStr.getMainPageId()));
			table.append("'>");
			table.append("<b><font color='#111111'>");
			table.append(menuName);
			table.append("</font></b></a>");
			table.append("</td>");
			table.append("<td valign='middle'>" + pageColorScheme.getSeparatorImgTag() + "</td>");
			table.append(prevTable);
		}
		
		breadcrumbs.append(table);
		breadcrumbs.append("</tr></table>");


	    out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");

	    // The bookmark entry rebuilds this page's URL with every request parameter in enumeration
	    // order, each name and first value HTML-escaped. With parameters a=1 and b=2 it becomes
	    // URL?a=1&b=2; with none it is the bare URL.
	    if (austinContext.getPageAddFlag(subMenu) ||
		austinContext.getPageBookmarkableFlag(subMenu) )
	    {       

	    	StringBuffer sb = new StringBuffer("<a class=popupMenu target=rightframe href=\"");
	    	sb.append(austinContext.getPageURL(subMenu));
	    	Enumeration enm = request.getParameterNames();
	    	if(enm.hasMoreElements())
	    	{
	    		sb.append("?");
	    		String paramName = (String)enm.nextElement();
	    		sb.append(StringUtils.escapeForHTML(paramName));
	    		sb.append("=");
	    		sb.append(StringUtils.escapeForHTML(request.getParameter(paramName)));
	    		
	    		while(enm.hasMoreElements())
	    		{
	    			sb.append("&");
	    			paramName = (String)enm.nextElement();
	    			sb.append(StringUtils.escapeForHTML(paramName));
	    			sb.append("=");
	    			sb.append(StringUtils.escapeForHTML(request.getParameter(paramName)));
	    		}
	    	
	    	}
	    	sb.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
	    	sb.append(austinContext.getPageTitle(subMenu));
	    	sb.append("</td></a>");
	    	String l_PageInfo = sb.toString();

	    out.write("\n   page_bookmark_mylinks_submenu_id = '");
	    out.print(austinContext.getPageId(subMenu));
	    out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
	    out.print( subMenu );
	    out.write("', '");
	    // Escaped for JavaScript since the link markup is a single-quoted argument of addLink,
	    // which only runs when the nested frames and the LastVisitedModule instance exist.
	    out.print( StringUtils.escapeForJS(l_PageInfo) );
	    out.write("');\n           }\n        }\n    }\n");
	}
	    // The breadcrumb markup replaces the contents of the parent document's path_of_active_page
	    // element when both the parent and that element exist.
	    out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
	    out.print( breadcrumbs.toString() );
	    out.write("\";\n    }\n}\n\n</script>\n\n");
// Hidden inputs carrying the numeric page id and the page id string.
out.println("<input type=hidden name=pageId value='"+subMenu+"'>" );
out.println("<input type=hidden name=pageStr value='"+austinContext.getPageId(subMenu)+"'>" );


	    // Ends the header section and opens the body section, which is closed after the body
	    // whichever branch runs.
	    ThreadResource.getResourceForCurrentThread().getPerfLog().end( "Page::Header::" + austinContext.getPageURL(subMenu)  );
	    ThreadResource.getResourceForCurrentThread().getPerfLog().begin( "Page::Body::" + austinContext.getPageURL(subMenu)  );

// Denied contexts get a warning paragraph instead of the console; resetting valid to true
// afterwards keeps the denial from staying in the context.
if( !austinContext.isValid() ) {
	out.println( austinContext.getGUIContext().getLook().startParagraph(subMenu,
		austinContext.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(),
		-1 ) );

	out.println( austinContext.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>" );

	out.println( austinContext.getGUIContext().getLook().endParagraph() );
	austinContext.setValid( true );
} else {
	    out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
    out.print( StringUtils.escapeForJS(austinContext.getMessage(1974).toString()) );
    out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
    out.print( StringUtils.escapeForJS(austinContext.getMessage(9577).toString()) );
    out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
    out.print( LocaleUtils.isBidiRegion(
austinContext.getLocaleContext().getLocale() ) ? "true" : "false" );
    out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
    // Client-side length checks are turned off only when the default locale is ja_JP.
    out.print( Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false" );
    out.write(";\n\n</script>\n");
    // delete_data_src copies the id and name into delete_data_src_form and posts it back to this
    // page only after the user confirms; edit_data_src puts the id in source_id of
    // edit_data_src_form and posts it to the editor page.
    out.write("\n\n\n\n<script language=\"JavaScript\">\n\nfunction delete_data_src(data_src_id, data_src_name)\n{\n    var f = document.delete_data_src_form;\n    f.data_src_id.value = data_src_id;\n    f.data_src_name.value = data_src_name;\n\n    /*fixMock P16239_comment_out by jdoe 2004-12-22\n    var msg = \"");
    out.print( austinContext.getMessage(ResourceList.CONNECTIVITY_INFO_SURE_DELETE_DATASOURCE).toString() );
    out.write("\" +\" '\" + data_src_name + \"'?\";\n    */\n    //fixMock P16239_begin by jdoe 2004-12-22 \n    var args=new Array();\n    args[0]=data_src_name;\n    var msg = formatMessage(\"");
    out.print( austinContext.getMessage(ResourceList.CONNECTIVITY_INFO_SURE_DELETE_DATASOURCE) );
    out.write("\",args);\n    //fixMock_end\n\n    if (confirm(msg))\n        f.submit();\n\n    return true;\n}\n\nfunction edit_data_src(data_src_id)\n{\n    var f = document.edit_data_src_form;\n    f.source_id.value= data_src_id;\n    f.submit();\n    return true;\n}\n\n</script>\n\n\n\n\n");

        // Collects the action buttons, which are rendered through the look's scroller and printed
        // after it.
        ButtonList tableButtons = new ButtonList();
        // Back link to this console; getIntoForm places it inside each of the forms written below.
        BackLink bLink = new BackLink(request).addNewLink(Tools.getURL(subMenu),
            " "+austinContext.getMessage(ResourceList.CONNECTIVITY_INFO_DATA_SOURCE_CONSOLE).toString(),
            "");
	    // Defaults to "" so a missing doit parameter falls through to listing only.
	    String action = StringUtils.checkString(request.getParameter("doit"), "");

	    int dataSrcId = Checks.checkDataSourceId(request.getParameter("data_src_id"));
	    String dataSrcName = StringUtils.checkString(request.getParameter("data_src_name"), "");

	// Feeds are looked up by company and data source id and deleted one by one before the data
	// source row is removed, and the success message HTML-escapes the posted name. An exception at
	// any step skips the rest of the deletion and the message, and the listing still follows.
	if ( action.equals("delete_data_src") )
	{
		/* delete the feeds using the data source, then the data source itself */
		try {
	                GenCtgFeeFeed[] relatedFeeds = GenCtgFeeFeedTable.getByDataSrcId(
	                    ThreadResource.getResourceForCurrentThread().getDBContext(), austinContext.getCompanyId(), dataSrcId);
	                for( int i = 0; i < relatedFeeds.length; i++ ) {
	                    Feed.deleteById( relatedFeeds[i].getFeedId() );
			    }
	                GenCtgDsoDataSourceTable.delById(
	                    ThreadResource.getResourceForCurrentThread().getDBContext(), dataSrcId);
	                out.println(UtilBean.showResult(
	                    austinContext.getMessage(ResourceList.CONNECTIVITY_INFO_DATA_SOURCE_DELETED,
			    new Object[] {StringUtils.escapeForHTML(dataSrcName)}).toString() ));
	        } catch (Exception e) {
	                /* failures are ignored here */
	        }
	}

	// Loaded after any delete above, so a removed data source no longer appears; an empty array
	// selects the message-only table.
	GenCtgDsoDataSource[] dataSources =
	    GenCtgDsoDataSourceTable.getDataSourcesList(
	        ThreadResource.getResourceForCurrentThread().getDBContext(),
		austinContext.getCompanyId());
	String[] headersTable = null;
	if (dataSources.length != 0) {
	    // Four header labels; headersTable.length gives the column count, and the last index is
	    // the action column.
	    headersTable = new String[] {
		    austinContext.getMessage(ResourceList.CONSOLE_INFO_NAME).toString(),
		    austinContext.getMessage(ResourceList.COMMON_INFO_TYPE).toString(),
		    austinContext.getMessage(ResourceList.CONNECTIVITY_INFO_USED_BY).toString(),
		    austinContext.getMessage(ResourceList.CONTENT_INFO_CATALOG_ACTION).toString()
	    };

	    TableBean tb = new TableBean(request, subMenu,
			austinContext.getMessage(ResourceList.CONNECTIVITY_INFO_DATE_SOURCE_CONSOLE).toString(),
				headersTable.length, headersTable, null, "");

	    // Only the first two columns, name and type, are flagged sortable, with name as the
	    // default sort.
	    tb.setSortColumns( new boolean[] { true, true });
	    tb.setConfigurable(true);
	    tb.setDefaultSortColumn(0);

	    /* the header array is reused as the row buffer */
	    for (int i = 0; i < dataSources.length; i++)
	    {
		// Staging-area sources, recognised by protocol id, get a plain name and an empty action
		// cell, so they can be neither edited nor deleted here.
		boolean isStgAreaSource = DataSourceTypeEnum.STAGING_AREA_ENUM.db.equals(
		    dataSources[i].getProtocolId() );
		// The name inside the delete handler is escaped with escapeForHTMLNoPreserve because it
		// sits in a double-quoted JavaScript string within a single-quoted attribute.
		String editFunction = "onClick='edit_data_src(" + dataSources[i].getId() + ");return false;'";
		String deleteFunction =  "onClick='delete_data_src(" +
			dataSources[i].getId() + ", \"" +
			StringUtils.escapeForHTMLNoPreserve(dataSources[i].getName()) + "\"" +
			");return false;'";
		if ( isStgAreaSource ) headersTable[0] = StringUtils.escapeForHTML(dataSources[i].getName());
			else headersTable[0] = "<a href=\"javascript:edit_data_src(" + dataSources[i].getId() + ")\">" +
		                StringUtils.escapeForHTML(dataSources[i].getName()) + "</a>";
		// Type column text comes from the enum matching the protocol id.
		headersTable[1] = DataSourceTypeEnum.getEnumFromDbName(dataSources[i].getProtocolId()).toString();

	// show only feeds associated with this data source
        String[][] feedInfoToShow = QueryExec.getFeedsUsingDataSrc(
        ThreadResource.getResourceForCurrentThread().getDBContext(),austinContext.getCompanyId(),dataSources[i].getId());
        // Used-by column: one HTML-escaped feed name per line, taken from the first column of each
        // query row and followed by <br>; a data source without feeds leaves the cell empty.
        StringBuffer feedSb = new StringBuffer(64);

            for( int j = 0; j < feedInfoToShow.length ; j++ ) {
                feedSb.append( StringUtils.escapeForHTML(feedInfoToShow[j][0].toString()) + "<br>" );
            }

	headersTable[2] = feedSb.toString();

	/* no edit/delete buttons for the staging area */
	headersTable[headersTable.length-1] =
	"<table><tr>" +
    (isStgAreaSource ? "" : 
    "<td>" + UtilBean.getSubmitButtonJS(austinContext.getImage(1586), editFunction, true, null) + "</td>" +
    "<td>" + UtilBean.getSubmitButtonJS(austinContext.getImage(1581), deleteFunction, true, null) + "</td>"
    ) +
	"</tr></table>";

	    // Adds the filled row; the same array is overwritten on the next pass.
	    tb.addRow(headersTable);

	    }
	    out.println( tb.displayTable() + "<p>" );

	} else {
		// With no data sources, a one-column table with no request or headers shows only the
		// no-data-sources message.
		TableBean tb = new TableBean(null, subMenu,
			   austinContext.getMessage(ResourceList.CONNECTIVITY_INFO_DATA_SOURCES_CONSOLE).toString(),
				1, null, null );
		tb.setMsgIfEmpty( austinContext.getMessage(ResourceList.CONNECTIVITY_INFO_NO_DATA_SOURCES).toString() );
		out.println( tb.displayTable() + "<p>" );
	}

	    out.write("\n\n");

/*---- button scroller       -------------------------------------------------- */
        tableButtons.addButton(UtilBean.getSubmitButton(austinContext.getImage(
										     1610 ),
												       austinContext.getMessage(ResourceList.CONTENT_INFO_CREATE_NEW_DATA_SOURCE),
														"add_new_data_source", true,
											     austinContext.getMessage(ResourceList.CONTENT_INFO_BUTTON_STRING_NEW ).toString() ));

	    out.write("\n\n");

	out.println(austinContext.getGUIContext().getLook().getScroller(subMenu, tableButtons));

	    out.write("\n\n");
	out.print(tableButtons);

	    // The form names are the ones used by the add button and the two JavaScript functions. New
	    // data sources and edits go to the editor page with doit new_source or edit_source, while
	    // deletes come back to this page with doit delete_data_src.
	    out.write("\n\n                    <form method=\"post\" name=add_new_data_source action=\"");
	    out.print(Tools.getURL(91));
	    out.write("\" onsubmit='return true'>\n                    <input type=hidden name=doit value='new_source'>\n                    ");
	    out.print( bLink.getIntoForm() );
	    out.write("\n                    </form>\n\n\n                    <form method=post name=delete_data_src_form action='");
	    out.print( Tools.getURL(subMenu) );
	    out.write("'>\n                    <input type=hidden name=doit value='delete_data_src' >\n                    <input type=hidden name=data_src_id>\n                    <input type=hidden name=data_src_name>\n                    ");
	    out.print( bLink.getIntoForm() );
	    out.write("\n                    </form>\n\n                    <form method=post name=edit_data_src_form action=\"");
	    out.print( Tools.getURL(91));
	    out.write("\" onsubmit='return true'>\n                    <input type=hidden name=doit value='edit_source' >\n                    <input type=hidden name=source_id>\n                    ");
	    out.print( bLink.getIntoForm() );
	    out.write("\n                    </form>\n\n                    ");
	    out.print( TableBean.displayForm(request, subMenu) );
	    out.write("\n\n                    ");
	    out.write("\n");
	    out.write("\n");
	    out.write("\n");
	    out.write("\n<!-- start footer -->\n\n");
}
	    ThreadResource.getResourceForCurrentThread().getPerfLog().end( "Page::Body::" + austinContext.getPageURL(subMenu)  );

	    // Starts the client timing string from initialTime; the server part is appended just
	    // below.
	    out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");

	try {
		// Stops the server timer, appends its milliseconds to sPerformance and records them for
		// this page; any failure here is printed and does not stop the footer.
		beginTimer.stop();
		out.println("sPerformance += \"[Server (ms): " + beginTimer.getDiff() + "]\";");

		AustinPerformance.update(subMenu, beginTimer.getDiff());
	} catch (Throwable e){
		e.printStackTrace();
	}

	    out.write("\n// alert(sPerformance);\n</script>\n\n");
out.println(austinContext.getGUIContext().getLook().displayBottomRow(subMenu));

	    out.write("\n\n</body>\n</html>\n");
	    out.write("\n");
	    out.write("\n                    ");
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
      }                             	catch ( Throwable t )
 
                                         	
    	{
        /* redirect to the logout page, unless the stack trace is shown instead */
        String loginURL =
            "<script language=\"JavaScript\">\n" +
            "top.document.location.href = \"" + Tools.getURL(71) + "?locale=" + 
            StringUtils.checkString(austinContext.getSecurityContext().getUserSettingValue( UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE" ), "" ) + "\"\n" +
            "</script>\n";
        // Non-AustinException throwables are logged first; whatever loginURL holds at the end,
        // either the redirect script with the user's locale setting or the stack trace, is printed
        // by the finally even when logging fails.
        try {
		if(   !( t instanceof AustinException ) )
			Logger.getLogger( "jsp.footer" ).error( 
				austinContext.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, 
					new Object[]{ "Not an AustinException" } ), t );
	    

		// The stack trace replaces the redirect only when the configuration value
		// exception_visible is exactly "true" and the context is Austin.
		if( "true".equals(Configuration.getValue("exception_visible","")) &&
		    austinContext.isAustin() ) {
			// Captures the stack trace as text through a PrintWriter; the 1000-char size is only
			// the starting capacity.
			CharArrayWriter cw = new CharArrayWriter( 1000 );
			PrintWriter pw = new PrintWriter( cw );
		
			t.printStackTrace( pw );
		
			loginURL = UtilBean.showError( cw.toString() ); /* lets write the exception on the screen */
			
			pw.close(); /* free resources */
			
		}
	} catch (Throwable t2) {
		/* ignored */
	} finally {
			out.println( loginURL );
	}

} finally {
    	// Steps run in this order: the database context is cleaned, the page section is closed,
    	// useTransaction is called, the performance log is dumped, the optional profile link is
    	// printed, then everything is committed. Any throwable leads to a rollback, and cleanUp
    	// runs last either way.
    	try{
	    ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
	    ThreadResource.getResourceForCurrentThread().getPerfLog().end( "Page::" + austinContext.getPageURL(subMenu)  );
	    ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();

	    // dump() returns the id of this request's profile, which goes into the link below.
	    int perfProfileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
		
	    try{
	    	// perfPopup is 1 here, so the profile link depends only on the PERF_POPUP session
	    	// attribute; with profile id 42 the link opens the page for id 218 with
	    	// ?profile_id=42. Failures are logged and do not prevent the commit.
	    	if(austinContext.getSessionContext().getFromSession("PERF_POPUP") != null &&
			perfPopup != 0) {
		
			String perf_info_url = Tools.getURL(218) + "?profile_id=" + perfProfileId;
			String l_img = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>","onClick=\"openTrigoPopupWin('"+perf_info_url+"'); return false;\"",false,null);

			out.println(UtilBean.showResult("Profile info for " + perfProfileId+" ready at "+ l_img));
		}
	     } catch(Throwable t2) {
		      Logger.getLogger( "jsp.footer" ).error( 
				austinContext.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, 
					new Object[]{ "Could not display popup" }), t2 );
	     }

	    // The activity-log insert and the data source delete above were handed this same thread
	    // database context, so their changes are committed here.
	    ThreadResource.getResourceForCurrentThread().getDBContext().commit();
	}catch(Throwable t) {
	    ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
	    t.printStackTrace();
	    Logger.getLogger( "jsp.footer" ).error( 
	        austinContext.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, 
		   new Object[]{ "Performance: rollback" } ), t );
	} finally {
	    ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
	}
	// Ends the registration made by FuzaoThread.registerJSP once the inner try statement
	// completes, either normally or after its catch.
	FuzaoThread.unregisterThread();
}

	/* page forwarding requested by the page code */
	if( null != austinContext && null != austinContext.getGUIContext() && 
	    austinContext.getGUIContext().isJSPForwardSet() ) {
	    /* Construct new forwarding URL here */
	    StringBuffer parameters = new StringBuffer( "" );
	    // Forward parameters are joined in the map's iteration order, the first with "?" and the
	    // rest with "&", so {a=1, b=2} can give "?a=1&b=2". The resulting string's UTF-8 bytes are
	    // then re-read as ISO8859-1, one char per byte, so "é" becomes two chars.
	    HashMap params = austinContext.getGUIContext().getJSPForwardParams();
	    int index = 0;
	    if ( null != params && params.size() > 0 ) { 
		    Set entrySet = params.entrySet();
		    for ( java.util.Iterator itor = entrySet.iterator(); itor.hasNext(); index++) {
			    Map.Entry curEntry = (Map.Entry ) itor.next();
			    String name  = (String ) curEntry.getKey();
			    String value = (String) curEntry.getValue();
			    if ( index == 0) {
				    parameters.append( "?" + name + "=" + value + "" );
			    } else {
				    parameters.append( "&" + name + "=" + value + "" );
			    } 
		    }
	    }

	    /* handle URLs having non-ASCII characters */
	    String forwardURL = austinContext.getGUIContext().getJSPForwardURL() + 
		new String( parameters.toString().getBytes("UTF-8"), "ISO8859-1" );
	    /* (Re)set the JSPForwardURL to null and clear the buffer */
	    austinContext.getGUIContext().setJSPForwardURL( null );
	    // Drops the rendered page from the buffer so that only the forwarded page's output is
	    // sent.
	    out.clear();

	    pageContext.forward( forwardURL );
	    return;
	}

	    out.write("\n");
	    out.write("\n");
	    out.write("\n\n");
	}
	catch(Throwable t)
	{
		// On any uncaught throwable, the buffered output is dropped when a buffer exists, and the
		// page context reports the error.
		if (out != null && out.getBufferSize() != 0)
		    out.clearBuffer();
		if (pageContext != null) pageContext.handlePageException( t );
	}
	finally 
	{
	    while (!_tagStack.empty()) ((Tag)_tagStack.pop()).release();
	    // Releases the page context obtained at the start, on every path including the early
	    // returns after forwards.
	    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
    }
}
