/*
 * Renders an administration page that offers links to activity-log sub-pages, as a generated JSP
 * servlet. Each request runs a one-time init and then a security check, which forwards elsewhere
 * when the session is not valid. A valid request next registers the thread and starts performance
 * timing. It then works out page access, may record the visit, and writes a header with breadcrumb
 * navigation and session-timeout script. The body holds up to three paragraphs, each gated by its
 * own view right. A nested finally cleans up database connections, closes the performance log,
 * commits or rolls back, and unregisters the thread, and any forward URL left on the GUI context
 * is then followed.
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
 * Each request is served by _jspService, and the output is written straight to the page's
 * JspWriter rather than through tags.
 */
public class activitylog_parent extends HttpJspBase
{
  /**
   * Page number used as the key for this page's URL, id, menu, title, flags, access checks,
   * activity logging and performance entries. It is static and not final, so every instance shares
   * the same value.
   */
  static int subMenu = 351;
  /**
   * Becomes true after the first call to _jspx_init, so later requests skip initialization.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body, and is called at most once, from the guarded block at the start of
   * _jspService.
   */
  public final void _jspx_init()
    throws JspException
  {
  }

  /**
   * Produces the whole HTML response for one request, and may forward to another URL instead when
   * the session is invalid or a forward has been requested.
   */
  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
    throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Stack _jspx_tagStack = new Stack();


    try {
      // Double-checked guard: the outer test avoids taking the lock on every request, and the
      // inner test stops a thread that waited on the lock from initializing a second time.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // A later setContentType call replaces this with the configured charset from
      // Const.CHARSET_VALUE.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments are: no error page URL, a session is required, an 8192-byte buffer, and
      // autoflush. The buffer is what lets out.clear() discard output before the forwards further
      // down.
      pageContext = _jspxFactory.getPageContext(this, request, response,
                "", true, 8192, true);
      // Return values of these three calls are not used.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      // Writes a fixed comment block into the HTML output, before the page markup begins.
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
        out.write("\n");
        out.write("\n\n");

  // set the content type with the configured charset
  response.setContentType("text/html; charset=" + Const.CHARSET_VALUE); 

        out.write("\n\n");
        out.write("\n\n");

  // set request variables 
  HTTPUtils.setRequestCtxToCurrent(request); 
  // Must follow setRequestCtxToCurrent, because the current context is looked up for the request
  // that was just bound to this thread.
  AustinContext ctx = AustinContext.getCurrentContext();

        out.write("\n\n<html ");

    // Right-to-left pages are marked with dir="RTL" when the user's locale is in a bidi region.
    if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())){
       
        out.write(" dir=\"RTL\" ");

    }
    
        out.write(">\n");
 
  // Read only by the performance-popup check in the cleanup block.
  boolean showErrorPopup = true;
  // The context is rebuilt from the request only when trigo_login is supplied, so the validity
  // check below sees the state the request carries.
  String trigoLogin= StringUtils.checkString(request.getParameter("trigo_login"), null);
  if (null!= trigoLogin)   
  {  
    ctx.initializeContextFromRequest(request); 
  }
  
  if (!ctx.getSecurityContext().isValid())
  {
    // Stays null, which clears the forward URL, unless the page number is 298 or trigo_login is
    // present. In those cases it becomes the request URI plus "?" plus the query string.
    String returnURL = null;
    if (subMenu == 298 || null != trigoLogin)
      returnURL = request.getRequestURI() + "?" + request.getQueryString();

    ctx.getGUIContext().setJSPForwardURL(returnURL);
    
        out.write("\n");

        // Buffered output is discarded so that the forward can proceed, then return ends
        // rendering. The outer finally still releases the page context.
        out.clear();
        pageContext.forward(Tools.getURL(262)+""); 
      return; 
  } 

  try
  { 
     
    // Paired with FuzaoThread.unregisterThread at the end of the cleanup block.
    FuzaoThread.registerJSP(ctx.getPageURL(subMenu)); 
    
    // reset the perf stats 
    ThreadResource.getResourceForCurrentThread().getPerfLog().reset(); 
    // The "Page::" section begun here is closed in the cleanup block, after the header and body
    // sections nested inside it.
    ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + ctx.getPageURL(subMenu)); 
   
    // The view action is looked up by the page id with "__view" appended, and hasAccess then
    // checks that id for the current user.
    int objectAction = ObjectActionInfo.getObjectActionId(ctx.getPageId(subMenu) + "__view");
    boolean hasViewAction = ctx.getSecurityContext().hasAccess(objectAction); 
    
    // Any action whose name is the enterprise page action, or ends in PANE__view or SERVER__view,
    // counts as viewable whatever the user's rights are.
    if (ObjectActionInfo.getObjectActionName(objectAction).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") || ObjectActionInfo.getObjectActionName(objectAction).endsWith("PANE__view") || ObjectActionInfo.getObjectActionName(objectAction).endsWith("SERVER__view"))
      hasViewAction = true;

    // For this page, number 351, none of the listed exemptions match, so invalid equals
    // !hasViewAction.
    boolean invalid = (subMenu != 87 && subMenu != 263 && !hasViewAction && subMenu != 213 && subMenu != 323 && subMenu != 278 && subMenu != 263);
  
    // Austin-only pages are not accessible to other users
    boolean austinOnlyDenied = ctx.getPageAustinOnlyFlag(subMenu) && !ctx.isAustin(); 
    
    // make exceptions for HELP pages 
    if ((invalid || austinOnlyDenied) && ctx.getPageId(subMenu).indexOf("HELP_") != 0)
       ctx.setValid(false);

    // A page that was marked invalid above, where help pages (page id starting with "HELP_") are
    // exempt, still renders its header; the body then shows a warning instead of content.
    ctx.getGUIContext().setCurrentSubMenu(subMenu);
      
    // Kept as the company written to the activity log when the user is an Austin user.
    int thisCompanyID = ctx.getCompanyId();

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
 // Stays empty unless the configuration value GB18030_enabled is "on"; the style is then printed
 // into the popup cell below.
 String FONTSTYLE = "";
		   if(Configuration.getValue("GB18030_enabled","off").equals("on"))
		   {
		   	FONTSTYLE="style=\"font-family:\u5b8b\u4f53-18030\"";
		   }

          
        out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
        // FONTSTYLE is printed between two literal pieces, so it lands inside the td tag of the
        // popup's HTML.
        out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
        out.print( FONTSTYLE);
        out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");
      // Server-side timing starts here; the timer is stopped in the footer, printed as
      // sPerformance and passed to AustinPerformance.update.
      AustinTimer timer = new AustinTimer();

      String language = null, country = null, variant = null;
      // Parses a locale parameter split on "_". For example, "fr_CA_X" gives language fr, country
      // CA, variant X, and "de" gives language de with empty country and variant. An empty value
      // or the text "null" is ignored.
      String locale = request.getParameter("locale");
      if (null!= locale && !locale.equals("") && !locale.equals("null")) 
      {
        language = country = variant = ""; 

        StringTokenizer localeST = new StringTokenizer(locale, "_");             
    
        if (localeST.hasMoreTokens())
        {
          language = localeST.nextToken(); 
          if (localeST.hasMoreTokens())
          {
            country = localeST.nextToken();   
            if (localeST.hasMoreTokens())
              variant = localeST.nextToken();
          }
        } 

        // A null match leaves the current locale unchanged.
        Locale newLocale = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language, country, variant);
        if (newLocale != null)
          ctx.getLocaleContext().setLocale(newLocale);
      }
    
      // log the page access when activity logging is enabled for the user
      if ((1 & ctx.getSecurityContext().getLogFlag()) == 1)
      {
          // Bit 1 of the log flag turns logging on: a flag of 3 gives 3 & 1 = 1 and logs the
          // visit, while 2 gives 0 and skips it.
          int userId = ctx.getSecurityContext().getUserId();
          // Austin users are logged under the company captured from the context, and all other
          // users under their security context's company.
          int companyId = (ctx.isAustin()) ? thisCompanyID : ctx.getSecurityContext().getCompanyId();

          // Writes a row with the user, company, this page number and the current time, through
          // the thread's DB context.
          GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(),
                      new GenSecLogUseractivity(userId, companyId, subMenu, new Date()));
      }

      // set the default local context page to this page
      ctx.getLocalContext().setPage(subMenu);

      // The "Page::Header::" section is closed after the hidden page-id inputs are written.
      ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + ctx.getPageURL(subMenu)); 
       
      // Must run before the header output, which reads the look's stylesheet and paragraph
      // methods.
      if (null != request.getParameter("display_look"))
         ctx.getGUIContext().buildLook(request.getParameter("display_look"));

    
        out.write("\n\n<html ");

    if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())){
       
        out.write(" dir=\"RTL\" ");

    }
    
        out.write(">\n<head>\n<title>");
        // Tools.displayTitle supplies the title for this page number.
        out.print( Tools.displayTitle(subMenu));
        out.write("</title>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
        out.print( Const.CHARSET_VALUE);
        out.write("\">\n\n");
        out.print( UtilBean.getHeadFont()); 
        out.write("\n<script src=\"/js/tools.js\"></script>\n\n");
        // The menu script wraps Menu.prototype.destroy so that any exception thrown while
        // destroying a menu is ignored.
        out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\nfunction nyi() { alert('not yet implemented');}\nMenu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n//Menu.prototype.mouseHoverDisabled = true;\nMenu.prototype.showTimeout = 250;\nMenu.prototype.closeTimeout = 250;\n \nMenu.prototype.__original_destroy = Menu.prototype.destroy;\n\nMenu.prototype.destroy = function () {\n     try {\n      this.__original_destroy();\n     } catch(e) { // ignore any exception that might bethrown\n     }\n };\n</script>\n\n\n");
        out.write("\n\n");
        out.print( ctx.getGUIContext().getLook().getStyleSheet());
        out.write("\n\n");
        out.print( UtilBean.getAppFont());
        out.write("\n\n");

  // the session timeout warning is shown one sixth of the interval before expiry
  int intervalOfSessionTimeout = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);
  // The warning comes one sixth of the interval before timeout. With the default of 1800 seconds,
  // reminder is 300, the script waits (1800-300)*1000 = 1500000 ms, and the message shows 300/60 =
  // 5 minutes. Integer division truncates, so 1000 seconds gives 166 and 2 minutes.
  int reminder = intervalOfSessionTimeout/6;

        out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
        out.print( (intervalOfSessionTimeout-reminder)*1000);
        out.write(")\n        {\n            if (window.confirm(\"");
        // The message's one argument is the number of minutes left, reminder/60, passed as a
        // string.
        out.print( ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] {reminder/60 + ""})); 
        out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
        out.print( (intervalOfSessionTimeout-reminder)*1000);
        out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
        out.print( (intervalOfSessionTimeout-reminder)*1000);
        // The literal "-timeSinceLastPost" follows the printed number, so the script reschedules
        // after only the time still left before the warning.
        out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
        out.print( (intervalOfSessionTimeout-reminder)*1000);
        out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
        // The message is escaped because it is placed in a double-quoted JavaScript string inside
        // a single-quoted writeln argument.
        out.print( StringUtils.escapeForJS(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] {reminder/60 + ""}))); 
        out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
        out.print( (intervalOfSessionTimeout-reminder)*1000);
        out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
        out.print( (intervalOfSessionTimeout-reminder)*1000);
        out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
        // Browsers flagged IE4 get a hidden iframe and a form that resubmits silently after
        // confirmation; all others use the popup-window variant.
        out.print( (intervalOfSessionTimeout-reminder)*1000);
        out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
        out.print( (intervalOfSessionTimeout-reminder)*1000);
        out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
        out.print( UtilBean.getToolbarPos());
        out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");

   // Builds the breadcrumb from the right. The current menu's main page name starts as the last
   // cell, and each parent's link and a separator are placed in front of it. For menus A > B > C
   // the result is A link, separator, B link, separator, C name.
   StringBuffer navigation = new StringBuffer();
   StringBuffer strb = new StringBuffer();
   TopMenu2 menu = ctx.getMenu(subMenu);
   // The color scheme supplies the separator image tag placed between breadcrumb cells.
   IColorScheme colors = ctx.getGUIContext().getColorScheme(menu.getColorSchemeName());
   navigation.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
   strb.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
   strb.append("<b><font color='#111111'>");
   strb.append(menu.getMainPageName());
   strb.append("</font></b></td>"); 
   while(menu.getParentMenu() != null)
   {
       menu = menu.getParentMenu();
       // A menu with no parent is shown by its own name; an intermediate menu is shown by its main
       // page name.
       String blockName = (null == menu.getParentMenu())?menu.getName():menu.getMainPageName();
       // The old buffer is kept in tmp so that the new cell can be written first and the earlier
       // cells appended after it.
       StringBuffer tmp = strb;
       strb = new StringBuffer();
       strb.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='");
       strb.append(ctx.getPageURL(menu.getMainPageId()));
       strb.append("'><b><font color='#111111'>");
       strb.append(blockName);
       strb.append("</font></b></a></td>"); 
       strb.append("<td valign='middle'>" + colors.getSeparatorImgTag() + "</td>");
       strb.append(tmp);
   }
   navigation.append(strb);
   navigation.append("</tr></table>");

   // Stays empty unless the page is addable or bookmarkable.
   String linkString = "";
    
        out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");
 
  if (ctx.getPageAddFlag(subMenu)
       || ctx.getPageBookmarkableFlag(subMenu)
     )
  {
     // Builds a link back to this page that carries every current request parameter, re-encoded
     // with URLEncoder.
     StringBuffer tmp = new StringBuffer("<a class=popupMenu target=rightframe href=\"");
     tmp.append(ctx.getPageURL(subMenu));
     Enumeration paramNames = request.getParameterNames();

     // The first parameter gets "?" and each later one "&amp;", because the URL sits inside an
     // HTML attribute. For a=1 and b="x y" the result is "?a=1&amp;b=x+y". Only the first value of
     // a repeated parameter is kept.
     if (paramNames.hasMoreElements()) 
     {
         tmp.append("?");
         String name = (String) paramNames.nextElement();
         tmp.append(URLEncoder.encode(name, "UTF-8"));
         tmp.append("=");
         tmp.append(URLEncoder.encode(String.valueOf(request.getParameter(name)), "UTF-8"));
         while (paramNames.hasMoreElements())
         {
             tmp.append("&amp;");
             name = (String) paramNames.nextElement();
             tmp.append(URLEncoder.encode(name, "UTF-8"));
             tmp.append("=");
             tmp.append(URLEncoder.encode(String.valueOf(request.getParameter(name)), "UTF-8"));
         }
     }
     tmp.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
     tmp.append(ctx.getPageTitle(subMenu));
     tmp.append("</td></a>");

     linkString = tmp.toString();
        // The link is handed to the left frame's LastVisitedModule only when the whole frame chain
        // exists, and it is escaped for the single-quoted JavaScript argument.
        out.write("\n   page_bookmark_mylinks_submenu_id = '");
        out.print( ctx.getPageId(subMenu));
        out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
        out.print( subMenu);
        out.write("', '");
        out.print( StringUtils.escapeForJS(linkString));
        out.write("');\n           }\n        }\n    }\n");

  } 

        out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
        // Places the breadcrumb HTML into the parent window's path_of_active_page element. The
        // breadcrumb uses only single-quoted attributes, so it fits inside the double-quoted
        // script string.
        out.print( navigation.toString());
        out.write("\";\n    }\n}\n\n</script>\n\n");
 
  // Both page identifiers are written as hidden inputs: the number and the string id.
  out.println("<input type=hidden name=pageId value='" + subMenu + "'>");
  out.println("<input type=hidden name=pageStr value='" + ctx.getPageId(subMenu) + "'>");

  ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + ctx.getPageURL(subMenu));

  // begin the main body of the screen 
  ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + ctx.getPageURL(subMenu)); 

  // check for page validity  
  if (!ctx.isValid())
  {
    // Invalid pages get only a warning paragraph. The flag is then set back to true so that it
    // does not carry over to later use of this context.
    out.println(ctx.getGUIContext().getLook().startParagraph(subMenu, ctx.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1));
    out.println(ctx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");
    out.println(ctx.getGUIContext().getLook().endParagraph());
    ctx.setValid(true);
  }
  else
  {

        // The messages are escaped because they are placed in double-quoted script strings.
        out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
        out.print( StringUtils.escapeForJS(ctx.getMessage(1974).toString()));
        out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
        out.print( StringUtils.escapeForJS(ctx.getMessage(9577).toString()));
        out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
        out.print( LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale()) ? "true" : "false");
        out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
        // The client-side length check is skipped when the default locale is ja_JP.
        out.print( Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false" );
        out.write(";\n\n</script>\n");
  // ** Begin the local page select 

        out.write("\n");

// Content for: ADMIN_ACTIVITYLOG 
        out.write("\n");
        out.write("\n");
        out.write("\n");
        out.write("\n");
        out.write("\n");

  // The back link is built from the request now and rendered after the three paragraphs.
  BackLink back = new BackLink(request);

        out.write("\n");

    // Each of the three paragraphs shows only when the user has that page's own view action, so a
    // user may see none, some or all of them.
    if(ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_ADM_ALG_MAIN__view)){
    // If the user has the correct access, create the entry in the table 

        out.write("\n");
        // Each paragraph shows the title and description of the page it points to, using the same
        // number for the paragraph, title lookup and description.
        out.print( ctx.getGUIContext().getLook().startParagraph(210, ctx.getPageTitle(210), 210, request)); 
        out.print( ctx.getPageDescription(210)); 
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().endParagraph()) ; 
        out.write("\n");

   } 

        out.write("\n");

   if(ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_ADM_ALG_VIEWLOG__view)){ 

        out.write("\n");
        out.print( ctx.getGUIContext().getLook().startParagraph(211, ctx.getPageTitle(211), 211, request)); 
        out.print( ctx.getPageDescription(211)); 
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().endParagraph()) ; 
        out.write("\n");

   } 

        out.write("\n");

   if(ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_ADM_LOGIN_HISTORY_VIEW__view)){ 

        out.write("\n");
        out.print( ctx.getGUIContext().getLook().startParagraph(212, ctx.getPageTitle(212), 212, request)); 
        out.print( ctx.getPageDescription(212)); 
        out.write("\n");
        out.print( ctx.getGUIContext().getLook().endParagraph()) ; 
        out.write("\n");

   } 

        out.write("\n");
        // Written whether or not any paragraph was shown.
        out.print(back.displayBackTable());
        out.write("\n");
        out.write("\n");
        out.write("\n");
        out.write("\n");
        out.write("\n<!-- start footer -->\n\n");
  } // invalid subpages 

  // This section is left open when an exception escapes the body, because the catch path skips
  // this line.
  ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + ctx.getPageURL(subMenu));

        // The script measures client time in the browser from the initialTime set at the start of
        // the page.
        out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");
 // Any failure while timing is only printed, so the rest of the footer still renders.
 try {
    timer.stop(); 
    out.println("sPerformance += \"[Server (ms): " + timer.getDiff() + "]\";"); 

    // update AustinPerformance static table
    AustinPerformance.update(subMenu, timer.getDiff());

  } catch (Throwable t)  {
    t.printStackTrace();
  }

        out.write("\n// alert(sPerformance);\n</script>\n\n");
        // The look renders the page's bottom row.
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
} catch(Throwable t) {
	// The error handler redirects the top window to page 71, passing the user's stored locale or
	// an empty string.
	String locale = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"),"");

    String errorString = "<script language=\"JavaScript\">\n" + 
    "top.document.location.href = \"" + Tools.getURL(71) + "?locale=" + locale + "\"\n" + 
    "</script>\n";  
  
  try 
  {
    // AustinException instances are not logged here; all other throwables are logged with a
    // generic message.
    if (!(t instanceof AustinException))  
    {
      Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Not an AustinException"}), t); 
    }
    // Only Austin users, and only when exception_visible is "true", see the stack trace instead of
    // the redirect. A failure while building it is swallowed, and the finally block then prints
    // whichever errorString was set.
    if ("true".equals(Configuration.getValue("exception_visible", "")) && ctx.isAustin())
    { 
      CharArrayWriter cWriter = new CharArrayWriter(1000);
      PrintWriter err = new PrintWriter(cWriter);  
      t.printStackTrace(err);
      errorString = UtilBean.showError( cWriter.toString() );
      err.close();
    }
  }
  catch (Throwable ex)
  {
    // do nothing
  }
  finally
  {
    out.println(errorString);
  }
} finally {
// Ends the page section, dumps the performance log, shows the optional profile button, then
// commits. Any throwable rolls back instead, and the connections are cleaned up in every case.
try 
{
  //make sure all DB connections are cleaned up
  ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp(); 

  ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + ctx.getPageURL(subMenu)); 
  
  // Work done between useTransaction and commit is committed together, or rolled back when
  // anything in this block throws.
  ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction(); 
  int profileId = -1;
  // Starts at -1 and is replaced by the id that dump returns, which the profile link then uses.
  profileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();

  try
  {
    // The profile button appears only when the session holds a PERF_POPUP attribute.
    if ((ctx.getSessionContext().getFromSession("PERF_POPUP") != null) && showErrorPopup)
    {
      // The profile page is reached through Tools.getURL(218), with profile_id carrying the dumped
      // id.
      String pathToProfileId = Tools.getURL(218) + "?profile_id=" + profileId; 
  
      String perfButtonStrb = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", 
         "onClick=\"openTrigoPopupWin('" + pathToProfileId + "'); return false;\"", false, null);
      out.println(UtilBean.showResult("Profile info for "+ profileId + " ready at " + perfButtonStrb));
    }
  }
  catch (Throwable ex)
  {
    // A failure in the popup is only logged, so the commit still runs.
    Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Could not display popup"}), ex);
  }
  
  ThreadResource.getResourceForCurrentThread().getDBContext().commit(); 

} 
catch(Throwable t)
{
  // Rolls back whatever the cleanup block did before the failure.
  ThreadResource.getResourceForCurrentThread().getDBContext().rollback(); 
  t.printStackTrace();
  Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Performance: rollback"}), t); 
}
finally
{
  //make sure all DB connections are cleaned up
  ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
} 
  // Matches the registerJSP call made when rendering began; it runs whether rendering succeeded or
  // failed.
  FuzaoThread.unregisterThread();
} 
 
  // A forward requested during rendering replaces the page. The stored parameters are joined
  // without encoding, in HashMap order: {a=1, b=2} becomes "?a=1&b=2" or "?b=2&a=1".
  if (null != ctx && null != ctx.getGUIContext() && ctx.getGUIContext().isJSPForwardSet())
  {
    StringBuffer params = new StringBuffer("");
	HashMap hashParams = ctx.getGUIContext().getJSPForwardParams();
    if (null != hashParams && hashParams.size() > 0)
    {
       int index = 0;
      Set<Map.Entry> hashSet = hashParams.entrySet();
      for (Map.Entry tmpItem : hashSet)
      {
        String paramName = (String)tmpItem.getKey();
        String paramValue  = (String)tmpItem.getValue();
		if(index == 0){
			params.append( "?" + paramName + "=" + paramValue + "");
	    }else{
			params.append( "&" + paramName + "=" + paramValue + "");
		}
		index++;
      }
    }
    // The URL's UTF-8 bytes are reinterpreted as ISO8859-1, giving one character per byte. The
    // stored forward URL is then cleared so it is not followed again.
    String url = ctx.getGUIContext().getJSPForwardURL() + new String(params.toString().getBytes("UTF-8"),"ISO8859-1");
    ctx.getGUIContext().setJSPForwardURL(null); // clean up

    // Everything rendered so far is discarded before the forward, which the 8192-byte buffer makes
    // possible.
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
	// Buffered output is cleared before the page context handles the exception.
	if (out != null && out.getBufferSize() != 0)
	  out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
}
finally {
	while(!_jspx_tagStack.empty()) ((Tag)_jspx_tagStack.pop()).release();
	// The page context is released on every path, including the early returns after a forward.
	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
}
}
}
