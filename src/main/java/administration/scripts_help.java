/*
 * Renders an HTML page for menu entry subMenu whose body shows the title and description of two
 * other pages, each only when the user holds that page's view permission. The session is checked
 * first. An invalid session is forwarded to Tools.getURL(262). A user without access to this page
 * gets a warning paragraph in place of the body. Otherwise the page writes a header (locale
 * switch, activity log, look, session-timeout script, breadcrumb path, bookmark link), then the
 * body, then a footer with timings. A finally block closes the per-thread performance log and
 * database context, and any forward URL set during rendering then replaces the output.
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
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

public class scripts_help extends HttpJspBase
{
    /**
     * Menu entry id of this page. Every lookup keys on it: page URL, page id, title, flags,
     * activity log and performance entries.
     */
    static int subMenu = 336;

    /**
     * Guards the one-time call to _jspx_init. It is checked again inside a synchronized block, so
     * concurrent first requests run the init only once.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    
    /**
     * Writes the whole response in one pass. The outer try/finally always releases the page
     * context. The inner try/finally pairs FuzaoThread registration, performance log sections and
     * database cleanup. A pending GUI-context forward is handled after the inner block, so cleanup
     * has already run when the forward happens.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	javax.servlet.http.HttpSession session = null;
	ServletContext application = null;
	ServletConfig config = null;
	JspWriter out = null;
	Object page = this;
	JspWriter _jspx_out = null;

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
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // Arguments are: no error page URL, a session is required, an 8192-byte buffer, and
	    // auto-flush. The buffer lets out.clear() discard earlier output before a forward.
	    pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
	    application = pageContext.getServletContext();
	    config = pageContext.getServletConfig();
	    session = pageContext.getSession();
	    out = pageContext.getOut();
	    _jspx_out = out;


	    out.write("<!---- Acme Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- Ã¯Â¿Â½ Copyright Acme Corp. 2000, 2007 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n -- restricted by GSA ADP Schedule Contract with Acme Corp.\n-->\n\n");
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
	    // Overrides the ISO-8859-1 content type set above with the configured charset. It runs
	    // before any output is flushed, because everything so far fits in the buffer.
	    response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
	    out.write("\n\n");
	    out.write("\n\n");
	
		  	// Runs before the current context is fetched on the next line. All later security,
		  	// locale and GUI lookups go through austinCtx.
		  	HTTPUtils.setRequestCtxToCurrent(request);
		    AustinContext austinCtx = AustinContext.getCurrentContext();
	    out.write("\n\n<html ");

			if (LocaleUtils.isBidiRegion(austinCtx.getLocaleContext().getLocale()))
			{
	     		out.write(" dir=\"RTL\" ");
			}

	    out.write(">\n");
	
	
	  // Never changed in this method, so the profile popup in the final block depends only on the
	  // PERF_POPUP session entry.
	  int setProfile=1;
	
	  // checkString with null as the default leaves trigoLogin null when the parameter is absent.
	  // That null decides both the context initialization and whether a reload URL is kept.
	  String trigoLogin = StringUtils.checkString(request.getParameter("trigo_login"),null);
	  // Assigned only in the error paths below, each time from Logger.getLogger("jsp.footer").
	  Logger logger1;  
	//------------------- Login Trigo system --------------------------- 
	  if ((trigoLogin != null))
	  {
	     austinCtx.initializeContextFromRequest(request);
	  }  
	  //------------------- check Is Valid user --------------------------- 
	  if (!austinCtx.getSecurityContext().isValid())
	  {
	      String reload = null;
	      // A reload URL (this URI plus its query string) is kept only for subMenu 298 or when
	      // trigo_login was sent. Otherwise null is passed to setJSPForwardURL.
	      if (subMenu == 298 || null != trigoLogin)
	          reload = request.getRequestURI()+"?"+request.getQueryString();
	          
	      austinCtx.getGUIContext().setJSPForwardURL(reload);
	    
	
	    out.write("\n");
	    // Discards the buffered HTML so the forward target starts with an empty response. The
	    // return still runs the outer finally, which releases the page context. The inner cleanup
	    // block has not been entered yet.
	    out.clear();
	    pageContext.forward(Tools.getURL(262)+"");
	    return;
	
	  }   
	  try
	  { 
	  
	 	// Paired with FuzaoThread.unregisterThread() in the finally block, which runs whether
	 	// rendering succeeds or throws.
	 	FuzaoThread.registerJSP(austinCtx.getPageURL(subMenu));
	 	
	 	// reset the perf log for this page
	 	ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
	 	// The "Page::" section is ended in the finally block, just before the log is dumped to
	 	// obtain the profile id.
	 	ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + austinCtx.getPageURL(subMenu));
	 	 
	    //------------------- check that the user may view the page --------------------------- 
	    int act  = ObjectActionInfo.getObjectActionId(austinCtx.getPageId(subMenu)+"__view");
	    
	
	    // The permission id is built from the page id plus "__view". The override below can still
	    // grant access by name.
	    boolean hasAccess = austinCtx.getSecurityContext().hasAccess(act);
	    
	    // the enterprise page and all pane and server pages are always viewable
	    if ( ObjectActionInfo.getObjectActionName(act).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") 
	                 || ObjectActionInfo.getObjectActionName(act).endsWith("PANE__view") 
	      || ObjectActionInfo.getObjectActionName(act).endsWith("SERVER__view")) 
	    {
	        hasAccess = true;
	    }
	      
	    boolean testAdmin =  false;
	
	    // subMenu is 336 here, which matches none of the excluded ids, so testAdmin reduces to
	    // !hasAccess.
	    if (((subMenu != 87) 
	        && (subMenu != 263) && (!hasAccess)
	        && (subMenu != 213) && (subMenu != 323)
	        && (subMenu != 278)
	        && (subMenu != 263)))
	    {
	        testAdmin = true;
	    }
	  
	        // If austinOnly flag is set, permit only austin user to view this page 
	    boolean austinUser = austinCtx.isAustin();
	    boolean austinOnly = austinCtx.getPageAustinOnlyFlag(subMenu);
	    // indexOf("HELP_") != 0 means the page id does not start with "HELP_". A page id such as
	    // "HELP_X" is therefore never marked invalid by this check, even without access.
	    if((testAdmin || (austinOnly && !austinUser)) && 
	             (austinCtx.getPageId(subMenu).indexOf("HELP_") != 0))
	    {
	        // Marking the context invalid does not stop rendering. It makes the body branch write
	        // a warning paragraph instead of the page content, and that branch sets the flag back
	        // to true.
	        austinCtx.setValid(false);
	    }
	    austinCtx.getGUIContext().setCurrentSubMenu(subMenu);
	    
	    // Used as the company id in the activity log. Non-Austin users have it replaced there by
	    // their own company id.
	    int companyId = austinCtx.getCompanyId();
	  	
	
	    out.write("\n\n");
	    out.write("\n");
	    out.write("\n");
	    out.write("<!--\n-- Acme Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n-- restricted by GSA ADP Schedule Contract with Acme Corp.\n-->\n");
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
	    // Empty unless GB18030 is enabled. It is inserted into the td tag of the popup built by
	    // the show() script below.
	    String bodyStyleTag = "";
	    
		// add fontface according to GB18030_enabled configuration
		String fontValue = Configuration.getValue("GB18030_enabled","off");
		// Any configuration value other than exactly "on", including the default "off", leaves the
		// default font.
		if (fontValue.equals("on"))
		{
			bodyStyleTag = "style=\"font-family:宋体-18030\"";
		}
	    out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
	    out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
    out.print(bodyStyleTag);
    out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");
	    

// If the parameter 'locale' is set, switch to the closest matching UI locale
AustinTimer timer = new AustinTimer();
String localeParam = request.getParameter("locale");
// Empty, absent and the literal text "null" are all ignored, so the locale of the context stays as
// it was.
if (null != localeParam && !localeParam.equals("") && !localeParam.equals("null"))
{	  
	String localeLanguage = "";
	String localeCountry = "";
	String localeVariant = "";
	// Splits on underscores into up to three parts. "en_US" gives language "en", country "US" and
	// variant "". Missing parts stay "". StringTokenizer skips empty tokens, so "en__X" yields
	// country "X".
	StringTokenizer localeTokenizer = new StringTokenizer(localeParam, "_");
	if (localeTokenizer.hasMoreTokens())
	{
	    localeLanguage = localeTokenizer.nextToken();
	    if (localeTokenizer.hasMoreTokens())
	    {
	        localeCountry = localeTokenizer.nextToken();
	        if (localeTokenizer.hasMoreTokens())
	        {
	            localeVariant = localeTokenizer.nextToken();
	        }
	     }
	}
	         
	Locale locale = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(localeLanguage, localeCountry,localeVariant);
	         
	// If no interface locale matches, the current locale is kept.
	if (locale != null)
	{
	    austinCtx.getLocaleContext().setLocale(locale);
	}
	
}

// log user activities
if ((1 & austinCtx.getSecurityContext().getLogFlag()) == 1)
{
	int userId = austinCtx.getSecurityContext().getUserId();
	
	if  (!austinCtx.isAustin()) companyId = austinCtx.getSecurityContext().getCompanyId();
	
	int pageId = subMenu;
	
	// Records user, company, page (subMenu) and the current time through the thread's database
	// context. The data is committed in the finally block, or rolled back if that commit path
	// fails.
	GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(), 
		new GenSecLogUseractivity(userId, companyId, pageId, new Date()));
}

// The header section started on the next line is ended after the hidden page inputs are written.
// The body section then starts.
austinCtx.getLocalContext().setPage(subMenu);
ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + austinCtx.getPageURL(subMenu));
//*****************************************************************************                                            
// If display_look is set, build that look for this page.
//*****************************************************************************    
  
  String lookParam = request.getParameter("display_look");

  if (null != lookParam)
  {	   
	   // The look is rebuilt before getLook() is first used for the style sheet below. A
	   // display_look parameter therefore affects this same response.
	   austinCtx.getGUIContext().buildLook(lookParam);
	}
	
//*****************************************************************************
    
    out.write("\n\n<html ");

      if (LocaleUtils.isBidiRegion(austinCtx.getLocaleContext().getLocale()))
      {
          out.write(" dir=\"RTL\" ");
      }

    out.write(">\n<head>\n<title>");
    out.print(Tools.displayTitle(subMenu));
    out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
    out.print(Const.CHARSET_VALUE);
    out.write("\">\n\n");
    out.print(UtilBean.getHeadFont());
    out.write("\n<script src=\"/js/tools.js\"></script>\n\n");
    out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
    out.write("\n\n");
    
    out.print(austinCtx.getGUIContext().getLook().getStyleSheet());
    out.write("\n\n");
	out.print(UtilBean.getAppFont());
    out.write("\n\n");
 
        // Falls back to 1800 seconds when max_inactive_interval is missing or not an integer.
        int maxTime  = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);      
        // The warning comes one sixth of the interval before expiry. With 1800 seconds,
        // secondsPriorToTimeout is 300, timeout_popup is 1000 × 1500 = 1,500,000 ms, and the
        // message receives 300/60 = 5.
        int secondsPriorToTimeout = maxTime/6; 
        int timeout_popup = 1000 * (maxTime-secondsPriorToTimeout);
     
    out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
    out.print(timeout_popup);
    out.write(")\n        {\n            if (window.confirm(\"");
    // The minutes value uses integer division, so an interval under 360 seconds shows 0 minutes.
    out.print(austinCtx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{secondsPriorToTimeout/60 + ""}));
    out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
    out.print(timeout_popup);
    out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
    out.print(timeout_popup);
    out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
    out.print(timeout_popup);
    out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
    // This copy of the message is escaped for JavaScript because it is nested inside single-quoted
    // writeln strings of the popup window. The confirm call above embeds it unescaped.
    out.print(StringUtils.escapeForJS(austinCtx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{secondsPriorToTimeout/60 + ""})));
    out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
    out.print(timeout_popup);
    out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
    out.print(timeout_popup);
    out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
    out.print(timeout_popup);
    out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
    out.print(timeout_popup);
    out.write(");\n    }\n</script>\n\n");
    out.write("<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
    out.print(UtilBean.getToolbarPos());
    out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");
  
  // prepare path info of the current page

	StringBuffer pathBuf = new StringBuffer();
	// The breadcrumb is built from the current menu upward. Each parent is prepended by swapping
	// in a new buffer, so the final order runs from root to current page.
	StringBuffer reversePathBuf = new StringBuffer();

	//!- Find the color scheme of selected menu
	int gsmenu = subMenu;
	TopMenu2 curMenu2  = austinCtx.getMenu(gsmenu);
	// The color scheme comes from the current menu, before the loop moves curMenu2 to its parents.
	// All separators therefore use this page's scheme.
	IColorScheme colorScheme = austinCtx.getGUIContext().getColorScheme(curMenu2.getColorSchemeName());
		
	pathBuf.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
    
    //!-Make the first entry bold for currently selected menu
	reversePathBuf.append("<td valign='middle' nowrap style='");
	reversePathBuf.append("font-size:7pt");
	reversePathBuf.append("' width='100%'>");
    // The current page is the last cell. It is plain bold text, while every ancestor cell is a
    // link into rightframe.
    reversePathBuf.append("<b><font color='#111111'>");
    reversePathBuf.append(curMenu2.getMainPageName());
	reversePathBuf.append("</font></b>");
	reversePathBuf.append("</td>");
	
	// For menus Root > A > B with B current, the first pass yields "A sep B" and the second yields
	// "Root sep A sep B". The root uses getName() and intermediate menus use getMainPageName().
	while (null != curMenu2.getParentMenu())
	{            
       curMenu2 = curMenu2.getParentMenu();
       String curName = null;
       if (null == curMenu2.getParentMenu())
       {
       	   curName = curMenu2.getName();
       }
       else
       {
       	   curName = curMenu2.getMainPageName();
       }

		//!- Reinitializing reversePathBuf inside loop to keep entries in proper order 
		StringBuffer tempBuf = reversePathBuf;		
		reversePathBuf = new StringBuffer();
       
		reversePathBuf.append("<td valign='middle' nowrap style='");
		reversePathBuf.append("font-size:7pt");
		reversePathBuf.append("'>");
		reversePathBuf.append("<a target=rightframe href='");
		reversePathBuf.append(austinCtx.getPageURL(curMenu2.getMainPageId()));
		reversePathBuf.append("'>");
		
		reversePathBuf.append("<b><font color='#111111'>");
		reversePathBuf.append(curName);
		reversePathBuf.append("</font></b></a>");
       
		reversePathBuf.append("</td>");

		reversePathBuf.append("<td valign='middle'>" + colorScheme.getSeparatorImgTag() + "</td>");

		reversePathBuf.append(tempBuf);
	}

	pathBuf.append(reversePathBuf);

	pathBuf.append("</tr></table>");
	
	
	out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");
 // The bookmark link is only registered for pages flagged addable or bookmarkable. Otherwise the
 // page_bookmark_mylinks variables keep their empty values.
 if (austinCtx.getPageAddFlag(subMenu) || austinCtx.getPageBookmarkableFlag(subMenu))
  { 
     StringBuffer buff = new StringBuffer();
     buff.append("<a class=popupMenu target=rightframe href=\"");
     buff.append(austinCtx.getPageURL(subMenu));
     // The link repeats every request parameter, URL-encoded in the configured charset. The first
     // is joined with "?" and the rest with "&", giving for example "?a=1&b=2". getParameter keeps
     // only the first value of a repeated name.
     Enumeration bm = request.getParameterNames();

     if(bm.hasMoreElements())
     {
        buff.append("?");
        String bName = (String)bm.nextElement();
        buff.append(URLEncoder.encode(bName, Const.CHARSET_VALUE));
        buff.append("=");
        buff.append(URLEncoder.encode(String.valueOf(request.getParameter(bName)), Const.CHARSET_VALUE));
        while(bm.hasMoreElements())
        {
          buff.append("&");
          bName = (String)bm.nextElement();
          buff.append(URLEncoder.encode(bName, Const.CHARSET_VALUE));
          buff.append("=");
          buff.append(URLEncoder.encode(String.valueOf(request.getParameter(bName)), Const.CHARSET_VALUE));
        }
    }

    buff.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\"");
    buff.append(" onMouseOut=this.style.backgroundColor=\"\">");
    buff.append(austinCtx.getPageTitle(subMenu));
    buff.append("</td></a>");
    // Passed through escapeForJS because it is placed inside a single-quoted JavaScript argument
    // of addLink.
    String bookmarkLinkHTML = buff.toString();
	out.write("\n   page_bookmark_mylinks_submenu_id = '");
	out.print(austinCtx.getPageId(subMenu));
	out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
	out.print(subMenu);
	out.write("', '");
	out.print(StringUtils.escapeForJS(bookmarkLinkHTML));
	out.write("');\n           }\n        }\n    }\n");
 
  }
  // the following code display path info in the header
	out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
	// The path HTML uses single-quoted attributes, so it can sit inside the double-quoted
	// JavaScript string that sets the parent frame's path_of_active_page.
	out.print(pathBuf.toString());
	out.write("\";\n    }\n}\n\n</script>\n\n");
	// Hidden fields expose the numeric menu id and the string page id to scripts on the page.
	out.println("<input type=hidden name=pageId value='" + subMenu + "'>");
	out.println("<input type=hidden name=pageStr value='" + austinCtx.getPageId(subMenu) + "'>");
	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + austinCtx.getPageURL(subMenu));
	ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + austinCtx.getPageURL(subMenu));

	
	//*****************************************************************************
	//Display a warning if the page is not valid, the content otherwise
	
	if (!austinCtx.isValid())
	{
	  
	  // Shown when the context was marked invalid earlier, either for missing access or because
	  // the page is Austin-only and the user is not an Austin user.
	  out.println(austinCtx.getGUIContext().getLook().startParagraph(subMenu, austinCtx.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(),-1));
	  out.println(austinCtx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString()+"<br>");
	  out.println(austinCtx.getGUIContext().getLook().endParagraph());
	
	  // Resets the flag so later work in this thread does not see the page as invalid.
	  austinCtx.setValid( true);
	
	}
	else	// the page is valid
	{
	//*****************************************************************************
	    
	      
	
	//-------------- get text for Smart Renderer JS --------------------------------
	int m1 = 1974;
	int m2 = 9577;
	
	
    out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
    out.print(StringUtils.escapeForJS(austinCtx.getMessage(m1).toString()));
    out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
    out.print(StringUtils.escapeForJS(austinCtx.getMessage(m2).toString()));
    out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
    // Gives client scripts the same right-to-left decision used for the dir attribute of the html
    // tag.
    out.print((LocaleUtils.isBidiRegion(austinCtx.getLocaleContext().getLocale())) ? "true": "false");
    out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
    out.print(Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false");
    out.write(";\n\n</script>\n");
    out.write("\n");
    out.write("\n");
    out.write("\n");
    out.write("\n");
    out.write("\n");
    out.write("\n");
        // Built from the request before the body. Its back table is printed after both sections.
        BackLink link = new BackLink(request);
    
//------------------------------------------------------------------------------
//CONTENT BODY
//------------------------------------------------------------------------------
out.write("\n");

    // Each section prints the title and description of another page (95 here, 192 below), and only
    // when the user holds that page's view permission. With neither permission the body holds just
    // the back table.
    if (austinCtx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_SCRIPTS_CONSOLE__view)) {
out.write("\n");
out.print(austinCtx.getGUIContext().getLook().startParagraph(95, 
		austinCtx.getPageTitle(95), 
		95, request));
out.print(austinCtx.getPageDescription(95));
out.write("\n");
out.print(austinCtx.getGUIContext().getLook().endParagraph());
out.write("\n");
}
out.write("\n");

    if (austinCtx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_ADM_SCRIPT_SANDBOX__view)) {
out.write("\n");
out.print(austinCtx.getGUIContext().getLook().startParagraph(192, 
		austinCtx.getPageTitle(192), 
		192, request));
out.print(austinCtx.getPageDescription(192));
out.write("\n");
out.print(austinCtx.getGUIContext().getLook().endParagraph());
out.write("\n");
}
out.write("\n");

//------------------------------------------------------------------------------
//END CONTENT
//------------------------------------------------------------------------------	  
	
out.print(link.displayBackTable());
out.write("\n");
out.write("\n");
out.write("\n");
out.write("\n");
out.write("\n<!-- start footer -->\n\n");
 }	
    // Outside the valid/invalid branches, so the body section opened in the header is closed in
    // both cases.
    ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + austinCtx.getPageURL(subMenu));
    
    out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");

	// Timing failures are only printed to the stack trace output and swallowed, so the footer and
	// bottom row are still written.
	try
	{
		timer.stop();
		// Appends the server time to the sPerformance variable started by the client-time script
		// just written.
		out.println("sPerformance += \"[Server (ms): " + timer.getDiff() + "]\";");
		AustinPerformance.update(subMenu, timer.getDiff());
	}
	catch (Throwable t)
	{
		t.printStackTrace();
	}
	
    out.write("\n// alert(sPerformance);\n</script>\n\n");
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
	    catch (Throwable t1)
	    {
		// By default the error response is a script that sends the top window to Tools.getURL(71),
		// carrying the user's saved locale setting ("" if absent).
		StringBuffer javascripRedirectTop = new StringBuffer();
		
		String localeValue = StringUtils.checkString(austinCtx.getSecurityContext().getUserSettingValue(
		                                                                   UserSettingEnum.LOCALE_ENUM.db, 
		                                                                   "DEFAULT_INSTANCE"), "");
		javascripRedirectTop.append("<script language=\"JavaScript\">\n");
		javascripRedirectTop.append("top.document.location.href = \"");
		javascripRedirectTop.append(Tools.getURL(71));
		javascripRedirectTop.append("?locale=");
		javascripRedirectTop.append(localeValue);
		javascripRedirectTop.append("\"\n");
	        javascripRedirectTop.append("</script>\n");
		String logMessage = "";
		try
		{   
			// Only exceptions that are not AustinException are logged here.
			if (!(t1 instanceof  AustinException)) {
				logMessage = austinCtx.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Not an AustinException"});
				logger1 = Logger.getLogger("jsp.footer");
			    logger1.error(logMessage, t1);
			}
			
			// When exception_visible is "true" and the user is an Austin user, the redirect is
			// replaced with a display of the stack trace.
			if ("true".equals(Configuration.getValue("exception_visible",""))&&austinCtx.isAustin())   
			{
				// CharArrayWriter to store the stack trace for display
				CharArrayWriter cw = new CharArrayWriter(1000);
				PrintWriter pw = new PrintWriter(cw);
				t1.printStackTrace(pw);
				javascripRedirectTop = new StringBuffer(UtilBean.showError(cw.toString()));
				pw.close();
			}
		}
		catch(Throwable t2){}
		finally
		{
		    out.println(javascripRedirectTop);
		}
	    }
	    finally
	    {
		    //!- release resource
		    try {
		    	// Cleans up the database context before useTransaction is called and the perf log
		    	// is dumped and committed. A second cleanUp in the inner finally runs after the
		    	// commit or rollback.
		    	ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
		    	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + austinCtx.getPageURL(subMenu));
			ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
			// Dumping the log produces the profile id that the Page Profile popup links to as
			// profile_id.
			int profileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
			// only display the profile ID popup for subjects for whom SessionContext add PERF_POPUP is called
	                try  {
		   	    // Shown only when the session holds a PERF_POPUP entry. A failure here is logged
		   	    // and does not block the commit below.
		   	    if (austinCtx.getSessionContext().getFromSession("PERF_POPUP") != null && setProfile!=0)
				{  
				    String profileURL = Tools.getURL(218) + "?profile_id=" + profileId;
				    String button = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", 
				                                           "onClick=\"openTrigoPopupWin('" + profileURL + "'); return false;\"", false, null);
				    out.println(UtilBean.showResult("Profile info for " + profileId + " ready at " + button));
				}
				    } catch(Throwable t) {
		          String logMessage = austinCtx.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Could not display popup"});
		          logger1 = Logger.getLogger("jsp.footer");
		          logger1.error(logMessage, t);
	                }
		        ThreadResource.getResourceForCurrentThread().getDBContext().commit();
		    }
		    catch (Throwable t) {
			// A failure anywhere in the dump and commit path rolls back the thread's transaction
			// and is logged under jsp.footer.
			ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
		    	t.printStackTrace();
 		        String logMessage = austinCtx.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Performance: rollback"});
		        logger1 = Logger.getLogger("jsp.footer");
		        logger1.error(logMessage, t);
		    }
		    finally
		    {
			ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
		    }
	
	      // Runs after the database cleanup, whether rendering succeeded or threw.
	      FuzaoThread.unregisterThread();
	    }

		    // Runs after all cleanup. A forward URL set on the GUI context while the page was
		    // rendering replaces everything written so far.
		    if (austinCtx != null && austinCtx.getGUIContext() != null && austinCtx.getGUIContext().isJSPForwardSet())
		    {
		        StringBuffer sb  = new StringBuffer(""); 
		        HashMap fwdParams = austinCtx.getGUIContext().getJSPForwardParams();
		        if (null !=  fwdParams && fwdParams.size() > 0) {
			    int first = 0;
			    Iterator iter = fwdParams.entrySet().iterator();
			    while(iter.hasNext())
			    {
				Map.Entry entry = (Map.Entry)iter.next();
				String name = (String)entry.getKey();
				String value = (String)entry.getValue();
				
				// The first entry is joined with "?" and the rest with "&". Iteration follows
				// HashMap order, which is unspecified, so the parameter order can vary. Names and
				// values are appended without URL encoding.
				if(first==0)
				    sb.append("?" + name + "=" + value + "");
				else
				    sb.append("&" + name + "=" + value + "");
				
				first++;
			    }
		        }
		        // Re-reads the UTF-8 bytes of the query string as ISO-8859-1, giving one char per
		        // byte. For example "é" (two UTF-8 bytes) becomes two chars.
		        String url = (austinCtx.getGUIContext()).getJSPForwardURL()+new String(sb.toString().getBytes("UTF-8"),"ISO8859-1");	    
		        // Cleared before forwarding, so the next page that checks isJSPForwardSet does not
		        // forward again.
		        austinCtx.getGUIContext().setJSPForwardURL(null);
		
		    out.clear();
		    pageContext.forward(url);
		    return;
		
		    }
	    
	
	    out.write("\n");
	    out.write("\n");
	    out.write("\n");
        }
	catch (Throwable t)
	{
	    // Clears the page buffer (8192 bytes, set when the page context was obtained) so the error
	    // page starts without partial output.
	    if (out != null && out.getBufferSize() != 0) {
			out.clearBuffer();
	    }
	    if (pageContext != null) {
			pageContext.handlePageException(t);
	    }
	}
	finally 
	{
	    // Always releases the page context, including after the early forwards and returns above.
	    if (_jspxFactory != null) 
		_jspxFactory.releasePageContext(pageContext);
	}
    }

}
