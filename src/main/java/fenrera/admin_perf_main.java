/*
 * Serves one admin page, menu number 216 held in subMenu, as a servlet. It loads the current
 * AustinContext and forwards any request without a valid security context. Otherwise it streams an
 * HTML page: a breadcrumb header, a session-timeout warning script, and a section for each of four
 * linked pages the user may view. A per-thread performance log brackets the whole page, the header
 * and the body; the finally block dumps and commits it and can offer its id as a profile link.
 * Failures become a redirect script or, when configured, a stack trace, and a forward URL left on
 * the GUI context makes the page forward after rendering.
 */
package fenrera;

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
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.perf.common.AustinPerformance;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class admin_perf_main extends HttpJspBase 
{
    /**
     * Menu number of this page, set to 216 in the static block; it selects the page URL, id,
     * title, menu, access flags and timing slot used throughout _jspService.
     */
    static int subMenu;
    /**
     * Static, so it is shared by every instance; it guards the one-time call to _jspx_init.
     */
    static      private boolean _initialized = false;


    static{
	subMenu = 216;
    }

    /**
     * Runs once, under the lock in _jspService; its body is empty, so setting the init flag is the
     * only lasting effect.
     */
    public final void _jspx_init()
	throws JspException {}

    /**
     * Maps null to "" and otherwise URL-encodes as UTF-8, e.g. "a b" becomes "a+b", so a request
     * parameter can go into the bookmark href.
     */
    private static String encodeUrlPart(String s) throws java.io.UnsupportedEncodingException {
	return (s == null) ? "" : URLEncoder.encode(s, "UTF-8");
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException{
	JspFactory 	 _jspxFactory = null;
	PageContext 	 pageContext = null;
	JspWriter 	 out = null;
	Stack _jspx_resourceInjector =  new Stack();

	try
	    {
		// Checks the flag a second time inside the lock, so a thread that waited on the lock does
		// not run _jspx_init again.
		if (!_initialized) {
		    synchronized(this) {
			if (!_initialized) {

			    _jspx_init();
			    _initialized = true;
			}
		    }
		}
		_jspxFactory = JspFactory.getDefaultFactory();
		response.setContentType("text/html;charset=ISO-8859-1");
		pageContext = _jspxFactory.getPageContext(this, request, response,
							  "" ,true, 8192, true );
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
		// Replaces the ISO-8859-1 content type set before the page context was created with the
		// configured charset.
		response.setContentType("text/html; charset="+Const.CHARSET_VALUE);
		out.write("\n\n");
		out.write("\n\n");
		// Runs before AustinContext.getCurrentContext() below; the rest of the page works through
		// that context as my.
		com.ibm.ccd.connectivity.common.HTTPUtils.setRequestCtxToCurrent(request);

		AustinContext my = AustinContext.getCurrentContext ();
		out.write("\n\n<html ");
		// Adds a right-to-left direction to the html tag when the context locale is a bidi region.
		if (com.ibm.ccd.common.util.LocaleUtils.isBidiRegion(my.getLocaleContext().getLocale())){
		    out.write(" dir=\"RTL\" ");
		}
		out.write(">\n");

boolean profileFlag	= true;
int companyId;
 

// Autologin: the context may have to be updated from the request.
String trigoLogin = com.ibm.ccd.common.util.StringUtils.checkString(request.getParameter("trigo_login"), null);
    
// The context is reinitialised from the request only when trigo_login comes through checkString as
// non-null.
if (null != trigoLogin)
{
	my.initializeContextFromRequest (request); 
}

if (!my.getSecurityContext ().isValid ())
{
	// keep the request uri and query string so the request can be replayed after login
	String jspForwardUrl = null;
	// With subMenu at 216 the first test is false, so the URL is kept only for a trigo_login
	// request; otherwise null is stored as the forward URL.
	if ((298 == subMenu) || (null != trigoLogin))
	{
		jspForwardUrl = request.getRequestURI()
			+ "?"
			+ request.getQueryString() ;
	}
	my.getGUIContext().setJSPForwardURL(jspForwardUrl);	
		
	out.write("\n");
	// Clears the buffered output so the forward can replace the response. The return skips the
	// inner try, so its finally block (perf log, DB cleanup, thread unregister) does not run here.
	out.clear ();

	pageContext.forward (Tools.getURL (262) + "");
	return;
    }
    else
    {

	try
	{
				// Pairs with FuzaoThread.unregisterThread() in the inner finally block, which runs
				// on every path out of this try.
				FuzaoThread.registerJSP(my.getPageURL ( subMenu ));

		// Resets the thread's perf log before starting the outer "Page::" entry, which is ended
		// and dumped in the finally block.
		ThreadResource.getResourceForCurrentThread ().getPerfLog ().reset ();
		ThreadResource.getResourceForCurrentThread ().getPerfLog ().begin ( "Page::" + my.getPageURL ( subMenu ) );

		// The view permission is looked up by page id plus "__view" and then checked against the
		// user's security context.
		int saa = ObjectActionInfo.getObjectActionId ( my.getPageId ( subMenu ) + "__view" );
		boolean bPB = my.getSecurityContext ().hasAccess ( saa );
		// Actions named for the enterprise page, or ending in PANE__view or SERVER__view, count as
		// viewable whatever hasAccess returned.
		if (	ObjectActionInfo.getObjectActionName	( saa).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view" ) ||
			ObjectActionInfo.getObjectActionName	( saa).endsWith	( "PANE__view" )	   ||	
			ObjectActionInfo.getObjectActionName	( saa).endsWith	( "SERVER__view" ) 
		)
		{
			bPB = true;
		}

		// Those pages which are always available even if security flag does not let see them:
		boolean bNoAccess = 	87 			!= subMenu &&
		    263 != subMenu &&
		    !bPB &&
		    213 != subMenu &&
		    323 != subMenu &&					
		    278 != subMenu && 					
		    263 != subMenu ;
		
		// Also blocks the page when it is flagged Austin-only and the context is not Austin.
		boolean bAustinOnly = my.getPageAustinOnlyFlag ( subMenu ) && !my.isAustin ();

		// Pages whose id starts with "HELP_" are never blocked. Marking the context invalid makes
		// the body print a warning instead of the sections.
		if ((bNoAccess || bAustinOnly) && !(my.getPageId(subMenu).indexOf("HELP_") == 0))
		    {
			my.setValid ( false );
		    }
		my.getGUIContext ().setCurrentSubMenu ( subMenu );
		// Used below as the company recorded in the activity log when the context is Austin.
		companyId = my.getCompanyId();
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

String strStyle2 ="";
if (Configuration.getValue( "GB18030_enabled","off").equals("on"))
    strStyle2 = "style=\"font-family:\u5b8b\u4f53-18030\"";
 
		out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
		out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
		out.print(strStyle2);
		out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");
		// Starts timing the server side here; it is stopped and reported after the body.
		AustinTimer        	austinTimer        = new AustinTimer   ();


String sLocale = null
;
sLocale			= request.getParameter( "locale" );

	// Splits the locale parameter on "_": "fr_CA" gives language fr, country CA and an empty
	// variant, and "en" gives only a language.
	if(sLocale != null && !sLocale.equals("") && !sLocale.equals("null")){
		String language = "";
		String country = "";
		String variant = "";
		java.util.StringTokenizer strtokenizer = new java.util.StringTokenizer(sLocale, "_");
		if(strtokenizer.hasMoreTokens()){
			language = strtokenizer.nextToken();
			if(strtokenizer.hasMoreTokens()){
				country = strtokenizer.nextToken();
				if(strtokenizer.hasMoreTokens())
					variant = strtokenizer.nextToken();
			}
		}
				
		// The closest UI locale is applied only when one is found; otherwise the context keeps its
		// current locale.
		Locale locale =  com.ibm.ccd.common.util.LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language, country, variant);
		if (locale != null)	   
			my.getLocaleContext().setLocale(locale);

	}

{
    // Logs only when bit 0 of the log flag is set: a flag of 3 logs (1 & 3 == 1), a flag of 2 does
    // not.
    if ((1&my.getSecurityContext().getLogFlag()) ==1 )
    {
	
	int userId = my.getSecurityContext().getUserId();
	// An Austin context records the context's company; any other records the company from the
	// security context.
	int currentCompanyId = my.isAustin () ? companyId : my.getSecurityContext().getCompanyId();
	
	//
	// here is where to write the information to the log
	// userId:currentTime:subMenu:companyId
	//
	
	GenSecLogUseractivity gslu = new GenSecLogUseractivity( userId, currentCompanyId,  subMenu, new java.util.Date() );
	// The insert runs on the thread's DB context, whose transaction is committed or rolled back in
	// the finally block.
	GenSecLogUseractivityTable.insert (  ThreadResource.getResourceForCurrentThread ().getDBContext (),  gslu);
    }
}
my.getLocalContext ().setPage ( subMenu ); 
// Header timing entry, ended after the hidden inputs are written.
ThreadResource.getResourceForCurrentThread ().getPerfLog ().begin ( "Page::Header::" + my.getPageURL ( subMenu ) );

String sReq = request.getParameter( "display_look" );
// A display_look parameter rebuilds the GUI look before the style sheet below is printed from it.
if ( null != sReq )
{
    my.getGUIContext ().buildLook ( request.getParameter( "display_look" ) );
}

		out.write("\n\n<html ");
		if (com.ibm.ccd.common.util.LocaleUtils.isBidiRegion(my.getLocaleContext().getLocale())){
		    out.write(" dir=\"RTL\" ");
		}
		out.write(">\n<head>\n<title>");
		out.print(Tools.displayTitle ( subMenu ));
		out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
		out.print(Const.CHARSET_VALUE);
		out.write("\">\n\n");
		out.print(UtilBean.getHeadFont());
		out.write("\n<script src=\"/js/tools.js\"></script>\n\n");
		out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
		out.write("\n\n");
		out.print(my.getGUIContext ().getLook ().getStyleSheet());
		out.write("\n\n");
		out.print(UtilBean.getAppFont());
		out.write("\n\n");

// Calculate timeout for warning the user prior to session reset.
int timeout = com.ibm.ccd.common.util.StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);
// With the default 1800 s timeout, timeAdjust is 300, so the script warns after (1800 - 300) *
// 1000 = 1500000 ms and the message reports 300 / 60 = 5 minutes.
int timeAdjust = timeout/6;
 
		out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
		out.print((timeout-timeAdjust)*1000);
		out.write(")\n        {\n            if (window.confirm(\"");
		out.print(my.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{ ((timeAdjust/60) + "") }));
		out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
		out.print((timeout-timeAdjust)*1000);
		out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
		out.print((timeout-timeAdjust)*1000);
		out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
		out.print((timeout-timeAdjust)*1000);
		out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
		// Escaped for JavaScript because the message is nested inside a single-quoted writeln
		// string that itself holds a double-quoted confirm call.
		out.print(StringUtils.escapeForJS(my.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{ ((timeAdjust/60) + "") })));
		out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
		out.print((timeout-timeAdjust)*1000);
		out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
		out.print((timeout-timeAdjust)*1000);
		out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
		out.print((timeout-timeAdjust)*1000);
		out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
		out.print((timeout-timeAdjust)*1000);
		out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
		out.print(UtilBean.getToolbarPos());
		out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");
{
    // html holds the finished breadcrumb row; subhtml holds the cells built so far, innermost page
    // last.
    StringBuffer html = new StringBuffer();
    StringBuffer subhtml = new StringBuffer();
    
    // The current page's menu; its colour scheme supplies the separator image between breadcrumb
    // cells.
    TopMenu2 tm = my.getMenu ( subMenu );
	
    IColorScheme cs = my.getGUIContext ().getColorScheme ( tm.getColorSchemeName () );

	
    html.append  ( "<table cellspacing=0 cellpadding=1 border=0> <tr> ");
    // The current page's cell is bold text with no link and takes the remaining width.
    subhtml.append( "<td valign='middle' nowrap style='font-size:7pt' width='100%'>" );
    subhtml.append( "<b><font color='#111111'>" ).append( tm.getMainPageName() ).append( "</font></b></td>" );
    


    // Walks up to the root menu and puts each parent in front of what is already built. For a
    // chain C under B under A the result is A link, separator, B link, separator, then C.
    while ( tm.getParentMenu () != null )
    {
	tm = tm.getParentMenu();
	String mymainpagename;
	// The root menu shows its own name; the other ancestors show their main page name.
	if ( null == tm.getParentMenu() )
	{
	    mymainpagename = tm.getName ();
	}
	else
	{
	    mymainpagename = tm.getMainPageName();
	}
	
	StringBuffer dhtml = subhtml;
	subhtml = new StringBuffer();
	
	subhtml.append( "<td valign='middle' nowrap style='font-size:7pt'>" );
	// Each ancestor links to its main page, opened in the frame named rightframe.
	subhtml.append( "<a target=rightframe href='" ).append(  my.getPageURL ( tm.getMainPageId () ) ).append( "'>" );
	subhtml.append( "<b><font color='#111111'>" ).append( mymainpagename ).append( "</font></b></a></td>" );
	subhtml.append( "<td valign='middle'>" + cs.getSeparatorImgTag ()  + "</td>" );
	subhtml.append( dhtml );
    }

	
    html.append( subhtml );
    html.append( "</tr></table>" );
    		out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");
    
    // The bookmark link is built only for pages flagged addable or bookmarkable.
    if (    my.getPageAddFlag(subMenu) || my.getPageBookmarkableFlag(subMenu)                  )
	{
	    StringBuffer tmpForBookmark = new StringBuffer ();
	    tmpForBookmark.append ( "<a class=popupMenu target=rightframe href=\"");
	    tmpForBookmark.append (  my.getPageURL ( subMenu ) );

		Enumeration paramnames = request.getParameterNames();	
		// Repeats every request parameter in the link's query string, with names and values
		// encoded by encodeUrlPart.
		if ( paramnames.hasMoreElements() )
		{
			tmpForBookmark.append( "?" );
			String par = (String) paramnames.nextElement();
			tmpForBookmark.append( encodeUrlPart( par ) ).append( "=" ).append( encodeUrlPart( request.getParameter( par ) ) );	
			while( paramnames.hasMoreElements() )
			{
				// Joined with "&amp;" because the query string sits inside an HTML href attribute.
				tmpForBookmark.append( "&amp;" );
				par = (String) paramnames.nextElement();
				tmpForBookmark.append( encodeUrlPart( par ) ).append( "=" ).append( encodeUrlPart( request.getParameter( par ) ) );	
			}	
		}	

	    tmpForBookmark.append ( "\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
	    tmpForBookmark.append ( my.getPageTitle ( subMenu ) );
	    tmpForBookmark.append ( "</td></a>" );
	    String myLink = tmpForBookmark.toString();
	    
			out.write("\n   page_bookmark_mylinks_submenu_id = '");
			out.print(my.getPageId ( subMenu ));
			// The link is handed to addLink only when the nested top frames and their
			// LastVisitedModule.instance exist.
			out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
			out.print(subMenu);
			out.write("', '");
			// Escaped because the link markup is printed inside a single-quoted JavaScript string.
			out.print(com.ibm.ccd.common.util.StringUtils.escapeForJS(myLink));
			out.write("');\n           }\n        }\n    }\n");
}

// The breadcrumb row is written into the parent document's path_of_active_page element, if that
// element exists.
out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
out.print(html.toString());
out.write("\";\n    }\n}\n\n</script>\n\n");
}

    out.println ( "<input type=hidden name=pageId value='" + subMenu + "'>" );
    out.println ( "<input type=hidden name=pageStr value='" + my.getPageId ( subMenu ) + "'>" );
    ThreadResource.getResourceForCurrentThread ().getPerfLog ().end ( "Page::Header::" + my.getPageURL ( subMenu ) );

    ThreadResource.getResourceForCurrentThread ().getPerfLog ().begin ( "Page::Body::" + my.getPageURL ( subMenu ) );
    // Check if we have to send some warning somewhere
    if ( !my.isValid ()  ) 
    {
	
	// An invalid context from the access checks above prints a warning paragraph in place of the
	// page content.
	out.println ( my.getGUIContext ().getLook ().startParagraph( 	subMenu, 														 	
										my.getMessage ( ResourceList.ADMIN_INFO_WARNING ).toString(), 
										-1) );
	out.println ( my.getMessage ( ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS ).toString() + "<br>" );
	out.println ( my.getGUIContext ().getLook ().endParagraph() );
	// Restores the valid flag so the warning is shown for this render only.
	my.setValid ( true ); // reset.
    } 
    else 	
    {
	
		out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
		out.print( StringUtils.escapeForJS( my.getMessage ( 1974 ).toString()  ) );
		out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
		out.print( StringUtils.escapeForJS( my.getMessage ( 9577 ).toString()  ) );
		out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
		out.print(com.ibm.ccd.common.util.LocaleUtils.isBidiRegion(my.getLocaleContext().getLocale())?"true":"false");
		out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
		// Client-side length checks are skipped only when the default locale is ja_JP.
		out.print(Const.DEFAULT_LOCALE.equals("ja_JP")?"true":"false");
		out.write(";\n\n</script>\n");
		out.write("\n");
		out.write("\n");
		out.write("\n");
		out.write("\n");
		out.write("\n");
		out.write("\n");

	// Built from the request and rendered as the back table after the sections.
	BackLink back = new BackLink( request );

		out.write("\n");
		// Each section is shown only when the user has view access for its page: 217, 219, 220 and
		// 101.
		if ( my.getSecurityContext ().hasAccess( ObjectActionInfo.PAGE_OBJ_ADM_PERF_PROFILE__view   ) )
		{
		
		out.write("\n");
		out.print(my.getGUIContext ().getLook ().startParagraph(217 , my.getPageTitle  (217    ) , 217, request));
		out.print(my.getPageDescription (217    ) );
		out.write("\n");
		out.print(my.getGUIContext ().getLook ().endParagraph());
		out.write("\n");
		
		}
		out.write("\n");
		if ( my.getSecurityContext ().hasAccess( ObjectActionInfo.PAGE_OBJ_ADM_PERF_INFO__view   ) )
		{
		
		out.write("\n");
		out.print(my.getGUIContext ().getLook ().startParagraph(219 , my.getPageTitle  (219    ) , 219, request));
		out.print(my.getPageDescription (219    ) );
		out.write("\n");
		out.print(my.getGUIContext ().getLook ().endParagraph());
		out.write("\n");
		
		}
		out.write("\n");
		if ( my.getSecurityContext ().hasAccess( ObjectActionInfo.PAGE_OBJ_ADM_DB_PERF_INFO__view   ) )
		{
		
		out.write("\n");
		out.print(my.getGUIContext ().getLook ().startParagraph(220 , my.getPageTitle  (220    ) , 220, request));
		out.print(my.getPageDescription (220    ) );
		out.write("\n");
		out.print(my.getGUIContext ().getLook ().endParagraph());
		out.write("\n");
		
		}
		out.write("\n");
		if ( my.getSecurityContext ().hasAccess( ObjectActionInfo.PAGE_OBJ_SPEC_CACHE__view   ) )
		{
		
		out.write("\n");
		out.print(my.getGUIContext ().getLook ().startParagraph(101 , my.getPageTitle  (101    ) , 101, request));
		out.print(my.getPageDescription (101    ) );
		out.write("\n");
		out.print(my.getGUIContext ().getLook ().endParagraph());
		out.write("\n");
		
		}
		out.write("\n");
		out.print(back.displayBackTable());
		out.write("\n");




		out.write("\n");
		out.write("\n");
		out.write("\n");
		out.write("\n<!-- start footer -->\n\n");

    }
    ThreadResource.getResourceForCurrentThread ().getPerfLog ().end ( "Page::Body::" + my.getPageURL ( subMenu ) );

		// Client time is measured in the browser from the initialTime set in the head; the server
		// time is appended to the same script.
		out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");

    // A timing failure is only printed, so it cannot stop the page footer from rendering.
    try
    {
	austinTimer      .stop ();
	
	out.println ( "sPerformance += \"[Server (ms): " + austinTimer.getDiff () + "]\";" );
			
	// Records this page's server time under its menu number.
	AustinPerformance.update ( subMenu, austinTimer.getDiff () );
				
    } catch (Throwable th) {
	th.printStackTrace();
    }

		
		out.write("\n// alert(sPerformance);\n</script>\n\n");
out.println ( my.getGUIContext ().getLook ().displayBottomRow ( subMenu ) );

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
	catch (Throwable ex) 
	{ 
	    // Any failure while rendering ends here. The default response is a script that sends the
	    // top window to Tools.getURL(71), carrying the user's stored locale.
	    String sLoc = com.ibm.ccd.common.util.StringUtils.checkString
		( my.getSecurityContext ().getUserSettingValue ( UserSettingEnum.LOCALE_ENUM.db , "DEFAULT_INSTANCE"   ), "" );
	    
	    String sBody = "<script language=\"JavaScript\">\ntop.document.location.href = \"" + Tools.getURL ( 71 )+ "?locale=" + sLoc + "\"\n" + "</script>\n";
	    
	    try 
	    {
		// Only exceptions that are not AustinException are logged here.
		if ( !(ex instanceof AustinException) )
		{
		    Logger.getLogger ( "jsp.footer" ).error ( my.getErrorMessage (   ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{ "Not an AustinException" } ), ex );
		}
		// The redirect is replaced with the stack trace only when exception_visible is "true" and
		// the context is Austin.
		if ( "true".equals(Configuration.getValue("exception_visible", ""))  && my.isAustin() )
		{
		    CharArrayWriter cW = new CharArrayWriter ( 1000 );
		    PrintWriter pw = new PrintWriter ( cW );
		    ex.printStackTrace ( pw );			
		    sBody = UtilBean.showError ( cW.toString() );	    
		    pw.close ();
		}	
	    }
	    catch ( Throwable th ) 
	    {
		/* DO NOTHING */
	    }
	    finally
	    {
		// Printed from finally, so either the redirect or the trace is written even when logging
		// or trace formatting fails.
		out.println ( sBody );						
	    }
	}
	finally 
	{
	    
	    try
		{
		    // Cleans the DB context before the perf log ends and dumps in its own transaction;
		    // dump returns the profile id used in the popup link.
		    ThreadResource.getResourceForCurrentThread ().getDBContext ().cleanUp ();
		    ThreadResource.getResourceForCurrentThread ().getPerfLog ().end ( "Page::" + my.getPageURL ( subMenu ));
		    ThreadResource.getResourceForCurrentThread ().getDBContext ().useTransaction ();
		    int id = ThreadResource.getResourceForCurrentThread ().getPerfLog ().dump ();
		    try
			{
			    // The profile link appears only when the session holds PERF_POPUP; profileFlag is
			    // set true near the top of the page.
			    if (  my.getSessionContext ().getFromSession ( "PERF_POPUP" ) != null   && profileFlag )
				{
				    String profileUrl = Tools.getURL ( 218   ) + "?profile_id=" + id;
				    
				    String submitButton = UtilBean.getSubmitButtonJS( "<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + profileUrl + "'); return false;\"", false,null );
				    out.println( UtilBean.showResult( "Profile info for " + id + " ready at " + submitButton ) );
				}
			} catch ( Throwable th ) {
			    // the profile popup is optional; a failure here is only logged
			    Logger.getLogger ( "jsp.footer" ).error(   my.getErrorMessage (ResourceList. COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,  new Object[]{ "Could not display popup" } ),
									   th );
			}
		    // Commits the dumped performance data; any failure above rolls the transaction back
		    // and is logged instead.
		    ThreadResource.getResourceForCurrentThread ().getDBContext ().commit ();				
		}
	    catch ( Throwable th ) 
		{	
		    ThreadResource.getResourceForCurrentThread ().getDBContext ().rollback ();
		    th.printStackTrace();	    		
		    Logger.getLogger ( "jsp.footer" ).error(  my.getErrorMessage ( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,	new Object[]{ "Performance: rollback" } ), th );	
		}    
	    finally
		{
		    // Runs whether the commit succeeded or not, leaving the DB context cleaned for the
		    // thread.
		    ThreadResource.getResourceForCurrentThread ().getDBContext ().cleanUp ();
		}
	    
	    FuzaoThread.unregisterThread();
	}
	
    }
    // forward to a page requested while rendering, appending its parameters
    if ( null != my && null != my.getGUIContext ()  && my.getGUIContext ().isJSPForwardSet () )
	{	
	    StringBuffer sbURL = new StringBuffer( "" );
	    
	    HashMap hmMap = my.getGUIContext ().getJSPForwardParams();
	    if ( null != hmMap && hmMap.size() > 0 )
		{
		    int iIndex = 0;			
		    
		    Iterator iIter = hmMap.entrySet().iterator();	
		    while ( iIter.hasNext()  )
			{
			    Map.Entry entry = (Map.Entry) iIter.next();
			    String sKey 	 = (String) entry.getKey();
			    String sParamValue   = (String) entry.getValue();								
			    
			    // The first entry starts the query with "?" and later ones use "&", so {a=1, b=2}
			    // gives "?a=1&b=2"; keys and values are added unencoded.
			    if ( iIndex == 0 )
				sbURL.append( "?" + sKey + "=" +	sParamValue + "" );
			    else
				sbURL.append( "&" + sKey + "=" +	sParamValue + "");
			    
			    iIndex++;
			}
		}   
	    // The query's UTF-8 bytes are reread as ISO8859-1, so each byte becomes one char and a
	    // character that takes two bytes in UTF-8 becomes two characters.
	    String sOut = my.getGUIContext ().getJSPForwardURL()  + new String( sbURL.toString().getBytes( "UTF-8" ), "ISO8859-1" );
	    
	    // Clears the stored forward URL and the page output before forwarding.
	    my.getGUIContext ().setJSPForwardURL( null );
	    out.clear ();
	    pageContext.forward ( sOut );
	    return;
	}
		out.write("\n");
		out.write("\n");
		out.write("\n");
	
    }catch (Throwable t) {
	// Drops any buffered output before the container's page error handling gets the exception.
	if (out != null && out.getBufferSize() != 0)
	    out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
    } finally {
	// Releases any tags left on the resource stack, then returns the page context to the factory
	// on every path.
	while( !_jspx_resourceInjector.empty() )
	    ((Tag) _jspx_resourceInjector.pop() ).release();
	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);

    }
}
}
