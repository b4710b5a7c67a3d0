/*
 * Renders an HTML page whose body lists the title and description of up to three other pages, each
 * one shown only when the user has that page's view access. One AustinContext, bound to the
 * request, is shared by every step and carries validity, locale, look and forward state between
 * them. Unauthenticated requests are forwarded away before anything else runs. Otherwise the page
 * writes a header with session-timeout script and a menu-path breadcrumb, then the body, with
 * per-thread performance log sections bracketing the page, the header and the body. A finally
 * block cleans up and commits or rolls back the thread's DB context, and a forward URL left in the
 * GUI context then replaces the response with a server-side forward.
 */
package alerts;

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

/**
 * The static subMenu value 254 is the page id used for every lookup in _jspService: title, URL,
 * menu, activity logging and access checks. Because it is neither final nor private, every lookup
 * follows whatever value it currently holds.
 */
public class alerts_help extends HttpJspBase
{
    //page access variables
    static int     subMenu   = 254;
    /**
     * Shared by all instances; it is set once _jspx_init has run, so later requests skip the
     * synchronized block.
     */
    private static boolean _jspx_inited = false;

  /**
   * The body is empty; _jspService calls it only while _jspx_inited is still false, using a check,
   * lock, then re-check sequence.
   */
  public final void _jspx_init()
    throws org.apache.jasper.runtime.JspException
  {
  }//  public final void _jspx_init()

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
  {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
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
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments are no error page URL, a session required, an 8192-character buffer and
      // autoflush on. The buffer size matters because out.clear() before a forward only works
      // while the output is still unflushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!---- Acme Software Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- \u00c3\u00af\u00c2\u00bf\u00c2\u00bd Copyright Acme Software 2000, 2007 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n -- restricted by GSA ADP Schedule Contract with Acme Software.\n-->\n\n");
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
      out.write("\n\n");

    // pageId and subMenu hold the same value; the perf-log keys use pageId and the context lookups
    // use subMenu.
    int pageId = subMenu;
	 
    // This second call replaces the ISO-8859-1 content type set above, so the charset sent follows
    // Const.CHARSET_VALUE as long as nothing has been committed yet.
    response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
    out.write("\n\n");
    out.write("\n\n");

// The request must be bound first, because getCurrentContext on the next line reads the context
// that this call makes current.
HTTPUtils.setRequestCtxToCurrent(request);
AustinContext ctx = AustinContext.getCurrentContext();

out.write("\n\n<html ");
if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) { out.write(" dir=\"RTL\" "); }
out.write(">\n");

boolean profileOn = true;
// A non-null trigo_login parameter makes the context initialize itself from the request before
// validity is checked, so such a request can arrive with a valid security context.
String url=StringUtils.checkString(request.getParameter("trigo_login"), null);
if ( null != url ){
	ctx.initializeContextFromRequest(request);
}
if ( !ctx.getSecurityContext().isValid() ) {
    // The original URI and query are stored as the forward URL only when subMenu is 298 or
    // trigo_login was given. Otherwise null is stored, which clears any earlier value.
    String redirectUrl = ((subMenu==298) || (url != null))?(request.getRequestURI()+"?"+request.getQueryString()):null;
    ctx.getGUIContext().setJSPForwardURL(redirectUrl);
    out.write('\n');
    // Buffered output is discarded so that the forward to the URL Tools.getURL gives for 262
    // starts from an empty response; the method then returns without reaching the try block.
    out.clear();  
	pageContext.forward(Tools.getURL(262) + "");
	return;
}//ctx.getSecurityContext().isValid() -> false
try {

	// The perf log is reset before "Page::" begins. The matching end call is in the outer finally,
	// so the page section is closed even when rendering throws.
	String threadName=ctx.getPageURL(pageId);
	FuzaoThread.registerJSP(threadName);
ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::"+
			ctx.getPageURL(pageId));
	// The action name is built from the page id plus "__view"; for example, a page id of X is
	// looked up as "X__view".
	int objActionId=ObjectActionInfo.getObjectActionId(ctx.getPageId(pageId)+"__view");
	boolean authorize=ctx.getSecurityContext().hasAccess(objActionId);
	// enterprise, pane and server pages are open to every authenticated user
	if ( ObjectActionInfo.getObjectActionName(objActionId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")
		|| ObjectActionInfo.getObjectActionName(objActionId).endsWith("PANE__view")
		|| ObjectActionInfo.getObjectActionName(objActionId).endsWith("SERVER__view")) {
		authorize=true;
	}

	// True only when access was denied and subMenu matches none of the listed ids; with subMenu at
	// 254 this reduces to !authorize.
	boolean notAuthorized = subMenu!=87
		&& subMenu!=263
		&& ! authorize
		&& subMenu !=213
		&& subMenu !=323
		&& subMenu !=278
		&& subMenu !=263;
	
	//check to see if only austin id can access the page
	boolean austinOnlyPageStr = ctx.getPageAustinOnlyFlag(subMenu) && !ctx.isAustin();
	// help pages stay visible even without access
	if ((notAuthorized || austinOnlyPageStr) && ctx.getPageId(subMenu).indexOf("HELP_")!=0) {
		// Validity is not checked here. The body section further down tests ctx.isValid() and
		// writes a warning in place of the page content.
		ctx.setValid(false);
	}
	ctx.getGUIContext().setCurrentSubMenu(subMenu);
	// core_company is captured before any later step, and the activity log uses it when the user
	// is an Austin user.
	int core_company= ctx.getCompanyId();
 
	out.write("\n\n");
	out.write("\n");
	out.write("\n");
	out.write("<!--\n-- Acme Software Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- (C) Copyright Acme Software 2000, 2004 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n-- restricted by GSA ADP Schedule Contract with Acme Software.\n-->\n");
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
 String fontStyle = "";
if(Configuration.getValue("GB18030_enabled","off").equals("on")){
                     fontStyle = "style=\"font-family:宋体-18030\"";
              }

	out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
	out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
	out.print(fontStyle);
	out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n");
	out.write("<script>var initialTime = (new Date()).valueOf();</script>\n");


// The timer is stopped in the footer, and its difference is both printed into the sPerformance
// script and passed to AustinPerformance.update.
AustinTimer austinPerfTimer = new AustinTimer();

// the following gets locale from query string
String locStrForHeader=request.getParameter("locale");
   
// Splits on underscores into at most language, country and variant; for example, "fr_CA" gives
// language fr, country CA and an empty variant. Empty strings and the text "null" are ignored so
// the current locale is kept.
if(locStrForHeader!=null && !locStrForHeader.equals("")&&!locStrForHeader.equals("null"))
{
   String country = "";
   String variant = "";
   String language = "";
   StringTokenizer st= new StringTokenizer(locStrForHeader,"_");
   if (st.hasMoreTokens())
   {
      language=st.nextToken();
      if (st.hasMoreTokens())
      {
         country=st.nextToken();
         if (st.hasMoreTokens())
         {
            variant=st.nextToken();
         }
      }
   }

   Locale locale = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language,country,variant);
   // When no close match is found, the locale already in the context stays unchanged.
   if ( locale != null) {
      ctx.getLocaleContext().setLocale(locale);
   }
}

int flag=ctx.getSecurityContext().getLogFlag();
// Only bit 0 of the log flag matters: a flag of 3 logs the visit, while a flag of 2 does not.
if ((1&flag)==1) {
      int userId= ctx.getSecurityContext().getUserId();
      
      // Austin users are logged under the context company captured earlier; all other users are
      // logged under their security context's company.
      int clientCompanyId = ctx.isAustin() ? core_company : ctx.getSecurityContext().
            getCompanyId();
      
      GenSecLogUseractivityTable.insert(
                  ThreadResource.
                  getResourceForCurrentThread().
                  getDBContext(),
                  new GenSecLogUseractivity(userId,
                                             clientCompanyId,
                                             subMenu,
                                             new Date()));
}
// store page id in local context
ctx.getLocalContext().setPage(subMenu);


// The header section opened here is ended just after the hidden page fields are written, before
// the body section begins.
ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::"+
			ctx.getPageURL(pageId));

// Look and feel: depends on look param in url
if (null!=request.getParameter("display_look")){
    // The look is rebuilt only when display_look is present; its style sheet is printed a few
    // lines below, so it must be set before that point.
    ctx.getGUIContext().buildLook(request.getParameter("display_look"));
}
	out.write("\n\n<html ");
	if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) {
	out.write(" dir=\"RTL\" ");
  }
	out.write(">\n<head>\n<title>");
	out.print( Tools.displayTitle(pageId) );
	out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
	out.print( Const.CHARSET_VALUE );
	out.write("\">\n\n");
	out.print( UtilBean.getHeadFont() );
	out.write("\n<script src=\"/js/tools.js\"></script>\n\n");
	out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
	out.write('\n');
	out.write('\n');
	out.print( ctx.getGUIContext().getLook().getStyleSheet() );
	out.write("\n\n");
	out.print( UtilBean.getAppFont() );
	out.write("\n\n");

// 1800 is the fallback value passed to checkInt for max_inactive_interval.
int max_inactive_interval = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);
// A sixth of the session length becomes the warning window; with 1800 seconds, warn_below is 300
// and the prompt threshold is (1800-300)*1000 = 1500000 ms.
int warn_below = (int)((double) max_inactive_interval / 6);

	out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
	// The same millisecond threshold is inlined at every timer call in this script, so changing it
	// here alone would leave the script inconsistent.
	out.print( (max_inactive_interval - warn_below )* 1000);
	out.write(")\n        {\n            if (window.confirm(\"");
	// The message argument is the warning window in whole minutes; for example, 300 / 60 gives
	// "5". The integer division truncates, so 299 seconds would give "4".
	out.print( ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] {(warn_below / 60) + ""} ));
	out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
	out.print( (max_inactive_interval - warn_below )* 1000);
	out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
	out.print( (max_inactive_interval - warn_below )* 1000);
	out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
	out.print( (max_inactive_interval - warn_below )* 1000);
	out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
	// Escaped for JavaScript because this copy of the message sits inside a single-quoted string
	// passed to writeln in the popup window.
	out.print( StringUtils.escapeForJS(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] {(warn_below / 60) + ""} )));
	out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
	out.print( (max_inactive_interval - warn_below )* 1000);
	out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
	out.print( (max_inactive_interval - warn_below )* 1000);
	out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
	out.print( (max_inactive_interval - warn_below )* 1000);
	out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
	out.print( (max_inactive_interval - warn_below )* 1000);
	out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
	out.print( UtilBean.getToolbarPos() );
	out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");

//this is menu path header
    StringBuffer sbMenuPath = new StringBuffer();
    StringBuffer sbMenuPath1 = new StringBuffer();
    // The color scheme comes from the current page's menu and supplies the separator image that is
    // placed between breadcrumb entries.
    com.ibm.ccd.common.menu.TopMenu2 currentMenu = ctx.getMenu(subMenu);
    com.ibm.ccd.common.menu.interfaces.IColorScheme clrScheme = ctx.getGUIContext().getColorScheme(currentMenu.getColorSchemeName());
    sbMenuPath.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
    
    // The current page is the last cell and is not a link; each parent found by the loop below is
    // added in front of it.
    sbMenuPath1.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
    sbMenuPath1.append("<b><font color='#111111'>");
    sbMenuPath1.append(currentMenu.getMainPageName());
    sbMenuPath1.append("</font></b></td>");
    
    // Walks up to the root, adding each parent in front of the path. For a page C under B under
    // root A, the result is A, separator, B, separator, C.
    while (currentMenu.getParentMenu() != null)
    {
        currentMenu = currentMenu.getParentMenu();             
        
        // A menu with no parent, which is the root, shows its own name; every other level shows
        // the name of its main page.
        String menuName = null == currentMenu.getParentMenu()?currentMenu.getName():currentMenu.getMainPageName();
        
          
        // The path built so far is saved in temp and appended after the new cell, so the parent
        // ends up ahead of its children.
        StringBuffer temp =  sbMenuPath1;
        sbMenuPath1 = new StringBuffer();
        
        sbMenuPath1.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='");
        sbMenuPath1.append(ctx.getPageURL(currentMenu.getMainPageId()));
        sbMenuPath1.append("'><b><font color='#111111'>");
        sbMenuPath1.append(menuName);
        sbMenuPath1.append("</font></b></a></td>");
        sbMenuPath1.append("<td valign='middle'>"+clrScheme.getSeparatorImgTag()+"</td>");
        sbMenuPath1.append(temp);
    }//while
    sbMenuPath.append(sbMenuPath1);
    sbMenuPath.append("</tr></table>");
    
	out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");
	// A bookmark link is sent to the left frame only for pages flagged addable or bookmarkable.
	if (ctx.getPageAddFlag(subMenu) || ctx.getPageBookmarkableFlag(subMenu))
{
    StringBuffer sbPageBookmark = new StringBuffer("<a class=popupMenu target=rightframe href=\"");
    sbPageBookmark.append(ctx.getPageURL(subMenu));
    Enumeration e = request.getParameterNames();
    // Every request parameter is copied into the link, UTF-8 encoded, with the first one after "?"
    // and the rest after "&". For example, x=1 and y="a b" give ?x=1&y=a+b. getParameter keeps
    // only the first value of a repeated parameter.
    if (e.hasMoreElements())
    {
        sbPageBookmark.append("?");
        String name = (String) e.nextElement();
        sbPageBookmark.append(URLEncoder.encode(name, "UTF-8"));
        sbPageBookmark.append("=");
        sbPageBookmark.append(URLEncoder.encode(StringUtils.checkString(request.getParameter(name), ""), "UTF-8"));
        while (e.hasMoreElements())
        {
            sbPageBookmark.append("&");
            name = (String) e.nextElement();
            sbPageBookmark.append(URLEncoder.encode(name, "UTF-8"));
            sbPageBookmark.append("=");
            sbPageBookmark.append(URLEncoder.encode(StringUtils.checkString(request.getParameter(name), ""), "UTF-8"));
        }
    }
    sbPageBookmark.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
    sbPageBookmark.append(ctx.getPageTitle(subMenu));
    sbPageBookmark.append("</td></a>");
    String strContent = sbPageBookmark.toString();
	out.write("\n   page_bookmark_mylinks_submenu_id = '");
	out.print( ctx.getPageId(subMenu) );
	out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
	out.print( subMenu );
	out.write("', '");
	// Escaped because the link markup contains double quotes and is passed as a single-quoted
	// JavaScript argument to addLink.
	out.print( StringUtils.escapeForJS(strContent));
	out.write("');\n           }\n        }\n    }\n");

}

	out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
	// The breadcrumb table is placed in the parent window's path_of_active_page element, when that
	// element exists.
	out.print( sbMenuPath.toString());
	out.write("\";\n    }\n}\n\n</script>\n\n");

// hidden fields identifying the current page
out.println("<input type=hidden name=pageId value='"+subMenu+"'>");
out.println("<input type=hidden name=pageStr value='"+ctx.getPageId(subMenu)+"'>");
ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::"+
			ctx.getPageURL(pageId));

ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::"+
			ctx.getPageURL(pageId));

// This is the flag cleared by the authorization check. Failed pages get only the warning
// paragraph, and the flag is set back to true afterwards so the shared context does not stay
// invalid.
if(!ctx.isValid()) {
	out.println(ctx.getGUIContext().getLook().startParagraph(subMenu,ctx.getMessage( ResourceList.ADMIN_INFO_WARNING).toString(),-1));
	out.println(ctx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS ).toString()+"<br>");
	out.println(ctx.getGUIContext().getLook().endParagraph());
	ctx.setValid(true);
}
else {	
	out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
	// Both messages are escaped because they are placed inside double-quoted JavaScript string
	// literals.
	out.print( StringUtils.escapeForJS(ctx.getMessage(1974).toString()));
	out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
	out.print( StringUtils.escapeForJS(ctx.getMessage(9577).toString()));
	out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
	out.print( LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale()) ? "true" : "false");
	out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
	// The choice depends on the installation default locale, not on the user's locale set earlier.
	out.print( ( Const.DEFAULT_LOCALE.equals("ja_JP")) ? "true" : "false");
	out.write(";\n\n</script>\n");
	out.write('\n');
	out.write('\n');
	out.write('\n');
	out.write('\n');
	out.write('\n');
	out.write('\n');

		//page specific back tracker
		BackLink backLink = new BackLink(request);
	out.write("\n");
		// Each of the three paragraphs uses one page id for its anchor, title and description, and
		// is written only when the matching view action is allowed.
		if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_SHOW_ALERT_SUBS__view)){
	out.write("\n");
	out.print( ctx.getGUIContext().getLook().startParagraph(253, ctx.getPageTitle(253),253, request) );
	out.print( ctx.getPageDescription(253) );
	out.write('\n');
	out.print( ctx.getGUIContext().getLook().endParagraph() );
	out.write('\n');
		}
	out.write('\n');
		if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_SUBSCRIBE_ALERTS__view)){
	out.write("\n");
	out.print( ctx.getGUIContext().getLook().startParagraph(252, ctx.getPageTitle(252),252, request) );
	out.print( ctx.getPageDescription(252) );
	out.write('\n');
	out.print( ctx.getGUIContext().getLook().endParagraph() );
	out.write('\n');
		}
	out.write('\n');
		if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_ALERTS_DISPLAY__view)){
	out.write("\n");
	out.print( ctx.getGUIContext().getLook().startParagraph(255, ctx.getPageTitle(255),255, request) );
	out.print( ctx.getPageDescription(255) );
	out.write('\n');
	out.print( ctx.getGUIContext().getLook().endParagraph() );
	out.write('\n');
		}
	out.write('\n');
	// The back-link table built from the request is written after the paragraphs, whether or not
	// any of them was shown.
	out.print( backLink.displayBackTable() );
	out.write('\n');
	out.write('\n');
	out.write('\n');
	out.write('\n');
	out.write("\n<!-- start footer -->\n\n");

}

ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::"+
			ctx.getPageURL(pageId));

	out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");
try
{
   // Timer and performance update failures are caught and printed, so they cannot reach the page's
   // error handler.
   austinPerfTimer.stop();
   out.println("sPerformance += \"[Server (ms): "+ austinPerfTimer.getDiff()+"]\";");
   AustinPerformance.update(pageId, austinPerfTimer.getDiff());
}
catch (Throwable perfThr)
{
   perfThr.printStackTrace();
}


	out.write("\n// alert(sPerformance);\n</script>\n\n");
	out.println(ctx.getGUIContext().getLook().displayBottomRow(pageId));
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
}  catch (Throwable anyExc) {
	// The fallback page is the URL Tools.getURL gives for 71, opened in the top window and
	// carrying the user's locale setting, or an empty locale when that setting is null.
	String defLocale=StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db,"DEFAULT_INSTANCE"),"");
	String fwd=Tools.getURL(71);
	String errorStr="<script language=\"JavaScript\">\ntop.document.location.href = \""+fwd+"?locale="+defLocale+"\"\n"+"</script>\n";
	try {
		// AustinException is not logged here; every other Throwable is logged as a generic error.
		if ( !(anyExc instanceof AustinException)) {
			Logger.getLogger("jsp.footer").error(
			ctx.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
			new Object[]{ "Not an AustinException" }),anyExc);
		}
		// The stack trace is shown in place of the redirect script only when exception_visible is
		// "true" and the user is an Austin user.
		if ("true".equals(Configuration.getValue("exception_visible","")) && ctx.isAustin()){
		    java.io.CharArrayWriter carrWriter = new java.io.CharArrayWriter(1000);
		    PrintWriter pw = new PrintWriter(carrWriter);
			anyExc.printStackTrace(pw);
			errorStr= UtilBean.showError(carrWriter.toString());
			pw.close();
		}
	}catch(Throwable anyExc2) {
		// the error page is still written below
	}
	finally {
		// errorStr is written from the finally block, so either the redirect script or the stack
		// trace still reaches the page when building the trace fails.
		out.println(errorStr);
	}
}
finally {
try {
	// DB cleanup runs first, before the page perf section is ended and dumped.
	ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
 
 
	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::"+
			ctx.getPageURL(pageId));
	// useTransaction precedes the perf-log dump, and the commit below runs only if no step up to
	// it threw; otherwise the catch rolls back.
	ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
	int killId= ThreadResource.getResourceForCurrentThread().  getPerfLog().dump();
	try {
		// The profile link appears only when the session holds PERF_POPUP; it points to the URL
		// Tools.getURL gives for 218, with the id that dump returned.
		if (ctx.getSessionContext().getFromSession("PERF_POPUP")!=null && profileOn) {
			String uri=Tools.getURL(218)+
					"?profile_id="+killId;
			String js= UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>"
			, "onClick=\"openTrigoPopupWin('"+uri+"'); return false;\"", false,null);
			out.println(UtilBean.showResult("Profile info for "+killId+" ready at "+js));
		}
	}catch(Throwable e1) {
		Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
			new Object[]{ "Could not display popup"}),e1);
	}
 	ThreadResource.getResourceForCurrentThread().getDBContext().commit();
} catch(Throwable anyExc){
	ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
	anyExc.printStackTrace();
	Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
	new Object[]{ "Performance: rollback"}),anyExc);
} 
finally {
	// Cleanup runs again here whether the commit or the rollback path was taken.
	ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
}
	// Unregistering pairs with the registerJSP call at the start of the try, and it runs after
	// both the normal and the error path.
	FuzaoThread.unregisterThread();
}
	
	// A forward URL set during rendering, for example by the invalid-session branch, turns the
	// finished response into a forward instead.
	if (null != ctx && null != ctx.getGUIContext() && ctx.getGUIContext().isJSPForwardSet()) {
		StringBuffer params=new StringBuffer("");
		HashMap forwardParams=ctx.getGUIContext().getJSPForwardParams();
		if (null != forwardParams && forwardParams.size()>0) {
			Set mapSet=forwardParams.entrySet();
			Iterator itr=mapSet.iterator();
			int length=0;	
			while (itr.hasNext()) {
				Map.Entry me = (Map.Entry) itr.next();
				String key = (String) me.getKey();
				String value=(String) me.getValue();
				// Keys and values are appended without URL encoding; for example, a={1} and b={2}
				// give ?a=1&b=2, in whatever order the HashMap iterates.
				if (length==0) {
					params.append("?"+key+"="+value+"");
				}
				else {
					params.append("&"+key+"="+value+"");
				}
				
				length++;
			}
		
		
		}
		// The query string is converted to UTF-8 bytes, and each byte is then read back as one
		// ISO8859-1 character before being joined to the URL.
		String forwardURI=ctx.getGUIContext().getJSPForwardURL()+ new String (params.toString().getBytes("UTF-8"),"ISO8859-1");		
		// The forward URL is cleared before forwarding so the same GUI context does not forward
		// again on a later request.
		ctx.getGUIContext().setJSPForwardURL(null);
		out.clear();
		pageContext.forward(forwardURI);
	    return;
	}
	out.write('\n');
	out.write('\n');
	out.write('\n');
    } catch (Throwable t) {
      // Any buffered partial page is discarded before handlePageException runs, so the page's
      // output is not mixed with the error output.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is released on every path, including the early returns after the
      // forwards.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
