/*
 * Serves a page where a logged-in user changes their effective company by typing a company code,
 * then shows whether the switch worked. Each request runs in one pass through `_jspService`. First
 * it binds the request to the thread context, sends users without a valid security context to the
 * login page, and checks page access. Next it applies a posted `chg_eff` change and any `locale`
 * parameter, and logs the visit. It then renders the header, breadcrumb and session-timeout
 * script, followed by either an access warning or the selector form, and a performance footer.
 * Cleanup commits or rolls back the thread's database context, and a pending JSP forward set
 * during the request is followed last.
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
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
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
 * Serves as the page servlet, so the container calls `_jspService` once per request and the whole
 * page is built inside that one method.
 */
public class adm_eff_company extends HttpJspBase
{
  /**
   * Page number used for every lookup in this page: URL, page id, title, menu, activity log row
   * and performance statistics; the form action `Tools.getURL(213)` uses the same number, so the
   * form posts back to this page.
   */
  static int subMenu = 213;    
  static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/administration/adm_eff_company.jsp#1 $";
  static final String cvsTagName = "$Name:  $";
  /**
   * Static, so one flag covers every instance of the class; it is set by the double-checked block
   * at the start of `_jspService` so `_jspx_init` runs once.
   */
  private static boolean _jspx_inited = false;

  /**
   * One-time setup hook run before the first request is served; its body is empty.
   */
  public final void _jspx_init() throws JspException {
  }


  /**
   * Builds the whole response; two nested try blocks separate the page body (database commit, perf
   * log, thread registration) from the servlet-level cleanup that releases the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException { 
    
    
    JspFactory factory = null;
                    PageContext pageContext = null;
                    JspWriter out = null;
                    // Tags left on this stack are released in the outermost finally block, whether
                    // or not rendering failed.
                    Stack _jspx_stack = new Stack();

    try {
      // Double-checked locking: the unsynchronized test skips the lock once init has run, and the
      // second test inside the lock stops two first requests from both running init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      factory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Buffer of 8192 chars with autoflush; while output stays below that size, the later
      // `out.clear()` calls can still discard it before a forward.
      pageContext = factory.getPageContext(this, request, response, "", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      out.write("\n\n\n\n\n\n\n");
      out.write("\n");
      out.write("\n");
      out.write("\n\n");
      out.write("\n");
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
      out.write("\n\n");
      
    // Replaces the ISO-8859-1 content type set above with the configured charset; this only takes
    // effect because nothing has been flushed to the client yet.
    response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);

      out.write("\n\n");
      out.write("\n\n");
        
    // Binds this request to the current thread; `AustinContext.getCurrentContext()` on the next
    // line depends on that binding.
    HTTPUtils.setRequestCtxToCurrent(request);
    AustinContext context = AustinContext.getCurrentContext();

      out.write("\n\n<html ");
      // Chooses right-to-left layout from the locale the context holds before any `locale` request
      // parameter is applied further down.
      if(LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale())) {
      out.write(" dir=\"RTL\" ");
      }
      out.write(">\n");

    // Always true here; it only gates the page-profile link written in the final cleanup block.
    boolean perfEnabled = true;
    
    // If you are coming from trigo log in, you don't have the security object. Create it.
    String destModulePage = StringUtils.checkString(request.getParameter("trigo_login"), null);
    // Only a request carrying a non-empty `trigo_login` parameter rebuilds the context from the
    // request.
    if (null != destModulePage)
    {
        context.initializeContextFromRequest(request);
    }    
    
    // some menuitems specified can be accessed by the user before
    // logging in
    if (!context.getSecurityContext().isValid())
    {
        // A return URL is kept only for page 298 or a `trigo_login` request; in every other case
        // null is stored, which clears any earlier forward URL so login does not send the user
        // somewhere stale.
        String jspForwardUrl = null;        
        if (subMenu == 298 || destModulePage!=null)
        {
          jspForwardUrl = request.getRequestURI() + "?" + request.getQueryString();
        }
        context.getGUIContext().setJSPForwardURL(jspForwardUrl);

      out.write("\n");
      // Drops the buffered whitespace and opening html tag so the login page starts with a clean
      // response.
      out.clear();

        // forward to trigonet login page
        pageContext.forward(Tools.getURL(262) + "");
        // Returning here skips the inner try, so no thread registration or commit happens for an
        // unauthenticated request, but the outer finally still releases the page context.
        return;
    }

    try
    {

      // Set pageName(profile setting) before register
      // JSP with profile module.
      String pageName = context.getPageURL(subMenu);
      // Registration is undone by `FuzaoThread.unregisterThread()` at the end of the inner
      // finally, which runs even when the body throws.
      FuzaoThread.registerJSP(pageName);

      // Resets the thread's perf log, then opens the whole-page timer; the matching `end` call is
      // in the inner finally.
      ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
      ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + context.getPageURL(subMenu));

        boolean noReadAccess = false;
        boolean austinOnly = false;

        //controlling access for security stuff
        int id = ObjectActionInfo.getObjectActionId(context.getPageId(subMenu) + "__view");
        boolean hasAccess = context.getSecurityContext().hasAccess(id);

        // Action names equal to that enterprise name, or ending in `PANE__view` or `SERVER__view`,
        // count as accessible regardless of the security check.
        if (ObjectActionInfo.getObjectActionName(id).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") ||
            ObjectActionInfo.getObjectActionName(id).endsWith("PANE__view") ||
            ObjectActionInfo.getObjectActionName(id).endsWith("SERVER__view"))
        {
            hasAccess = true;
        }
        
        // Read access is refused only when the check failed and the page number is not in the
        // exempt list; 213 is in the list, so this page never sets `noReadAccess` on its own.
        if (subMenu != 87 &&
            subMenu != 263 &&
            !hasAccess &&
            subMenu != 213 &&
            subMenu != 323 &&
            subMenu != 278 &&
            subMenu != 263)
        {
            noReadAccess = true;
        }

        // check AUSTIN-only
        if (context.getPageAustinOnlyFlag(subMenu) && !context.isAustin())
        {
            austinOnly = true;
        }

        // Pages whose id starts with `HELP_` stay viewable even when blocked; otherwise the
        // context is marked invalid, and the body then shows a warning instead of the form.
        if ((noReadAccess || austinOnly) &&
            context.getPageId(subMenu).indexOf("HELP_") != 0)
        {
            context.setValid(false);
        }
        
        context.getGUIContext().setCurrentSubMenu(subMenu);
        // Starts as the user's company; it changes only after a successful switch and is what the
        // activity log records for internal users.
        int companyId = context.getCompanyId();

      out.write("\n\n");
      out.write("\n");
      out.write("\n");

boolean eff_changed = false;
// Defaults to "-1" so a request without `doit` never matches `chg_eff`.
String doit = StringUtils.checkString(request.getParameter("doit"), "-1");

if ( doit.equals("chg_eff") )
{
    // A missing code becomes "-1" and is passed on to the security context like any other code.
    String req_eff_company_code = StringUtils.checkString(request.getParameter("req_eff_company_code"), "-1");

    // The change takes effect only when the security context accepts the code; the context is then
    // cleaned and `companyId` is re-read from the new effective company id.
    if ( context.getSecurityContext().setEffCmpUsingCode(req_eff_company_code) ) 
    {
        context.cleanContextForNewUser();
        companyId = context.getSecurityContext().getEffCmpId();
        // Read later by the body to choose between the success alert and the error message.
        eff_changed = true;
    }
}

      out.write("\n\n");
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
      out.write("\n\n<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>\n\n");
      out.write("\n");
      out.write("\n");

    String debugStyle = "";
    // Only when the `GB18030_enabled` setting is exactly "on" is a font style added to the popup
    // cell built by the `show()` script below; otherwise `debugStyle` stays empty.
    if (Configuration.getValue("GB18030_enabled", "off").equals("on"))
    {            
      debugStyle = "style=\"font-family:宋体-18030\"";                
    }    

      out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
      // `show()` renders the selected option's text in a popup, first showing it hidden at size
      // zero to measure its width and then showing it at that width near the mouse position.
      out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
      out.print(debugStyle);
      out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");

// Starts the server-side timer; it is stopped in the footer, where its difference is reported to
// the browser and to `AustinPerformance`.
AustinTimer austinTimer = new AustinTimer();
/***********************************************************************/
/* The next section makes sure that there is a locale context to       */
/* give down to the datatable template and message handling classes.   */
/* The locale info is indicated by a request parameter that maps the   */
/* the language_country information into JAVA's locale pair property.  */
/***********************************************************************/

String locale_id = request.getParameter("locale");

// A missing value, an empty string and the literal text "null" all leave the locale from the
// security context in place.
if(null == locale_id ||
   locale_id.equals("") || locale_id.equals("null"))

{
   // do nothing - locale will by obtained from security context as usual
}
else  // we have a reasonful locale string
{
        String req_country  = "";
        String req_language = "";
        String req_variant  = "";

	// Splits on underscores: "fr_CA" gives language fr and country CA, "en_US_x_y" adds variant x
	// and ignores y, and because empty tokens are skipped "_US" gives language US.
	StringTokenizer st= new StringTokenizer(locale_id, "_");
	if(st.hasMoreTokens()) 
    {
	    req_language = st.nextToken();

	    if(st.hasMoreTokens()) 
        {
		req_country = st.nextToken();

		if(st.hasMoreTokens()) req_variant = st.nextToken();
	    }
	}
        // The closest supported locale is chosen; a null result leaves the context locale
        // unchanged.
        Locale loc = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(req_language, req_country, req_variant);

        if ( null != loc )
        {
           context.getLocaleContext().setLocale(loc);
        }        
}

/***********************************************************************/
/* End of locale code special handling for datatable jsp tag handlers. */
/***********************************************************************/

if ( (1 & context.getSecurityContext().getLogFlag()) == 1 )
{
  int myuserid = context.getSecurityContext().getUserId();
  // Internal users are logged under the page's `companyId`, which may be the company just switched
  // to; all other users are logged under their own company.
  int mycompanyid = ( context.isAustin() ) ? companyId : context.getSecurityContext().getCompanyId();
  GenSecLogUseractivityTable.insert( ThreadResource.getResourceForCurrentThread().getDBContext(), new GenSecLogUseractivity(myuserid, mycompanyid, subMenu, new Date()) );
}

    context.getLocalContext().setPage(subMenu);

  // Opens the header timer, which is closed just before the body starts.
  ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + context.getPageURL(subMenu));

  /***********************************************************************/
  /* If we have defined a display_look parameter, we will build the      */
  /* look based on the final value that is in the parameter. The default */
  /* view that is defined in the JSP template was performed in the tag   */
  /* handler by the defaultLook="" property on showheader template       */
  /***********************************************************************/

  if(null != request.getParameter("display_look"))
  {
      context.getGUIContext().buildLook(request.getParameter("display_look"));
  }

      // The direction is evaluated again here, so this second html tag reflects any locale taken
      // from the `locale` parameter.
      out.write("\n\n<html ");
      if(LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale())) {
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
      out.print(context.getGUIContext().getLook().getStyleSheet());
      out.write("\n\n");
      out.print(UtilBean.getAppFont());
      out.write("\n\n");

    // A missing or non-numeric setting becomes 1800 seconds; the warning window is one sixth of
    // that.
    int max_inactive_interval = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);
    int warn_interval_seconds = max_inactive_interval / 6;

      out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
      // With 1800 s, the warning lead is 300 s, the scripts first fire after (1800-300)*1000 =
      // 1500000 ms, and the message states 300/60 = 5 minutes; with 100 s, integer division gives
      // 16 s and a message of 0 minutes.
      out.print((max_inactive_interval-warn_interval_seconds)*1000);
      out.write(")\n        {\n            if (window.confirm(\"");
      out.print(context.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{warn_interval_seconds/60 + ""}));
      out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((max_inactive_interval-warn_interval_seconds)*1000);
      out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((max_inactive_interval-warn_interval_seconds)*1000);
      // Subtracting `timeSinceLastPost` reschedules the check for the time still remaining before
      // the warning is due, instead of waiting a full interval again.
      out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
      out.print((max_inactive_interval-warn_interval_seconds)*1000);
      out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
      out.print(StringUtils.escapeForJS(context.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{warn_interval_seconds/60 + ""})));
      out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((max_inactive_interval-warn_interval_seconds)*1000);
      out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((max_inactive_interval-warn_interval_seconds)*1000);
      // IE4 browsers reset the session through a hidden iframe form; other browsers open a small
      // popup window that asks and submits the reset form.
      out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((max_inactive_interval-warn_interval_seconds)*1000);
      out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((max_inactive_interval-warn_interval_seconds)*1000);
      out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
      out.print(UtilBean.getToolbarPos());
      out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");

// `pathHTML` becomes the breadcrumb table, and `temp_path` grows leftward as each parent menu is
// prepended.
StringBuffer pathHTML = new StringBuffer();
StringBuffer temp_path = new StringBuffer();

TopMenu2 currentMenu = context.getMenu(subMenu);
// The separator images come from the color scheme of the current page's menu, and that scheme is
// used for every level of the breadcrumb.
IColorScheme colorScheme = context.getGUIContext().getColorScheme(currentMenu.getColorSchemeName());

pathHTML.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
temp_path.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
temp_path.append("<b><font color='#111111'>");
temp_path.append(currentMenu.getMainPageName());
temp_path.append("</font></b></td>");

// Each pass puts a link cell and a separator in front of what was built so far, so for a chain A
// then B then current C the result reads A, separator, B, separator, C; only the top menu, which
// has no parent, shows `getName()` instead of its main page name.
while ( currentMenu.getParentMenu() != null )
{
    currentMenu = currentMenu.getParentMenu();
    String menuName = null==currentMenu.getParentMenu()? currentMenu.getName() : currentMenu.getMainPageName();
    StringBuffer temp = temp_path;
    temp_path = new StringBuffer();
    temp_path.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='");
    temp_path.append(context.getPageURL(currentMenu.getMainPageId()));
    temp_path.append("'><b><font color='#111111'>");
    temp_path.append(menuName);
    temp_path.append("</font></b></a></td>");
    temp_path.append("<td valign='middle'>" + colorScheme.getSeparatorImgTag() + "</td>");
    temp_path.append(temp);
}

pathHTML.append(temp_path);
pathHTML.append("</tr></table>");

      out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");
// A bookmark entry is offered when the page is flagged as addable or bookmarkable.
if ( context.getPageAddFlag(subMenu) || context.getPageBookmarkableFlag(subMenu) )
{
    StringBuffer sb = new StringBuffer("<a class=popupMenu target=rightframe href=\"");
    sb.append(context.getPageURL(subMenu));
    
    // Rebuilds the query string from every request parameter, using `getParameter` and so only the
    // first value of each; the company code's value is always left blank, so doit=chg_eff plus a
    // code gives "?doit=chg_eff&req_eff_company_code=".
    Enumeration e = request.getParameterNames(); 
    if (e.hasMoreElements())
    {
        sb.append("?");
        String paramName = (String)e.nextElement(); 
        sb.append(StringUtils.escapeForHTMLNoPreserve(paramName));
        sb.append("=");
        sb.append("req_eff_company_code".equals(paramName) ? "" : StringUtils.escapeForHTMLNoPreserve(request.getParameter(paramName)));
    
        while (e.hasMoreElements())
        {
            sb.append("&");
            paramName = (String)e.nextElement(); 
            sb.append(StringUtils.escapeForHTMLNoPreserve(paramName));
            sb.append("=");
            sb.append("req_eff_company_code".equals(paramName) ? "" : StringUtils.escapeForHTMLNoPreserve(request.getParameter(paramName)));
        }
    }
    sb.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
    sb.append(context.getPageTitle(subMenu));
    sb.append("</td></a>");

    // The finished link is escaped for JavaScript and handed to the left frame's
    // `LastVisitedModule` only after each frame level has been checked for null.
    String myTR = sb.toString();
    
      out.write("\n   page_bookmark_mylinks_submenu_id = '");
      out.print(context.getPageId(subMenu));
      out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
      out.print(subMenu);
      out.write("', '");
      out.print(StringUtils.escapeForJS(myTR));
      out.write("');\n           }\n        }\n    }\n");
}

      out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
      // Puts the breadcrumb into the parent window's `path_of_active_page` element, if the parent
      // has one.
      out.print(pathHTML.toString());
      out.write("\";\n    }\n}\n\n</script>\n\n");
out.println("<input type=hidden name=pageId value='" + subMenu + "'>");
out.println("<input type=hidden name=pageStr value='" + context.getPageId(subMenu) + "'>");

  ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + context.getPageURL(subMenu));
  ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + context.getPageURL(subMenu));
 
  // check access
  if(!context.isValid())
  {

      out.println(context.getGUIContext().getLook().startParagraph(subMenu,
                                      context.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1));
      out.println( context.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");
      out.println(context.getGUIContext().getLook().endParagraph());
      context.setValid(true);
  }
  else
  {

      // Defines the messages used by the client-side renderer, taken from two numbered message
      // entries.
      out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
      out.print(StringUtils.escapeForJS(context.getMessage(1974).toString()));
      out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
      out.print(StringUtils.escapeForJS(context.getMessage(9577).toString()));
      out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
      out.print(LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale()) ? "true" : "false" );
      out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
      // The client-side length check is skipped only when the default locale is `ja_JP`.
      out.print(Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false");
      out.write(";\n\n</script>\n");
      out.write("\n\n");
 // The switch result is shown only on a `chg_eff` post: on success an alert names the new
 // effective company and the top frame is reloaded; on failure an error message is shown.
 if (doit.equals("chg_eff"))
	{
		if (eff_changed)
		{
			out.println( "<script>" );
			out.println( "alert(\"" + StringUtils.escapeForJS(context.getMessage(ResourceList.ADMIN_INFO_EFFECTIVE_COMPANY_SET_CORRECTLY, new Object[] {context.getSecurityContext().getEffCmpName()} ).toString()) + "\");" );
			out.println( "top.frames[0].trigoReload();" );
			out.println( "</script>" );
		}
		else
		{
			out.println( UtilBean.showError(context.getMessage(ResourceList.ADMIN_INFO_EFFECTIVE_COMPANY_NOT_SET_CORRECTLY ).toString()) );
		}
	}

      out.write("\n\n");
      out.print(context.getGUIContext().getLook().startParagraph(subMenu,
                                      context.getMessage(ResourceList.ADMIN_INFO_EFFECTIVE_ORGANIZATION_SELECTOR).toString(), -1));
      out.write("\n\n");
      out.print(context.getMessage(ResourceList.ADMIN_INFO_SET_EFFECTIVE_ORGANIZATION_HERE).toString());
      out.write("\n");
      // Posts back to this page with `doit=chg_eff`; the code is typed into a masked field named
      // `req_eff_company_code`, which is the parameter read at the top.
      out.write("\n<form method=post name=\"chg_eff_form\" action=\"");
      out.print(Tools.getURL(213));
      out.write("\" onsubmit='return true'>\n<input type=hidden name=doit value=chg_eff>\n<table border=0><tr>\n<td>");
      out.print(context.getMessage(ResourceList.ADMIN_INFO_SET_ORGANIZATION_TO).toString());
      out.write(":&nbsp;</td>\n<td><input type=password name=req_eff_company_code size=20></td>\n<td><center> ");
      out.print(UtilBean.getSubmitButton(context.getMap(2110), "chg_eff_form", true));
      out.write("</center></td>\n</tr></table>\n</form>\n\n");
      out.print(context.getGUIContext().getLook().endParagraph());
      out.write("\n\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n<!-- start footer -->\n\n");
 } 
 // close else clause for isValid()

  ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + context.getPageURL(subMenu));

      // Client time is measured from `initialTime`, set in the head, to the point this script
      // runs.
      out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");

    // Timer or statistics failures are printed and swallowed so the footer and bottom row still
    // render.
    try
    {
        austinTimer.stop();

        out.println("sPerformance += \"[Server (ms): " + austinTimer.getDiff() + "]\";");

        AustinPerformance.update(subMenu, austinTimer.getDiff());
    }
    catch (Throwable t)
    {
        t.printStackTrace();
    }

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

    }//end main try. just before catching exception.
    catch(Throwable e)
    {

      // The default error output sends the top window to page 71, carrying the user's locale
      // setting or an empty value when there is none.
      String alternateHTML = "<script language=\"JavaScript\">\ntop.document.location.href = \"" + Tools.getURL(71) + "?locale=" + StringUtils.checkString(context.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "") + "\"\n" +
                                                             "</script>\n";
      try
      {
        // Exceptions that are not `AustinException` are logged with their stack trace; the others
        // are not logged here.
        if (!(e instanceof AustinException))
        {
          Logger logger = Logger.getLogger("jsp.footer");
          logger.error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Not an AustinException" }), e);
        }

        // exception page only available for Austin user

        if ("true".equals(Configuration.getValue("exception_visible", "")) && context.isAustin() )
        {
            int kmax = 1000;
            CharArrayWriter cw = new CharArrayWriter(kmax);
            PrintWriter pw = new PrintWriter(cw);

            e.printStackTrace(pw);
            alternateHTML = UtilBean.showError(cw.toString());
            pw.close();
        }
      }
      catch (Throwable t) { }
      finally
      {
          // Runs even if building the error output failed, so some fallback HTML is always
          // printed.
          out.println(alternateHTML);
      }
    }
    finally
    {
      // Order matters: clean up, close the page timer, switch the database context to a
      // transaction, dump the perf log to get its id, optionally show the profile link, then
      // commit; any failure rolls back and is logged, and cleanup runs again in any case.
      try
      {
          ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();

          ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + context.getPageURL(subMenu));

          ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();

          int refid = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();

          try
          {
              // AUSTIN PERFORMANCE TOOL
              // debugging tool: link for perf profile
              if ((context.getSessionContext().getFromSession("PERF_POPUP") != null)
                  && (perfEnabled)) 
              {
                  String popupLink = Tools.getURL(218) + "?profile_id=" + refid;
                  String popupButton = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>",
                                                                  "onClick=\"openTrigoPopupWin('"+ popupLink +"'); return false;\"",
                                                                  false, null);
                  String linkMsg = "Profile info for " + refid + " ready at " + popupButton;

                  out.println(UtilBean.showResult(linkMsg));
              }
          }
          catch (Throwable t)
          {
              Logger logger = Logger.getLogger("jsp.footer");
              logger.error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Could not display popup" }), t);
          }
          
          ThreadResource.getResourceForCurrentThread().getDBContext().commit();
      }
      catch (Throwable t)
      {
          ThreadResource.getResourceForCurrentThread().getDBContext().rollback();

          t.printStackTrace();

          Logger logger = Logger.getLogger("jsp.footer");
          logger.error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Performance: rollback" }), t);
      }
      finally
      {
          ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
      }

      // Releases the thread registration made before the access checks; this runs after the inner
      // try whether or not it threw.
      FuzaoThread.unregisterThread();
    }


        // A forward URL recorded in the GUI context during the request is followed now, after the
        // page and its cleanup have run.
        if (context != null && context.getGUIContext() != null && context.getGUIContext().isJSPForwardSet())
        {
            
            StringBuffer sb = new StringBuffer("");
            // Get the JSP forward query string (if any)
            HashMap forward_params = context.getGUIContext().getJSPForwardParams();
            
            // Builds the query string, using "?" before the first pair and "&" before later ones;
            // because a `HashMap` has no fixed order, {a=1,b=2} may give "?a=1&b=2" or "?b=2&a=1".
            if(forward_params!=null && forward_params.size()>0){
                int ii=0;
                Set es = forward_params.entrySet();
                Iterator it = es.iterator();
                
                while(it.hasNext()){
                    Map.Entry pairs = (Map.Entry) it.next();
                    String key = (String)pairs.getKey();
                    String value = (String)pairs.getValue();
                    
                    if(ii==0){
                        sb.append("?"+key+"="+value+"");
                    }else{
                        sb.append("&"+key+"="+value+"");
                    }
                    ii++;
                }
            }
        
            // Re-reads the UTF-8 bytes of the query as ISO-8859-1, so each byte becomes one char
            // and a two-byte character such as é becomes two chars.
            String jspForwardUrl = context.getGUIContext().getJSPForwardURL()
                    + new String(sb.toString().getBytes("UTF-8"), "ISO8859-1");
            // The forward URL is cleared before forwarding so it is followed once; `out.clear()`
            // throws if more than the 8192-char buffer was already flushed, and the outer catch
            // handles that.
            context.getGUIContext().setJSPForwardURL(null);
            out.clear();
            pageContext.forward(jspForwardUrl);
            return;
        }

      out.write("\n");
      out.write("\n");
      out.write("\n");
    
    } catch (Throwable t) {
      // Unflushed output is discarded before the container's error handling takes over the
      // response.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases any tags left on the stack and returns the page context to the factory, on both
      // the normal and the failing path.
      while (!_jspx_stack.empty()) {
        ((Tag) _jspx_stack.pop()).release();
      }
      if (factory != null) factory.releasePageContext(pageContext);
    }
  }

  
}
