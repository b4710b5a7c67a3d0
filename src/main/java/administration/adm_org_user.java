/*
 * Renders an administration landing page for the page whose id is held in subMenu. It first binds
 * the request to the thread's context and, if the session is not valid, forwards to a login URL.
 * Otherwise it checks view access and writes the shared header: session-timeout script, breadcrumb
 * path and an optional bookmark link. The body then has a warning, or a paragraph for each linked
 * page the user may view, followed by a back link and a performance footer. From the access check
 * on, a finally block ends performance logging, commits or rolls back the thread's database
 * context and unregisters the thread. After that, a forward URL stored in the GUI context, if set,
 * sends the request on.
 */
package administration;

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
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

/**
 * Servlet for one page. All per-request state lives in locals of _jspService, so the only fields
 * are the page id and the init flag.
 */
public class adm_org_user extends HttpJspBase {

    /**
     * Page id used for every context lookup in this page: URL, page id string, title, menu, access
     * flags, performance labels and the activity log. It is also compared with the fixed ids in
     * the access and forward-URL checks.
     */
    static int subMenu = 191;

    public adm_org_user( ) {
    }

    /**
     * Set after _jspx_init has run. It is read without a lock first, then checked again under the
     * lock, so concurrent first requests on this instance do not both run the init.
     */
    private static boolean _jspx_inited = false;

    /**
     * Hook run before the first request is served; it has no body here.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Writes the whole page into the buffered JspWriter. Any Throwable that escapes the inner
     * handlers is passed to handlePageException after the buffer is cleared.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	JspWriter out = null;

	try {
	    if (!_jspx_inited) {
		synchronized (this) {
		    if (!_jspx_inited) {
			_jspx_init();
			_jspx_inited = true;
		    }
		}
	    }
	    _jspxFactory = JspFactory.getDefaultFactory();
	    // Initial content type; a second setContentType call further down sets the configured
	    // charset.
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // Creates the page context with a session and an 8192-character autoflushing buffer. The
	    // out.clear() calls before each forward rely on that buffer not having been flushed yet.
	    pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
	    pageContext.getServletContext();
	    pageContext.getServletConfig();
	    pageContext.getSession();
	    out = pageContext.getOut();

	out.write("<!---- Acme Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- \u00c3\u00af\u00c2\u00bf\u00c2\u00bd Copyright Acme Holdings 2000, 2007 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n -- restricted by GSA ADP Schedule Contract with Acme Holdings\n-->\n\n");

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

// Setting content type dynamically to the configured charset
    response.setContentType("text/html; charset="+Const.CHARSET_VALUE ); 

out.write("\n\n");

out.write("\n\n");

	 // Binds this request to the thread's current context, so getCurrentContext on the next line
	 // returns the context for this request.
	 HTTPUtils.setRequestCtxToCurrent(request);
	 AustinContext context = AustinContext.getCurrentContext();
		
out.write("\n\n<html ");

// For a bidi locale the html element gets dir="RTL", which lays the page out right to left.
if(LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale()))
{

out.write(" dir=\"RTL\" ");

}

out.write(">\n");

	 	boolean collapse_menu = true;
     		// A trigo_login value makes the context initialize itself from the request before
     		// validity is checked. If the session is still invalid, it also causes the requested
     		// URL to be remembered.
     		String dynurl = StringUtils.checkString(request.getParameter("trigo_login"),null);
     		if(null != dynurl)  {context.initializeContextFromRequest(request);}
    		if (!((AustinContext)context).getSecurityContext().isValid()) 
    		{ 
        	  		String p;
				// The URL is remembered only when the page id is 298 or trigo_login was given. For
				// example, a request to /p?a=1 with trigo_login stores "/p?a=1"; otherwise null is
				// stored and no return URL is kept.
				if (subMenu != 298 && null == dynurl) {
        		    		p = null;
        		  	} else {
        		    		p = request.getRequestURI()+"?"+request.getQueryString();
                		} 
				context.getGUIContext().setJSPForwardURL(p);
                		// remember the requested URL when needed, then forward away
			
out.write("\n");
 // Drops everything buffered so far, so only the target page's output is sent, then forwards to
 // URL id 262. The return keeps the rest of the page from running.
 out.clear();  pageContext.forward(Tools.getURL(262)+""); 
			return;
        	} 
    		else 
    		{ 
       				try 
       				{ 

			// Registers this page with the current thread; the finally block at the end
			// unregisters it.
			FuzaoThread.registerJSP(context.getPageURL(subMenu));
			// Clears earlier timings for the thread, so the "Page::" segment begun next, and ended
			// in the finally block, covers only this request.
			ThreadResource.getResourceForCurrentThread().getPerfLog().reset();			
			ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::"+context.getPageURL(subMenu));

				int pageobjaId = 0;
				boolean ko = false;
				//get the pageobjaid
				pageobjaId = ObjectActionInfo.getObjectActionId(context.getPageId(subMenu)+"__view");
				//check for the access
				ko = context.getSecurityContext().hasAccess(pageobjaId);

				// added for specially permitted pages
				String objectActionnm = (String)ObjectActionInfo.getObjectActionName(pageobjaId);
				// Grants access whatever hasAccess returned when the view action's name matches
				// one of these forms, for example any name ending in "PANE__view".
				if (objectActionnm.equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") ||
				   objectActionnm.endsWith("PANE__view") ||
				   objectActionnm.endsWith("SERVER__view")) 
				   ko = true;

        			// Marks the context invalid when the user has neither access nor an exempt
        			// page id, or when the page is flagged Austin-only and the context is not
        			// Austin. The body later shows a warning instead of content for an invalid
        			// context.
        			if(
				!(ko
				||(subMenu==87) 
				||(subMenu==263) 
				||(subMenu==213)
				||(subMenu==323)
				||(subMenu==278)
				||(subMenu==263)
				)
				||(context.getPageAustinOnlyFlag(subMenu) && !context.isAustin())) 
				{ 
           				// Help pages, whose id starts with "HELP_", stay valid even without
           				// access.
           				if (context.getPageId(subMenu).indexOf("HELP_") != 0)
              						context.setValid(false); 
           			} 
			
			// Records this page as the current submenu before the header, menu and look are built
			// from the GUI context.
			context.getGUIContext().setCurrentSubMenu(subMenu); 

			// The context's company id, taken before the locale and look changes below, is the
			// company logged for Austin users in the activity record.
			int HomeCompanyId = context.getCompanyId();


out.write("\n\n");

out.write("\n");

out.write("\n");

out.write("<!--\n-- Acme Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- (C) Copyright Acme Holdings 2000, 2004 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n-- restricted by GSA ADP Schedule Contract with Acme Holdings\n-->\n");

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

// When GB18030_enabled is "on", a font-family style attribute is built. It is inserted into the
// popup table cell of the show() script written next; otherwise an empty string is inserted.
String gb18030Style = "";
if(Configuration.getValue("GB18030_enabled", "off").equals("on")) { // GB18030 font support
    gb18030Style = "style=\"font-family:\u5b8b\u4f53-18030\"";
  }

out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");

// Emits show(), which sizes a hidden popup to the selected option's text and then shows it at the
// mouse offset.
out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
out.print( gb18030Style );
out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");

 // Server-side timer for this page; it is stopped in the footer to report server milliseconds and
 // to update the page's performance record.
 AustinTimer timer = new AustinTimer(); 

	/* Begin Localized Content */ 

	String fromUrlWithParam = request.getParameter("locale"); 
	// A locale parameter overrides the session locale. Empty and the literal "null" are ignored.
	if ( (null != fromUrlWithParam) && !fromUrlWithParam.equals("") && !fromUrlWithParam.equals("null") )
	{
		String language = ""; String country = ""; String variant = "";
		
		//Extract the language, country and variant values and use them to update the locale..
		StringTokenizer st = new StringTokenizer(fromUrlWithParam, "_");
		// Tokens split on "_" are read only while present. "fr_CA" gives language fr, country CA
		// and an empty variant, and "en" gives only a language.
		boolean nextValueExists = st.hasMoreTokens(); 
		if (nextValueExists) 
		{
			language = st.nextToken();
			nextValueExists = st.hasMoreTokens();
			if (nextValueExists) 
			{
				country = st.nextToken();
				nextValueExists = st.hasMoreTokens();
				if (nextValueExists) 
				{
					variant = st.nextToken();
				}
			}
		}
		// The closest supported locale is used. A null result leaves the current locale unchanged.
		Locale locale = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language,country,variant);
		if (locale != null) { 
			context.getLocaleContext().setLocale(locale);
		}
	}
	/* End Localized Content */
	// bit 1 of the log flag turns on page access logging
	if ((1 & ((AustinContext)context).getSecurityContext().getLogFlag()) == 1) 
		{
		    	// The log flag is tested on its lowest bit, so a flag of 3 logs and a flag of 2
		    	// does not.
		    	int useridnum = context.getSecurityContext().getUserId();
		    	// Austin users are logged under the context's company id read earlier, and others
		    	// under the security context's company id.
		    	int companyidnum = context.isAustin() ? HomeCompanyId : context.getSecurityContext().getCompanyId();
        GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(), new GenSecLogUseractivity(useridnum, companyidnum, subMenu, new Date()));
        }
     ((AustinContext)context).getLocalContext().setPage(subMenu);

	// The header timing segment begun here is ended just before the body starts.
	ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::"+context.getPageURL(subMenu));

	// A display_look parameter rebuilds the look before its stylesheet is written below, so the
	// change applies to this page.
	if(null != request.getParameter("display_look")) 
		context.getGUIContext().buildLook(request.getParameter("display_look")); 

out.write("\n\n<html ");

if(LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale()))
{

out.write(" dir=\"RTL\" ");

}

out.write(">\n<head>\n<title>");
// The title comes from the page id rather than from the request.
out.print(Tools.displayTitle(subMenu));
out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
out.print( Const.CHARSET_VALUE );
out.write("\">\n\n");
out.print(UtilBean.getHeadFont()); 
out.write("\n<script src=\"/js/tools.js\"></script>\n\n");

out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");

out.write("\n\n");
out.print(context.getGUIContext().getLook().getStyleSheet()); 
out.write("\n\n");
out.print(UtilBean.getAppFont()); 
out.write("\n\n");

// The session length defaults to 1800 seconds, and the warning comes a sixth of it before expiry.
// For 1800 the warning is 300 seconds, the timer is (1800-300)*1000 = 1500000 ms and the message
// says 300/60 = 5 minutes. Integer division truncates: 1000 gives 166 seconds and 2 minutes.
int maxInactiveIntervalInSec = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);
int  numSecs2WarnUserAboutSessionTimeout = maxInactiveIntervalInSec / 6 ;

// The script reschedules itself for the time left until the warning point. On confirmation, IE4
// submits a form into a hidden iframe, and other browsers submit it from a small popup window.
out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
out.print( (maxInactiveIntervalInSec - numSecs2WarnUserAboutSessionTimeout) * 1000 );
out.write(")\n        {\n            if (window.confirm(\"");
out.print( context.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{numSecs2WarnUserAboutSessionTimeout/60+""}) );
out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
out.print( (maxInactiveIntervalInSec - numSecs2WarnUserAboutSessionTimeout) * 1000 );
out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
out.print( (maxInactiveIntervalInSec - numSecs2WarnUserAboutSessionTimeout) * 1000 );
out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
out.print( (maxInactiveIntervalInSec - numSecs2WarnUserAboutSessionTimeout) * 1000 );
out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
// Escaped for JavaScript because the message is written into a quoted writeln string inside the
// popup's generated script.
out.print( StringUtils.escapeForJS(context.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{numSecs2WarnUserAboutSessionTimeout/60+""})) );
out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
out.print( (maxInactiveIntervalInSec - numSecs2WarnUserAboutSessionTimeout) * 1000 );
out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
out.print( (maxInactiveIntervalInSec - numSecs2WarnUserAboutSessionTimeout) * 1000 );
out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
out.print( (maxInactiveIntervalInSec - numSecs2WarnUserAboutSessionTimeout) * 1000 );
out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
out.print( (maxInactiveIntervalInSec - numSecs2WarnUserAboutSessionTimeout) * 1000 );
out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
out.print( UtilBean.getToolbarPos() ); 
out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");

// Builds the breadcrumb by walking parent menus and putting each ancestor in front. For C under B
// under A (the root), it starts with C in bold, then adds a link to B using B's main page name,
// then a link to A using A's own name, because A has no parent. The result is A > B > C.
StringBuffer menuPath = new StringBuffer();
StringBuffer menuPath1 = new StringBuffer();
TopMenu2 menu =  context.getMenu(subMenu);
IColorScheme cs = context.getGUIContext().getColorScheme(menu.getColorSchemeName());
menuPath.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
menuPath1.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
menuPath1.append("<b><font color='#111111'>");
menuPath1.append(menu.getMainPageName());
menuPath1.append("</font></b></td>");

while(menu!=null && menu.getParentMenu()!=null)
{

		menu = menu.getParentMenu();
		String menuName = (null == menu.getParentMenu()) ? menu.getName() : menu.getMainPageName();

	// Keeps the crumbs built so far so that they can be appended after the new ancestor's cell,
	// which puts the ancestor in front.
	StringBuffer menuPath2 = menuPath1;
	menuPath1 = new StringBuffer();
	menuPath1.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='");
	menuPath1.append(context.getPageURL(menu.getMainPageId()));
	menuPath1.append("'><b><font color='#111111'>");
	menuPath1.append(menuName);
	menuPath1.append("</font></b></a></td>");
	menuPath1.append("<td valign='middle'>" + cs.getSeparatorImgTag() + "</td>");
	
	menuPath1.append(menuPath2);
}
// The breadcrumb row is wrapped in the table opened above, and the row is then closed.
menuPath.append(menuPath1);
menuPath.append("</tr></table>");

out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");

// For addable or bookmarkable pages, a link back to this exact request is built. The page URL is
// followed by every request parameter, each name and value URL-encoded in the configured charset:
// "?" before the first and "&" before the rest. For example, a=1 and b="x y" give ?a=1&b=x+y.
// getParameter gives only the first value of a repeated parameter.
if(context.getPageAddFlag(subMenu) || (context.getPageBookmarkableFlag(subMenu)))
{
	String link = "<a class=popupMenu target=rightframe href=\"";
	StringBuffer linkb = new StringBuffer(link); 
	linkb.append(context.getPageURL( subMenu ));
	Enumeration e = request.getParameterNames();
	if(e.hasMoreElements())
	{
		linkb.append("?");
		String nextelem = (String)e.nextElement();
		linkb.append(URLEncoder.encode(nextelem, Const.CHARSET_VALUE));
		linkb.append("=");
		linkb.append(URLEncoder.encode(request.getParameter(nextelem), Const.CHARSET_VALUE));
		while(e.hasMoreElements())
		{
			linkb.append("&");
			nextelem = (String)e.nextElement();
			linkb.append(URLEncoder.encode(nextelem, Const.CHARSET_VALUE));
			linkb.append("=");
			linkb.append(URLEncoder.encode(request.getParameter(nextelem), Const.CHARSET_VALUE));
		}
	}
	linkb.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
	linkb.append(context.getPageTitle( subMenu ));
	linkb.append("</td></a>");

	link = linkb.toString();

out.write("\n   page_bookmark_mylinks_submenu_id = '");
out.print(context.getPageId(subMenu));
// The script walks three nested frames and calls addLink only if each frame and
// LastVisitedModule.instance exist, so missing frames just skip the link.
out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
out.print(subMenu);
out.write("', '");
// Escaped because the link HTML is placed inside a single-quoted JavaScript string.
out.print( StringUtils.escapeForJS(link) );
out.write("');\n           }\n        }\n    }\n");

}

// Writes the breadcrumb into the parent frame's path_of_active_page element, but only when the
// parent has one.
out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
out.print( menuPath.toString() );
out.write("\";\n    }\n}\n\n</script>\n\n");
// Hidden fields carry both the numeric page id and its string id.
out.println("<input type=hidden name=pageId value='"+subMenu+"'>");
out.println("<input type=hidden name=pageStr value='"+context.getPageId(subMenu)+"'>");
ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::"+context.getPageURL(subMenu));
ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::"+context.getPageURL(subMenu));
			// An invalid context shows only a warning that the user lacks the privilege. It is
			// then set valid again, so the flag does not carry over to later use of this context.
			if(!context.isValid()) 
			{ 
    		 		out.println(context.getGUIContext().getLook().startParagraph(subMenu,context.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(),-1)); 
    		 		out.println(context.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString()+"<br>"); 
    		 		out.println(context.getGUIContext().getLook().endParagraph()); 
    		 		context.setValid(true); 
    			} 
    			else 
    			{ 

out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
// Client-side messages, looked up by numeric id and escaped for JavaScript, are exposed on the
// SMARTRENDERER object.
out.print(StringUtils.escapeForJS(context.getMessage(1974).toString()));
out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
out.print(StringUtils.escapeForJS(context.getMessage(9577).toString()));
out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
out.print(LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale()) ? "true" : "false" );
out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
// Depends only on the configured default locale, not on the user's locale.
out.print( Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false" );
out.write(";\n\n</script>\n");

out.write("\n");

out.write("\n");

out.write("\n");

out.write("\n");

out.write("\n");

out.write("\n");

 // Built from the request before the sections and printed after them as the back-link table.
 BackLink backlink = new BackLink(request); 

out.write("\n");

	// Each section is shown only when the user has view access to its page. It writes a paragraph
	// with that page's id, title and description, here for page 200; the sections below follow the
	// same pattern.
	if(context.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_ADM_DISPLAY_USERS__view))
	{

out.write("\n");
out.print(context.getGUIContext().getLook().startParagraph(200,context.getPageTitle(200),200, request)); 
out.print(context.getPageDescription(200));
out.write("\n");
out.print(context.getGUIContext().getLook().endParagraph()); 
out.write("\n");

	}

out.write("\n");

	if(context.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_ADM_SEC_ROLES__view))
	{

out.write("\n");
out.print(context.getGUIContext().getLook().startParagraph(196,context.getPageTitle(196),196, request)); 
out.print(context.getPageDescription(196));
out.write("\n");
out.print(context.getGUIContext().getLook().endParagraph()); 
out.write("\n");

	}

out.write("\n");

	if(context.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_ADM_COMPANY_ATTRIBUTES__view))
	{

out.write("\n");
out.print(context.getGUIContext().getLook().startParagraph(193,context.getPageTitle(193),193, request)); 
out.print(context.getPageDescription(193));
out.write("\n");
out.print(context.getGUIContext().getLook().endParagraph()); 
out.write("\n");

	}

out.write("\n");

	if(context.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_ACG_PARENT__view))
	{

out.write("\n");
out.print(context.getGUIContext().getLook().startParagraph(349,context.getPageTitle(349),349, request)); 
out.print(context.getPageDescription(349));
out.write("\n");
out.print(context.getGUIContext().getLook().endParagraph()); 
out.write("\n");

	}

out.write("\n");

	if(context.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_ACCESS_PARENT__view))
	{

out.write("\n");
out.print(context.getGUIContext().getLook().startParagraph(350,context.getPageTitle(350),350, request)); 
out.print(context.getPageDescription(350));
out.write("\n");
out.print(context.getGUIContext().getLook().endParagraph()); 
out.write("\n");

	}

out.write("\n");

	if(context.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_ADM_ALG_PARENT__view))
	{

out.write("\n");
out.print(context.getGUIContext().getLook().startParagraph(351,context.getPageTitle(351),351, request)); 
out.print(context.getPageDescription(351));
out.write("\n");
out.print(context.getGUIContext().getLook().endParagraph()); 
out.write("\n");

	}

out.write("\n");

	if(context.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_CAL_COMPANY_PREFERENCE__view))
	{

out.write("\n");
out.print(context.getGUIContext().getLook().startParagraph(305,context.getPageTitle(305),305, request)); 
out.print(context.getPageDescription(305));
out.write("\n");
out.print(context.getGUIContext().getLook().endParagraph()); 
out.write("\n");

	}

out.write("\n");

	if(context.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_SITE_MAP__view))
	{

out.write("\n");
out.print(context.getGUIContext().getLook().startParagraph(86,context.getPageTitle(86),86, request)); 
out.print(context.getPageDescription(86));
out.write("\n");
out.print(context.getGUIContext().getLook().endParagraph()); 
out.write("\n");

	}

out.write("\n");
out.print(backlink.displayBackTable()); 
out.write("\n");

out.write("\n");

out.write("\n");

out.write("\n");

out.write("\n<!-- start footer -->\n\n");


			}

// Ends the body timing segment begun after the header, both when the warning is shown and when the
// sections are.
ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::"+context.getPageURL(subMenu));

out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");
// Timer reporting sits in its own try block, so a failure there is printed but does not stop the
// footer from rendering.
try { timer.stop(); out.println("sPerformance += \"[Server (ms): "+timer.getDiff()+"]\";"); AustinPerformance.update(subMenu, timer.getDiff());} catch(Throwable tm){tm.printStackTrace();}
out.write("\n// alert(sPerformance);\n</script>\n\n");
out.println(context.getGUIContext().getLook().displayBottomRow(subMenu));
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
   catch (Throwable e) 
   {  
	    // The fallback response is a script that sends the top window to URL id 71, carrying the
	    // user's locale setting or an empty value.
	    String locale = StringUtils.checkString((String)context.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db,"DEFAULT_INSTANCE"),"");
            String alertMsg = "<script language=\"JavaScript\">\ntop.document.location.href = \"" + Tools.getURL(71) + "?locale="+locale+"\"" + "\n" + "</script>" + "\n"; 

         try
         { 
          // Only exceptions other than AustinException are logged
          if (!(e instanceof  AustinException))
            Logger.getLogger("jsp.footer").error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Not an AustinException"}),e);
          // Only when exception_visible is "true" and the context is Austin is the redirect
          // replaced by the stack trace, shown through showError.
          String errstr = Configuration.getValue("exception_visible","");
	  if("true".equals(errstr) && context.isAustin()) {
		CharArrayWriter cw = new CharArrayWriter(1000);
		PrintWriter pw = new PrintWriter(cw);
		e.printStackTrace(pw);
		alertMsg = UtilBean.showError(cw.toString());
		pw.close();
	  }
         }
         catch (Throwable ie)
         {
	   //Should not log the exception now..
         }
         finally
         {
           // Writes either the redirect script or the error display, even if logging failed.
           out.println(alertMsg);
         }
   }
   finally
   {
//Release the DBContext; since the db handle is returned the Connection pool, we need to handle timeout issues as well.
        try
        { 
          // Releases the database context before the performance work, which then runs between
          // useTransaction and commit. Any failure in this block rolls that transaction back
          // instead.
          ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp(); 
    
	  ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::"+context.getPageURL(subMenu));
	  		
          ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
	  // The dump returns the id of the stored profile, and that id is used in the popup link
	  // below.
	  int perfID = ThreadResource.getResourceForCurrentThread().getPerfLog().dump(); 
	
          String popuplink = ""; 
	  
	  
	try {
		// A profile link is shown only when the session holds PERF_POPUP. For perfID 42 it points
		// to URL id 218 with profile_id=42.
		if (null != context.getSessionContext().getFromSession("PERF_POPUP") && collapse_menu) {
		    popuplink = Tools.getURL(218)+"?profile_id="+perfID;
		    popuplink = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('"+popuplink+"'); return false;\"", false, null);
		    out.println(UtilBean.showResult("Profile info for " + perfID + " ready at " + popuplink));
		} 
	} catch (Throwable tmm1) {
	    // A popup failure is logged and not rethrown, so the commit below still runs.
	    Logger.getLogger("jsp.footer").error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Could not display popup"}),tmm1);
	}
        ThreadResource.getResourceForCurrentThread().getDBContext().commit(); 
        }
        catch(Throwable tm)
        {
          ThreadResource.getResourceForCurrentThread().getDBContext().rollback(); 
          tm.printStackTrace();
          Logger.getLogger("jsp.footer").error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Performance: rollback"}),tm);
        }
        finally
        { 
          // Cleans up the database context on success and after a rollback alike.
          ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp(); 
        }
	// Matches the registration made before the access check.
	FuzaoThread.unregisterThread();
   }

	// A forward URL set during the request sends it on after cleanup. Parameters are appended
	// unencoded, "?" before the first and "&" before the rest, in the HashMap's iteration order.
	// For example, id=5 and mode=edit give ?id=5&mode=edit in either order.
	if(null!=context && null!=context.getGUIContext() && context.getGUIContext().isJSPForwardSet()) 
	{
	    	StringBuffer paramList = new StringBuffer("");
        	HashMap fParams = context.getGUIContext().getJSPForwardParams();
	 	if(null !=fParams && fParams.size()>0) 
		{	
			Set s = fParams.entrySet(); 
			int k = 0;
			for(Iterator it= s.iterator(); it.hasNext(); ) 
			{
				Map.Entry me = (Map.Entry)it.next();
				String onlyKey = (String)me.getKey();
	  			String onlyVal = (String)me.getValue();
				if(k ==0) paramList.append("?"+onlyKey+"="+onlyVal+""); 
				else paramList.append("&"+onlyKey+"="+onlyVal+"");
				k++;
			}
	        }
		// The query's UTF-8 bytes are turned back into a string as ISO-8859-1, one character per
		// byte, so "é" becomes two characters.
		String finalURL = context.getGUIContext().getJSPForwardURL() + new String(paramList.toString().getBytes("UTF-8"),"ISO8859-1"); 
		// Cleared before forwarding, so a later request on this context does not forward again.
		context.getGUIContext().setJSPForwardURL(null);

 // Drops the buffered page, so only the forward target's output is sent.
 out.clear();  pageContext.forward(finalURL +""); 
        	return;
	} 

    }
		out.write("\n");
		out.write("\n");
		out.write("\n");
	} catch (Throwable t) {
	    // Discards any buffered output before the container's error handling writes its own
	    // response.
	    if (out != null && out.getBufferSize() != 0)
		out.clearBuffer();
	    if (pageContext != null) pageContext.handlePageException(t);
	} finally {
	    // Returns the page context to the factory on every path once it has been obtained.
	    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
    }
}
