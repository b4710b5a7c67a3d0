/*
 * Renders a site-map page as HTML for the current user. It first checks that the session is valid
 * and that the user may view this page. It then writes head scripts for the session-timeout
 * warning, menu setup and a popup helper, plus a breadcrumb for the parent frame. After that, for
 * each of five top-level menus, it prints JavaScript that builds a tree of PageNode objects, using
 * only the pages the user may view. The static checkIfViewable* helpers decide which pages are
 * visible, and the displayIfViewable* helpers emit one var declaration per node that names its
 * parent variable, so a parent's line must always be printed before its children. All steps read
 * the thread's current AustinContext. Performance timing and the DB context are closed in finally
 * blocks, and any pending forward URL stored on the GUI context is followed at the very end.
 */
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
import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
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

public class site_map_default extends HttpJspBase {


  /**
   * Page index of this page. It drives the access check, the perf-log labels, the activity log
   * row, the breadcrumb and the bookmark link. Page 86 also appears as a node inside the fourth
   * tree below, so the site map lists itself.
   */
  static int subMenu = 86;


  /**
   * Returns true only when both checks pass: the user holds the "<pageId>__view" object action,
   * and the page is not flagged Austin-only while the context is non-Austin. For example, a
   * missing view right makes temp1 1, so the method returns false whatever the flag says. An
   * Austin-only page seen from an Austin context gives temp2 = 0 and is allowed.
   */
  static boolean checkIfViewable(int mpageId)
  {
    AustinContext austinContext = AustinContext.getCurrentContext();

    int temp1 = (false == austinContext.getSecurityContext().hasAccess(ObjectActionInfo.getObjectActionId(austinContext.getPageId(mpageId) + "__view"))) ? 1 : 0;      
    int temp2 = (austinContext.getPageAustinOnlyFlag(mpageId) && false == austinContext.isAustin()) ? 1 : 0;
    boolean check = (false == ((temp1 != 0) || (temp2 != 0)));
    return check;
  }

  /**
   * Top-level variant: the action name gets a "PAGE_OBJ_" prefix, and the Austin-only flag is not
   * consulted. It is used only to decide whether a whole top-level tree is printed.
   */
  static boolean checkIfViewableTop(int mpageId)
  {
    AustinContext austinContext = AustinContext.getCurrentContext();

    int temp = (false == austinContext.getSecurityContext().hasAccess(ObjectActionInfo.getObjectActionId("PAGE_OBJ_" + austinContext.getPageId(mpageId) + "__view"))) ? 1 : 0;    
    boolean check = (false == (temp != 0));
    return check;
  }
 
  /**
   * Emits the root node of a tree. The label is the name of top menu mpageId, but the link goes to
   * the URL of childmpageId. For example, (0,72,"n7",null) yields "var n7 = new PageNode(null, "<a
   * href='URL of 72'>name of 0</a>")". A null parent makes it a root. Names and URLs are inserted
   * as returned.
   */
  static String displayIfViewableTop(int mpageId, int childmpageId, String prefix, String childproperty)
  {
    AustinContext austinContext = AustinContext.getCurrentContext();
    return "var " + prefix + " = new PageNode(" + childproperty + ", \"<a href='" + austinContext.getPageURL(childmpageId) + "'>" + austinContext.getPageName(mpageId) + "</a>\")\n";
  }

  /**
   * Emits one child node attached to the JS variable named in childproperty. Pages with the add
   * flag become links to their URL; others show only their title as plain text. The label uses
   * getPageTitle, not getPageName as the root does.
   */
  static String displayIfViewable(int mpageId, String prefix, String childproperty)
  {
    AustinContext austinContext = AustinContext.getCurrentContext();

    if (austinContext.getPageAddFlag(mpageId))
    {
      return "var " + prefix + " = new PageNode(" + childproperty + ", \"<a href='" + austinContext.getPageURL(mpageId) + "'>" + austinContext.getPageTitle(mpageId) + "</a>\")\n";
    }
    else
    {
      return "var " + prefix + " = new PageNode(" + childproperty + ", \"" + austinContext.getPageTitle(mpageId) + "\")\n";
    }
  }

  /**
   * Static, so one-time initialisation is shared by every instance. The check in _jspService is
   * repeated inside the synchronized block, so concurrent first requests run _jspx_init once per
   * flag reset.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole response in one pass. A forward to the login page and a forward to a stored
   * URL are the two paths that end without the site map being shown.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    Stack tagStack = new Stack();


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
      // Arguments: no error page URL, a session is required, an 8192-character buffer and
      // autoflush. Until 8192 characters are written, out.clear() can still discard output before
      // a forward.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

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
      out.write("\n");
      out.write("\n\n");
 // Overrides the ISO-8859-1 content type set above with the configured charset while the output is
 // still in the buffer. The meta tag in the head prints the same Const.CHARSET_VALUE.
 response.setContentType("text/html; charset=" + Const.CHARSET_VALUE); 
      out.write("\n\n");
      out.write("\n\n");
 // The request is handed to HTTPUtils before the thread's AustinContext is fetched. Every static
 // helper later calls AustinContext.getCurrentContext() again and relies on this same per-thread
 // context.
 HTTPUtils.setRequestCtxToCurrent(request);
    AustinContext austinContext = AustinContext.getCurrentContext(); 
      out.write("\n\n<html ");
 // Adds dir="RTL" for bidi locales. This first <html> tag uses the locale from before the optional
 // "locale" request parameter is applied further down; the second <html> tag re-evaluates it.
 if (LocaleUtils.isBidiRegion(austinContext.getLocaleContext().getLocale())) { 
      out.write(" dir=\"RTL\" ");
 } 
      out.write(">\n");

// Always 1 here. It only gates the performance-profile button in the final finally block.
int showProfile = 1;
// When a trigo_login parameter is present, the context is initialised from the request before the
// validity check, so a login request can make the session valid here.
String trigo_login = StringUtils.checkString(request.getParameter("trigo_login"), null);
if (null != trigo_login) austinContext.initializeContextFromRequest(request);
boolean is_valid = austinContext.getSecurityContext().isValid();
if (! is_valid) 
{
    // Keeps a return URL only when subMenu is 298 or trigo_login was given; with subMenu 86 only
    // the second case applies. The URL is the request URI plus "?" plus the raw query string,
    // stored so the login page can come back here.
    String url = (subMenu == 298 || null != trigo_login) ? request.getRequestURI() + "?" + request.getQueryString() : null;
    austinContext.getGUIContext().setJSPForwardURL(url);
  
      out.write("\n");
 // Drops everything buffered so far, then forwards to the page behind Tools.getURL(262). The
 // return exits before the inner try opens, so the DB cleanup and perf-log finally do not run on
 // this path; only the outer finally that releases the page context does.
 out.clear(); 
      pageContext.forward(Tools.getURL(262) + ""); 
      return; 
    
}

try
{

// Paired with FuzaoThread.unregisterThread() in the finally block below, which runs on every path
// past this point.
FuzaoThread.registerJSP(austinContext.getPageURL(subMenu));// register the page with the current thread

// Clears any earlier perf entries on this thread before opening the "Page::" section that the
// finally block closes and dumps.
ThreadResource.getResourceForCurrentThread().getPerfLog().reset(); 
ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + austinContext.getPageURL(subMenu));

// determine if the page is viewable or it should give access denied

int temp4 = ObjectActionInfo.getObjectActionId(austinContext.getPageId(subMenu) + "__view");
// Plain view right for this page. Action names equal to the enterprise page, or ending in
// PANE__view or SERVER__view, are always treated as viewable.
boolean temp5 = austinContext.getSecurityContext().hasAccess(temp4);
if (ObjectActionInfo.getObjectActionName(temp4).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") ||
    ObjectActionInfo.getObjectActionName(temp4).endsWith("PANE__view") ||
    ObjectActionInfo.getObjectActionName(temp4).endsWith("SERVER__view")
  )
  temp5 = true;
// 1 only when access was denied and subMenu is none of the listed exempt pages. With subMenu fixed
// at 86, none of the exemptions match, so temp1 is simply the negation of temp5.
int temp1 = (subMenu != 87 && 
             subMenu != 263 && 
              temp5 == false && 
             subMenu != 213 && 
             subMenu != 323 &&
             subMenu != 278 &&
             subMenu != 263  ) ? 1 : 0;      
// Austin-only pages are denied to non-Austin contexts regardless of the view right.
int temp3 = (austinContext.getPageAustinOnlyFlag(subMenu) && false == austinContext.isAustin()) ? 1 : 0;
               
// A denial marks the context invalid unless the page id starts with "HELP_" (indexOf returns 0).
// The invalid flag later swaps the site map for a warning paragraph; the page itself still
// renders.
if ((temp1 != 0) || (temp3 != 0))
 if (0 != austinContext.getPageId(subMenu).indexOf("HELP_"))
   austinContext.setValid(false);

// done with security check

austinContext.getGUIContext().setCurrentSubMenu(subMenu);

// Used as the company of the activity-log row when the context is Austin.
int companyId = austinContext.getCompanyId();

      out.write("\n\n");
      out.write("\n");
      out.write("\n");
      out.write("<!--\n");
      out.write("-- Acme Confidential\n");
      out.write("-- OCO Source Materials\n");
      out.write("-- 5724-I68.\n");
      out.write("-- (C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved.\n");
      out.write("-- US Government Users Restricted Rights - Use, duplication or disclosure\n");
      out.write("-- restricted by GSA ADP Schedule Contract with Acme Corp.\n");
      out.write("-->\n");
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
      // Loads the shared tool scripts before the inline scripts below, which call functions from
      // them.
      out.write("\n\n<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>\n\n");
      out.write("\n");
      out.write("\n");

    // Becomes a font-family style attribute only when the GB18030_enabled setting is exactly "on".
    // Otherwise it stays empty, and the print into the popup markup below adds nothing.
    String style = "";
    if (Configuration.getValue("GB18030_enabled","off").equals("on"))
	style += "style=\"font-family:宋体-18030\"";

      // Client start time. It is redefined after the popup script, and the footer measures client
      // milliseconds from that later value.
      out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
      out.write("\n");
      out.write("<script language=\"JavaScript\">\n");
      out.write("var pagectx = new Object();\n");
      // Uses a browser-specific popup object that show(obj) fills and positions.
      out.write("var oPopup = window.createPopup();\n");
      out.write("\n");
      // Displays the full text of a select box's chosen option in a popup next to the mouse. The
      // popup is first shown at width 0 so that scrollWidth reports the width the text needs, then
      // hidden, then shown again at that width. Index -1 (nothing selected) yields an empty cell.
      out.write("function show(obj)\n");
      out.write("{   \n");
      out.write("    \n");
      out.write("    var display='<table><tr><td nowrap ");
      out.print(style);
      out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n");
      out.write("\n");
      out.write("    var selectedIndex = obj.selectedIndex;\n");
      out.write("\n");
      out.write("    // If nothing is selected the index will be -1\n");
      out.write("    // which we don't want to attempt to retrieve the text for...\n");
      out.write("    if (selectedIndex >= 0)\n");
      out.write("    {\n");
      out.write("        display+=obj.options[obj.selectedIndex].text;\n");
      out.write("    }\n");
      out.write("\n");
      out.write("    display+='</td></tr></table>';\n");
      out.write("    oPopup.document.body.innerHTML =display; \n");
      out.write("    var popupBody = oPopup.document.body; \n");
      out.write("    // The following popup object is used only to detect what height the\n");
      out.write("    // displayed popup object should be using the scrollHeight property.\n");
      out.write("    // This is important because the size of the popup object varies\n");
      out.write("    // depending on the length of the definition text. This first\n");
      out.write("    // popup object is not seen by the user.\n");
      out.write("    oPopup.show(0, 0, 0, 25); \n");
      out.write("    var realWidth= popupBody.scrollWidth;\n");
      out.write("    // Hides the dimension detector popup object.\n");
      out.write("    oPopup.hide(); \n");
      out.write("    \n");
      // The variable names are crossed, but the call below passes x = offsetX and y = offsetY.
      out.write("    var lefter2 = event.offsetY+0;\n");
      out.write("    var topper2 = event.offsetX+0; \n");
      out.write("    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n");
      out.write("}\n");
      out.write("</script>\n");
      out.write("\n");
      out.write("<script>var initialTime = (new Date()).valueOf();</script>\n");

// Display performance information
AustinTimer timer = new AustinTimer();

// If locale is in the URL, try to use it
String localeString = request.getParameter("locale");
if (null != localeString && !localeString.equals("") && !localeString.equals("null"))
{
  StringTokenizer st = new StringTokenizer(localeString, "_");
  String language = "";
  String country = "";
  String variant = "";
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
  // Tokens are split on "_": "fr_CA" gives language "fr", country "CA" and variant "". A null
  // result leaves the context locale as it was, so an unknown locale string is ignored.
  Locale locale = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language, country, variant);
  if (locale != null)
  {
    austinContext.getLocaleContext().setLocale(locale);
  }
}

// Insert a line in "useractivity" to record a page access
if (1 == (austinContext.getSecurityContext().getLogFlag() & 1)) 
{
  // Logging happens only when bit 0 of the log flag is set. For example, a flag of 3 logs and a
  // flag of 2 does not.
  int userId = austinContext.getSecurityContext().getUserId();
  // Austin contexts record the page's company; other contexts record the company of the logged-in
  // user.
  int cid = austinContext.isAustin() ? companyId : austinContext.getSecurityContext().getCompanyId();
  // One row per page view, holding the user, the company, this page's index and the current time.
  // It goes through the thread's DB context, which is committed in the finally block.
  GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(),
                                    new GenSecLogUseractivity(userId, cid, subMenu, new Date()));
}

// Records this page as current before the header section of the perf log begins; that section ends
// before the body starts.
austinContext.getLocalContext().setPage(subMenu);
ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + austinContext.getPageURL(subMenu));

// Must run before the look's style sheet is printed in the head, so that a display_look parameter
// takes effect on this very response.
if (null != request.getParameter("display_look"))
  austinContext.getGUIContext().buildLook(request.getParameter("display_look"));

      // Second <html> tag, now evaluated with any locale taken from the URL.
      out.write("\n\n<html ");
 if (LocaleUtils.isBidiRegion(austinContext.getLocaleContext().getLocale())) { 
      out.write(" dir=\"RTL\" ");
 } 
      out.write(">\n<head>\n<title>");
      out.print( Tools.displayTitle(subMenu) );
      out.write("</title>\n");
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
      out.print(Const.CHARSET_VALUE);
      out.write("\">\n\n");
      out.print(UtilBean.getHeadFont());
      out.write("\n<script src=\"/js/tools.js\"></script>\n\n");
      out.write("\n<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n<script>\n");
      out.write("function nyi() { alert('not yet implemented');}\n");
      out.write("Menu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n");
      out.write("//Menu.prototype.mouseHoverDisabled = true;\n");
      out.write("Menu.prototype.showTimeout = 250;\n");
      out.write("Menu.prototype.closeTimeout = 250;\n");
      out.write(" \n");
      // Keeps the library's destroy as __original_destroy and wraps it so that any exception
      // during menu teardown is swallowed. This depends on menu4.js being loaded by the script
      // tags above.
      out.write("Menu.prototype.__original_destroy = Menu.prototype.destroy;\n");
      out.write("\n");
      out.write("Menu.prototype.destroy = function () {\n");
      out.write("     try {\n");
      out.write("      this.__original_destroy();\n");
      out.write("     } catch(e) { // ignore any exception that might be"); out.write("thrown\n");
      out.write("     }\n");
      out.write(" };\n");
      out.write("</script>\n");
      out.write("\n\n");
      out.write("\n\n");
      out.print(austinContext.getGUIContext().getLook().getStyleSheet());
      out.write("\n\n");
      out.print(UtilBean.getAppFont());
      out.write("\n\n");

  // Session length in seconds, read from configuration and defaulting to 1800 when the value is
  // missing or not an integer.
  int max_inactive_interval = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"),1800) ;// default 1800 seconds is 30 minutes
  // Integer division. With 1800, timeout is 300, so each check fires after (1800-300)*1000 =
  // 1,500,000 ms, and the message offers 300/60 = 5 minutes. With 100, timeout is 16, the delay is
  // 84,000 ms, and the message says 0 minutes.
  int timeout = max_inactive_interval/6; // warning lead time in seconds, one sixth of the maximum
 
      out.write("\n");
      out.write("<script language=\"JavaScript\">\n");
      out.write("\n");
      out.write("\n");
      // Stamps the last-post time in this window and in the parent's and opener's top windows. The
      // timers compare against that stamp, so activity in any related frame postpones the warning.
      out.write("    setLastPostTime();\n");
      out.write("    \n");
      out.write("    if (parent){\n");
      out.write("\t        parent.top.lastPostTime = (new Date()).valueOf();\n");
      out.write("        }//This will take care of any child and parent frame timer issues.\n");
      out.write("    if (opener){\n");
      out.write("\t        opener.top.lastPostTime = (new Date()).valueOf();\n");
      out.write("        }// This will take care of the scenario where current window is opened as a popup \n");
      out.write("    \n");
      // When the threshold has elapsed, asks for confirmation and submits the hidden form to keep
      // the session alive, then re-arms for a full interval. If the user declines, no new timer is
      // set. If the threshold has not yet elapsed, it re-arms for the remaining milliseconds only.
      out.write("    function resetTrigoSessionIE4()\n");
      out.write("    {\n");
      out.write("        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n");
      out.write("        if (timeSinceLastPost >= ");
      out.print( (max_inactive_interval-timeout)*1000);
      out.write(")\n");
      out.write("        {\n");
      out.write("            if (window.confirm(\"");
      out.print(austinContext.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT,  new Object[] {(timeout/60)+""}));
      out.write("\"))\n");
      out.write("            {\n");
      out.write("                var f = document.reset_session_form;\n");
      out.write("                f.submit();\n");
      out.write("                window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((max_inactive_interval-timeout)*1000);
      out.write(");\n");
      out.write("            }\n");
      out.write("        }\n");
      out.write("        else\n");
      out.write("        {\n");
      out.write("            window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((max_inactive_interval-timeout)*1000);
      out.write("-timeSinceLastPost);\n");
      out.write("        }\n");
      out.write("    }\n");
      out.write("\n");
      // Path for browsers without the IE4 flag. It opens a 100x100 centred popup, writes a form
      // plus a confirm script into it, and closes it. The message is escaped for JS here because
      // it lands inside a single-quoted writeln argument.
      out.write("    function resetTrigoSessionPopup(a) {\n");
      out.write("        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n");
      out.write("        if (timeSinceLastPost >= ");
      out.print((max_inactive_interval-timeout)*1000);
      out.write(")\n");
      out.write("        {\n");
      out.write("            h = 100;\n");
      out.write("            w = 100;\n");
      // Centres the popup: with an available height of 900, y = (900-100)/2 = 400. When
      // availHeight is missing, the popup goes to 0.
      out.write("            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n");
      out.write("            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n");
      out.write("            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n");
      out.write("\n");
      out.write("            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n");
      out.write("            reset_session_window.document.writeln('<html><body>');\n");
      out.write("            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n");
      out.write("            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n");
      out.write("            reset_session_window.document.writeln('    if (window.confirm(\"");
      out.print(StringUtils.escapeForJS(austinContext.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT,  new Object[] {(timeout/60)+""})));
      out.write("\"))');\n");
      out.write("            reset_session_window.document.writeln('    {');\n");
      out.write("            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n");
      out.write("            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((max_inactive_interval-timeout)*1000);
      out.write(");');\n");
      out.write("            reset_session_window.document.writeln('    }');\n");
      out.write("            reset_session_window.document.writeln('<\\/script>');\n");
      out.write("            reset_session_window.document.writeln('</body></html>');\n");
      out.write("            reset_session_window.close();\n");
      out.write("        }\n");
      out.write("        else\n");
      out.write("        {\n");
      out.write("            window.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((max_inactive_interval-timeout)*1000);
      out.write("-timeSinceLastPost);\n");
      out.write("        }\n");
      out.write("    }\n");
      out.write("\n");
      // The form targets a zero-size hidden iframe, so submitting it refreshes the session without
      // navigating the visible page.
      out.write("    if (IE4)\n");
      out.write("    {\n");
      out.write("        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n");
      out.write("        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n");
      out.write("        document.writeln(\" action='/blank.jsp'></form>\");\n");
      out.write("        window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((max_inactive_interval-timeout)*1000);
      out.write(");\n");
      out.write("    }\n");
      out.write("    else\n");
      out.write("    {\n");
      out.write("        window.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((max_inactive_interval-timeout)*1000);
      out.write(");\n");
      out.write("    }\n");
      out.write("</script>\n");
      out.write("\n");
      out.write("<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n");
      out.write("\n");
      out.print(UtilBean.getToolbarPos());
      out.write("\n");
      out.write("\n");
      out.write("<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n");
      out.write("\n");
      out.write("<style type=\"text/css\">\n");
      out.write(".coolButton\t{width: 20; height: 20; margin: 1px;}\n");
      out.write("</style>\n");
      out.write("\n");
      out.write("</head>\n");
      out.write("\n");
      out.write("<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");
  
// Builds a one-row table of breadcrumb cells. crumbs always holds the cells from the current level
// down to this page.
StringBuffer pathofactivepage = new StringBuffer();
StringBuffer crumbs = new StringBuffer();
TopMenu2 tm2 = austinContext.getMenu(subMenu);

// The colour scheme supplies the separator image placed between breadcrumb cells.
IColorScheme csl = austinContext.getGUIContext().getColorScheme(tm2.getColorSchemeName());

pathofactivepage.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
crumbs.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
crumbs.append("<b><font color='#111111'>");
// The innermost crumb is bold text with no link and takes the remaining width (100%).
crumbs.append( tm2.getMainPageName() );  //can't be link, it's the title of a list of subpages
crumbs.append("</font></b></td>");

// Walks up to the root, prepending each ancestor: temp keeps the cells built so far, and a fresh
// buffer receives the ancestor link, a separator, then temp. For C under B under root A, the
// result is A, sep, B, sep, C. The root is labelled with getName(); lower levels use
// getMainPageName().
while (tm2.getParentMenu() != null)
{
  tm2 = tm2.getParentMenu();
  String menuName = (null == tm2.getParentMenu()) ? tm2.getName() : tm2.getMainPageName();
  StringBuffer temp = crumbs; //store previous level to be appended after adding current one
  crumbs = new StringBuffer();
  crumbs.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='");
  crumbs.append( austinContext.getPageURL(tm2.getMainPageId()) );
  crumbs.append("'><b><font color='#111111'>");
  crumbs.append( menuName );
  crumbs.append("</font></b></a></td>");
  crumbs.append("<td valign='middle'>" + csl.getSeparatorImgTag() + "</td>");
  crumbs.append(temp);
}

pathofactivepage.append(crumbs);
pathofactivepage.append("</tr></table>");

      out.write("\n");
      // Wrapper whose width tracks the body's client width through a CSS expression.
      out.write("\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n");
      out.write("\n");
      out.write("<script language='JavaScript'>\n");
      out.write("\n");
      // Defaults for the bookmark variables, so they exist even when the page is neither addable
      // nor bookmarkable.
      out.write("var page_bookmark_mylinks_extra = '';\n");
      out.write("var page_bookmark_mylinks_title = '';\n");
      out.write("var page_bookmark_mylinks_submenu_id = '';\n");
      out.write("var page_bookmark_mylinks_groupid = '';\n");
// A bookmark link is offered only for pages flagged addable or bookmarkable.
if (austinContext.getPageAddFlag(subMenu) || austinContext.getPageBookmarkableFlag(subMenu))
{
  StringBuffer page_bookmark_mylinks_tmp = new StringBuffer();

  page_bookmark_mylinks_tmp.append("<a class=popupMenu target=rightframe ");
  page_bookmark_mylinks_tmp.append("href=\"");
  page_bookmark_mylinks_tmp.append(austinContext.getPageURL(subMenu));

  // Preserve query string if necessary
  String temp = null;
  // Rebuilds the query string from the request parameters, URL-encoding names and values in UTF-8;
  // only the first value of each name is kept, and a null value becomes "". For example, a=1 and
  // b="x y" give "?a=1&b=x+y". With no parameters, the bare page URL is used.
  Enumeration e = request.getParameterNames();

  if (e.hasMoreElements())
  {
    page_bookmark_mylinks_tmp.append("?");
    temp = (String)e.nextElement();
    page_bookmark_mylinks_tmp.append(URLEncoder.encode(temp, "UTF-8"));
    page_bookmark_mylinks_tmp.append("=");
    page_bookmark_mylinks_tmp.append(URLEncoder.encode(StringUtils.checkString(request.getParameter(temp), ""), "UTF-8"));
    while (e.hasMoreElements())
    {
      page_bookmark_mylinks_tmp.append("&");
      temp = (String)e.nextElement();
      page_bookmark_mylinks_tmp.append(URLEncoder.encode(temp, "UTF-8"));
      page_bookmark_mylinks_tmp.append("=");
      page_bookmark_mylinks_tmp.append(URLEncoder.encode(StringUtils.checkString(request.getParameter(temp), ""), "UTF-8"));
    }
  } 

  page_bookmark_mylinks_tmp.append("\">");
  page_bookmark_mylinks_tmp.append("<td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
  page_bookmark_mylinks_tmp.append(austinContext.getPageTitle(subMenu) );
  page_bookmark_mylinks_tmp.append("</td></a>");

  String page_bookmark_mylinks_extra = page_bookmark_mylinks_tmp.toString();

      out.write("\n");
      out.write("   page_bookmark_mylinks_submenu_id = '");
      // Publishes the page id string for other scripts that read page_bookmark_mylinks_submenu_id.
      out.print(austinContext.getPageId(subMenu) );
      out.write("';\n");
      // Walks three levels of first child frames from the top window to reach a left frame. The
      // link is added only when every frame and the LastVisitedModule instance exist; otherwise
      // nothing happens.
      out.write("   var trigoframe = top.frames[0];\n");
      out.write("    if (trigoframe != null)\n");
      out.write("    {\n");
      out.write("        var contentframe = trigoframe.frames[0];\n");
      out.write("        if (contentframe != null)\n");
      out.write("        {\n");
      out.write("           var leftfrm = contentframe.frames[0];\n");
      out.write("           if (leftfrm != null\n");
      out.write("               && leftfrm.LastVisitedModule != null\n");
      out.write("               && leftfrm.LastVisitedModule.instance != null)\n");
      out.write("           {\n");
      out.write("               leftfrm.LastVisitedModule.instance.addLink('");
      out.print(subMenu);
      out.write("', '");
      // The link markup is escaped for JS because it is placed inside a single-quoted argument.
      out.print(StringUtils.escapeForJS(page_bookmark_mylinks_extra));
      out.write("');\n");
      out.write("           }\n");
      out.write("        }\n");
      out.write("    }\n");
  }

      out.write("\n");
      out.write("\n");
      out.write("if (window.parent)\n");
      out.write("{\n");
      out.write("    if (window.parent.document.getElementById(\"path_of_active_page\"))\n");
      out.write("    {\n");
      // Copies the breadcrumb into the parent document's path_of_active_page element, if that
      // element exists. The attributes written by the breadcrumb builder use single quotes, which
      // keeps them inside this double-quoted literal.
      out.write("        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
      out.print(pathofactivepage.toString());
      out.write("\";\n");
      out.write("    }\n");
      out.write("}\n");
      out.write("\n");
      out.write("</script>\n");
      out.write("\n");

// Hidden fields that expose the numeric page index and the page id string to client scripts.
out.println("<input type=hidden name=pageId value='" + subMenu + "'>");
out.println("<input type=hidden name=pageStr value='" + austinContext.getPageId(subMenu) + "'>");

ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + austinContext.getPageURL(subMenu));

ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + austinContext.getPageURL(subMenu));		

// When the security check earlier marked the page invalid, a warning paragraph replaces the whole
// site map, and the flag is then reset to valid.
if (false == austinContext.isValid())
{
  out.println(austinContext.getGUIContext().getLook().startParagraph(subMenu, austinContext.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1));
  
  out.println(austinContext.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString()
      + "<br>");
  out.println(austinContext.getGUIContext().getLook().endParagraph());
  austinContext.setValid(true);
}
else
{

      out.write("\n");
      out.write("\n<script>\n");
      // Called without new, so in a browser "this" is the global window. SMARTRENDERER therefore
      // ends up as the window carrying the two escaped messages.
      out.write("function smartrenderer()\n");
      out.write("{\n");
      out.write("  this.SYNC_FAIL_JS = \"");
      out.print(StringUtils.escapeForJS(austinContext.getMessage(1974).toString()));
      out.write("\";\n");
      out.write("  this.ITEM_MODIFIED_JS = \"");
      out.print(StringUtils.escapeForJS(austinContext.getMessage(9577).toString()));
      out.write("\";\n");
      out.write("  return this;\n");
      out.write("}\n");
      out.write("\n");
      out.write("var  SMARTRENDERER = smartrenderer();\n");
      out.write("\n");
      out.write("//to indicate if current user is in bidi region. \n");
      out.write("var isBidiUser = ");
      out.print(LocaleUtils.isBidiRegion(austinContext.getLocaleContext().getLocale()) ? "true" : "false");
      out.write(";\n");
      out.write("\n");
      out.write("//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n");
      out.write("//input more chars and then convert them to the final string.\n");
      out.write("var ignoreLengthCheck = ");
      // True only when the configured default locale is exactly "ja_JP".
      out.print(Const.DEFAULT_LOCALE.equals("ja_JP")? "true" : "false");
      out.write(";\n");
      out.write("\n");
      out.write("</script>\n");
      out.write("\n");
      out.write("\n<script src=\"/js/tree.js\"></script>\n<script>\n");
      // Client-side tree node. Passing a parent attaches the node immediately through
      // Node_addChild, so the parent variable must already be defined; the nested Java ifs below
      // print parents first for this reason.
      out.write("function PageNode(parentNode, name)\n");
      out.write("{\n");
      out.write("    this.name = name;\n");
      out.write("    this.parents = new Array();\n");
      out.write("    this.children = new Array();\n");
      out.write("    this.addChild = Node_addChild;\n");
      out.write("    this.toString = PageNode_toString;\n");
      out.write("    this.pic = IMG_ITEM;\n");
      out.write("    if (parentNode)\n");
      out.write("        parentNode.addChild(this);\n");
      out.write("}\n");
      out.write("\n");
      // Prefixes a non-breaking space to the label for indentation in the rendered tree.
      out.write("function PageNode_toString()\n");
      out.write("{\n");
      out.write("    return \"&nbsp;\" + this.name;\n");
      out.write("}\n");
      out.write("</script>\n");

   // one tree per top-level menu; a page and its subtree only appear if the user may view it
   if (checkIfViewableTop(0))
{
     // Each block opens a script, declares the root, then one var per visible page. A child is
     // tested only inside its parent's if, so a hidden parent hides its whole subtree. Names add
     // "_" plus an odd index per level: n7_3_1 is the first child of n7_3.
     out.println("<script>");
     // The root is labelled with the name of top menu 0 and links to page 72, which is also listed
     // as its first child, n7_1.
     out.println(displayIfViewableTop(0,72,"n7",null));
     if (checkIfViewable(72)) { out.println(displayIfViewable(72,"n7_1","n7")); } 
     if (checkIfViewable(357)) { out.println(displayIfViewable(357,"n7_3","n7"));
     	if (checkIfViewable(362)) { out.println(displayIfViewable(362,"n7_3_1","n7_3"));
     		if (checkIfViewable(356)) { out.println(displayIfViewable(356,"n7_3_1_1","n7_3_1")); } 
     		if (checkIfViewable(358)) { out.println(displayIfViewable(358,"n7_3_1_3","n7_3_1")); } 
     	}
     }
     if (checkIfViewable(73)) { out.println(displayIfViewable(73,"n7_5","n7"));
     	if (checkIfViewable(76)) { out.println(displayIfViewable(76,"n7_5_1","n7_5")); } 
     	if (checkIfViewable(83)) { out.println(displayIfViewable(83,"n7_5_3","n7_5")); } 
     	if (checkIfViewable(84)) { out.println(displayIfViewable(84,"n7_5_5","n7_5")); } 
     	if (checkIfViewable(85)) { out.println(displayIfViewable(85,"n7_5_7","n7_5")); } 
     	if (checkIfViewable(296)) { out.println(displayIfViewable(296,"n7_5_9","n7_5")); } 
     	if (checkIfViewable(256)) { out.println(displayIfViewable(256,"n7_5_11","n7_5")); } 
     }
     if (checkIfViewable(75)) { out.println(displayIfViewable(75,"n7_7","n7")); } 
     if (checkIfViewable(241)) { out.println(displayIfViewable(241,"n7_9","n7")); } 
     if (checkIfViewable(198)) { out.println(displayIfViewable(198,"n7_11","n7")); } 
     if (checkIfViewable(78)) { out.println(displayIfViewable(78,"n7_13","n7")); } 
     if (checkIfViewable(263)) { out.println(displayIfViewable(263,"n7_15","n7")); } 
     if (checkIfViewable(353)) { out.println(displayIfViewable(353,"n7_17","n7")); } 
     out.write("\n");
     out.write("</script>\n");
     // The look opens a titled paragraph around the tree, with the top menu name as its heading.
     out.print(austinContext.getGUIContext().getLook().startParagraph(72, austinContext.getPageName(0), 72, null, true));
     out.write("\n");
     out.write("<script>\n");
     out.write("document.write(\"<table cellspacing=0 cellpadding=0 border=0>\")\n");
     // Rendering happens in the browser after all nodes of this tree are declared. displayNode
     // produces table rows from n7 down.
     out.write("document.write(displayNode(n7, \"\", true, true))\n");
     out.write("document.write(\"</table><P>\")\n");
     out.write("</script>\n");
     out.print(austinContext.getGUIContext().getLook().endParagraph());
     out.write("\n");
}

   // Second tree. The root links to page 115, which also appears deeper as n15_1_1 under page 340.
   if (checkIfViewableTop(1))
{
     out.println("<script>");
     out.println(displayIfViewableTop(1,115,"n15",null));
     if (checkIfViewable(340)) { out.println(displayIfViewable(340, "n15_1", "n15"));
     	if (checkIfViewable(115)) { out.println(displayIfViewable(115, "n15_1_1", "n15_1")); } 
     	if (checkIfViewable(88)) { out.println(displayIfViewable(88, "n15_1_3", "n15_1")); } 
     	if (checkIfViewable(89)) { out.println(displayIfViewable(89, "n15_1_5", "n15_1")); } 
     	if (checkIfViewable(90)) { out.println(displayIfViewable(90, "n15_1_7", "n15_1")); } 
     	if (checkIfViewable(68)) { out.println(displayIfViewable(68, "n15_1_9", "n15_1"));
     		if (checkIfViewable(117)) { out.println(displayIfViewable(117, "n15_1_9_1", "n15_1_9")); } 
     		if (checkIfViewable(127)) { out.println(displayIfViewable(127, "n15_1_9_3", "n15_1_9")); } 
     		if (checkIfViewable(157)) { out.println(displayIfViewable(157, "n15_1_9_5", "n15_1_9")); } 
     		if (checkIfViewable(128)) { out.println(displayIfViewable(128, "n15_1_9_7", "n15_1_9")); } 
     		if (checkIfViewable(129)) { out.println(displayIfViewable(129, "n15_1_9_9", "n15_1_9")); } 
     		if (checkIfViewable(58)) { out.println(displayIfViewable(58, "n15_1_9_11", "n15_1_9")); } 
     		if (checkIfViewable(59)) { out.println(displayIfViewable(59, "n15_1_9_13", "n15_1_9")); } 
     		if (checkIfViewable(130)) { out.println(displayIfViewable(130, "n15_1_9_15", "n15_1_9")); } 
     		if (checkIfViewable(132)) { out.println(displayIfViewable(132, "n15_1_9_17", "n15_1_9")); } 
     		if (checkIfViewable(167)) { out.println(displayIfViewable(167, "n15_1_9_19", "n15_1_9")); } 
     		if (checkIfViewable(158)) { out.println(displayIfViewable(158, "n15_1_9_21", "n15_1_9")); } 
     		if (checkIfViewable(81)) { out.println(displayIfViewable(81, "n15_1_9_23", "n15_1_9")); } 
     		if (checkIfViewable(82)) { out.println(displayIfViewable(82, "n15_1_9_25", "n15_1_9")); } 
     	}
     	if (checkIfViewable(116)) { out.println(displayIfViewable(116, "n15_1_11", "n15_1")); } 
     	if (checkIfViewable(65)) { out.println(displayIfViewable(65, "n15_1_13", "n15_1")); } 
     	if (checkIfViewable(66)) { out.println(displayIfViewable(66, "n15_1_15", "n15_1")); } 
     	if (checkIfViewable(111)) { out.println(displayIfViewable(111, "n15_1_17", "n15_1"));
     		if (checkIfViewable(159)) { out.println(displayIfViewable(159, "n15_1_17_1", "n15_1_17")); } 
     		if (checkIfViewable(112)) { out.println(displayIfViewable(112, "n15_1_17_3", "n15_1_17")); } 
     		if (checkIfViewable(187)) { out.println(displayIfViewable(187, "n15_1_17_5", "n15_1_17")); } 
     	}
     	if (checkIfViewable(160)) { out.println(displayIfViewable(160, "n15_1_19", "n15_1"));
     		if (checkIfViewable(133)) { out.println(displayIfViewable(133, "n15_1_19_1", "n15_1_19")); } 
     		if (checkIfViewable(162)) { out.println(displayIfViewable(162, "n15_1_19_3", "n15_1_19")); } 
     		if (checkIfViewable(163)) { out.println(displayIfViewable(163, "n15_1_19_5", "n15_1_19")); } 
     	}
     	if (checkIfViewable(165)) { out.println(displayIfViewable(165, "n15_1_21", "n15_1")); } 
     	if (checkIfViewable(161)) { out.println(displayIfViewable(161, "n15_1_23", "n15_1")); } 
     	if (checkIfViewable(120)) { out.println(displayIfViewable(120, "n15_1_25", "n15_1")); } 
     	if (checkIfViewable(174)) { out.println(displayIfViewable(174, "n15_1_27", "n15_1"));
     		if (checkIfViewable(175)) { out.println(displayIfViewable(175, "n15_1_27_1", "n15_1_27")); } 
     		if (checkIfViewable(176)) { out.println(displayIfViewable(176, "n15_1_27_3", "n15_1_27")); } 
     	}
     }
     if (checkIfViewable(110)) { out.println(displayIfViewable(110, "n15_3", "n15"));
     	if (checkIfViewable(123)) { out.println(displayIfViewable(123, "n15_3_1", "n15_3")); } 
     	if (checkIfViewable(122)) { out.println(displayIfViewable(122, "n15_3_3", "n15_3")); } 
     	if (checkIfViewable(118)) { out.println(displayIfViewable(118, "n15_3_5", "n15_3")); } 
     	if (checkIfViewable(119)) { out.println(displayIfViewable(119, "n15_3_7", "n15_3")); } 
     	if (checkIfViewable(113)) { out.println(displayIfViewable(113, "n15_3_9", "n15_3")); } 
     	if (checkIfViewable(107)) { out.println(displayIfViewable(107, "n15_3_11", "n15_3")); } 
     	if (checkIfViewable(108)) { out.println(displayIfViewable(108, "n15_3_13", "n15_3")); } 
     	if (checkIfViewable(343)) { out.println(displayIfViewable(343, "n15_3_15", "n15_3"));
     		if (checkIfViewable(124)) { out.println(displayIfViewable(124, "n15_3_15_1", "n15_3_15")); } 
     		if (checkIfViewable(109)) { out.println(displayIfViewable(109, "n15_3_15_3", "n15_3_15")); } 
     		if (checkIfViewable(125)) { out.println(displayIfViewable(125, "n15_3_15_5", "n15_3_15")); } 
     	}
     }
     if (checkIfViewable(341)) { out.println(displayIfViewable(341,"n15_5","n15"));
     	if (checkIfViewable(142)) { out.println(displayIfViewable(142,"n15_5_1","n15_5")); } 
     	if (checkIfViewable(143)) { out.println(displayIfViewable(143,"n15_5_3","n15_5")); } 
     	if (checkIfViewable(144)) { out.println(displayIfViewable(144,"n15_5_5","n15_5"));
     		if (checkIfViewable(156)) { out.println(displayIfViewable(156,"n15_5_5_1","n15_5_5")); } 
     		if (checkIfViewable(145)) { out.println(displayIfViewable(145,"n15_5_5_3","n15_5_5")); } 
     	}
     	if (checkIfViewable(166)) { out.println(displayIfViewable(166,"n15_5_7","n15_5")); } 
     	if (checkIfViewable(168)) { out.println(displayIfViewable(168,"n15_5_9","n15_5")); } 
     	if (checkIfViewable(169)) { out.println(displayIfViewable(169,"n15_5_11","n15_5")); } 
     }
     if (checkIfViewable(335)) { out.println(displayIfViewable(335,"n15_7","n15"));
     	if (checkIfViewable(299)) { out.println(displayIfViewable(299,"n15_7_1","n15_7")); } 
     	if (checkIfViewable(300)) { out.println(displayIfViewable(300,"n15_7_3","n15_7")); } 
     	if (checkIfViewable(301)) { out.println(displayIfViewable(301,"n15_7_5","n15_7")); } 
     	if (checkIfViewable(104)) { out.println(displayIfViewable(104,"n15_7_7","n15_7"));
     		if (checkIfViewable(105)) { out.println(displayIfViewable(105,"n15_7_7_1","n15_7_7")); } 
     		if (checkIfViewable(106)) { out.println(displayIfViewable(106,"n15_7_7_3","n15_7_7")); } 
     	}
     	if (checkIfViewable(303)) { out.println(displayIfViewable(303,"n15_7_9","n15_7")); } 
     }
     if (checkIfViewable(344)) { out.println(displayIfViewable(344,"n15_9","n15"));
     	if (checkIfViewable(306)) { out.println(displayIfViewable(306,"n15_9_1","n15_9")); } 
     	if (checkIfViewable(307)) { out.println(displayIfViewable(307,"n15_9_3","n15_9")); } 
     	if (checkIfViewable(311)) { out.println(displayIfViewable(311,"n15_9_5","n15_9")); } 
     	if (checkIfViewable(309)) { out.println(displayIfViewable(309,"n15_9_7","n15_9")); } 
     }
     out.write("\n");
     out.write("</script>\n");
     out.print(austinContext.getGUIContext().getLook().startParagraph(115, austinContext.getPageName(1), 115, null, true));
     out.write("\n");
     out.write("<script>\n");
     out.write("document.write(\"<table cellspacing=0 cellpadding=0 border=0>\")\n");
     out.write("document.write(displayNode(n15, \"\", true, true))\n");
     out.write("document.write(\"</table><P>\")\n");
     out.write("</script>\n");
     out.print(austinContext.getGUIContext().getLook().endParagraph());
     out.write("\n");
}

   // Third tree, rooted at n23 and linking to page 170. Variable names only need to be unique and
   // to match the parent argument; the jump from n23_11_3 to n23_11_7 has no effect.
   if (checkIfViewableTop(2))
{
     out.println("<script>");
     out.println(displayIfViewableTop(2,170,"n23",null));
     if (checkIfViewable(170)) { out.println(displayIfViewable(170,"n23_1","n23"));
     	if (checkIfViewable(171)) { out.println(displayIfViewable(171,"n23_1_1","n23_1")); } 
     	if (checkIfViewable(173)) { out.println(displayIfViewable(173,"n23_1_3","n23_1")); } 
     	if (checkIfViewable(172)) { out.println(displayIfViewable(172,"n23_1_5","n23_1")); } 
     	if (checkIfViewable(139)) { out.println(displayIfViewable(139,"n23_1_7","n23_1")); } 
     	if (checkIfViewable(140)) { out.println(displayIfViewable(140,"n23_1_9","n23_1")); } 
     }
     if (checkIfViewable(177)) { out.println(displayIfViewable(177,"n23_3","n23"));
     	if (checkIfViewable(178)) { out.println(displayIfViewable(178,"n23_3_1","n23_3")); } 
     	if (checkIfViewable(141)) { out.println(displayIfViewable(141,"n23_3_3","n23_3")); } 
     }
     if (checkIfViewable(279)) { out.println(displayIfViewable(279,"n23_5","n23"));
     	if (checkIfViewable(280)) { out.println(displayIfViewable(280,"n23_5_1","n23_5"));
     		if (checkIfViewable(134)) { out.println(displayIfViewable(134,"n23_5_1_1","n23_5_1")); } 
     		if (checkIfViewable(136)) { out.println(displayIfViewable(136,"n23_5_1_3","n23_5_1")); } 
     	}
     	if (checkIfViewable(281)) { out.println(displayIfViewable(281,"n23_5_3","n23_5")); } 
     	if (checkIfViewable(135)) { out.println(displayIfViewable(135,"n23_5_5","n23_5")); } 
     }
     if (checkIfViewable(282)) { out.println(displayIfViewable(282,"n23_7","n23"));
     	if (checkIfViewable(283)) { out.println(displayIfViewable(283,"n23_7_1","n23_7")); } 
     	if (checkIfViewable(285)) { out.println(displayIfViewable(285,"n23_7_3","n23_7")); } 
     	if (checkIfViewable(284)) { out.println(displayIfViewable(284,"n23_7_5","n23_7"));
     		if (checkIfViewable(286)) { out.println(displayIfViewable(286,"n23_7_5_1","n23_7_5"));
     			if (checkIfViewable(287)) { out.println(displayIfViewable(287,"n23_7_5_1_1","n23_7_5_1")); }
     		}
     	}
     	if (checkIfViewable(288)) { out.println(displayIfViewable(288,"n23_7_7","n23_7")); } 
     }
     if (checkIfViewable(289)) { out.println(displayIfViewable(289,"n23_9","n23"));
     	if (checkIfViewable(290)) { out.println(displayIfViewable(290,"n23_9_1","n23_9")); } 
     	if (checkIfViewable(292)) { out.println(displayIfViewable(292,"n23_9_3","n23_9")); } 
     	if (checkIfViewable(291)) { out.println(displayIfViewable(291,"n23_9_5","n23_9")); } 
     }
     if (checkIfViewable(312)) { out.println(displayIfViewable(312,"n23_11","n23"));
     	if (checkIfViewable(188)) { out.println(displayIfViewable(188,"n23_11_1","n23_11"));
     		if (checkIfViewable(189)) { out.println(displayIfViewable(189,"n23_11_1_1","n23_11_1")); }
     	}
     	if (checkIfViewable(313)) { out.println(displayIfViewable(313,"n23_11_3","n23_11")); } 
     	if (checkIfViewable(314)) { out.println(displayIfViewable(314,"n23_11_7","n23_11")); } 
     	if (checkIfViewable(315)) { out.println(displayIfViewable(315,"n23_11_9","n23_11")); } 
     	if (checkIfViewable(316)) { out.println(displayIfViewable(316,"n23_11_11","n23_11")); } 
     	if (checkIfViewable(297)) { out.println(displayIfViewable(297,"n23_11_13","n23_11")); } 
     	if (checkIfViewable(298)) { out.println(displayIfViewable(298,"n23_11_15","n23_11")); } 
     }
     if (checkIfViewable(345)) { out.println(displayIfViewable(345,"n23_13","n23"));
     	if (checkIfViewable(121)) { out.println(displayIfViewable(121,"n23_13_1","n23_13")); } 
     	if (checkIfViewable(91)) { out.println(displayIfViewable(91,"n23_13_3","n23_13")); } 
     }
     if (checkIfViewable(346)) { out.println(displayIfViewable(346,"n23_15","n23"));
     	if (checkIfViewable(79)) { out.println(displayIfViewable(79,"n23_15_1","n23_15")); } 
     	if (checkIfViewable(126)) { out.println(displayIfViewable(126,"n23_15_3","n23_15"));
     		if (checkIfViewable(302)) { out.println(displayIfViewable(302,"n23_15_3_1","n23_15_3")); }
     	}
     	if (checkIfViewable(80)) { out.println(displayIfViewable(80,"n23_15_5","n23_15")); } 
     }
     if (checkIfViewable(179)) { out.println(displayIfViewable(179,"n23_17","n23")); } 
     out.write("\n");
     out.write("</script>\n");
     out.print(austinContext.getGUIContext().getLook().startParagraph(170, austinContext.getPageName(2), 170, null, true));
     out.write("\n");
     out.write("<script>\n");
     out.write("document.write(\"<table cellspacing=0 cellpadding=0 border=0>\")\n");
     out.write("document.write(displayNode(n23, \"\", true, true))\n");
     out.write("document.write(\"</table><P>\")\n");
     out.write("</script>\n");
     out.print(austinContext.getGUIContext().getLook().endParagraph());
     out.write("\n");
}

   // Fourth tree. The root links to page 231, which sits two levels down as n31_1_1.
   if (checkIfViewableTop(3))
{
     out.println("<script>");
     out.println(displayIfViewableTop(3,231,"n31",null));
     if (checkIfViewable(228)) { out.println(displayIfViewable(228,"n31_1","n31"));
     	if (checkIfViewable(231)) { out.println(displayIfViewable(231,"n31_1_1","n31_1"));
     		if (checkIfViewable(232)) { out.println(displayIfViewable(232,"n31_1_1_1","n31_1_1")); }
     		if (checkIfViewable(229)) { out.println(displayIfViewable(229,"n31_1_1_3","n31_1_1")); }
     		if (checkIfViewable(294)) { out.println(displayIfViewable(294,"n31_1_1_5","n31_1_1")); }
     		if (checkIfViewable(295)) { out.println(displayIfViewable(295,"n31_1_1_7","n31_1_1")); }
     		if (checkIfViewable(226)) { out.println(displayIfViewable(226,"n31_1_1_9","n31_1_1")); }
     	}
     	if (checkIfViewable(230)) { out.println(displayIfViewable(230,"n31_1_3","n31_1")); } 
     	if (checkIfViewable(227)) { out.println(displayIfViewable(227,"n31_1_5","n31_1"));
     		if (checkIfViewable(233)) { out.println(displayIfViewable(233,"n31_1_5_1","n31_1_5")); } 
     		if (checkIfViewable(234)) { out.println(displayIfViewable(234,"n31_1_5_3","n31_1_5")); } 
     		if (checkIfViewable(235)) { out.println(displayIfViewable(235,"n31_1_5_5","n31_1_5")); } 
     		if (checkIfViewable(236)) { out.println(displayIfViewable(236,"n31_1_5_7","n31_1_5")); } 
     		if (checkIfViewable(238)) { out.println(displayIfViewable(238,"n31_1_5_9","n31_1_5")); } 
     		if (checkIfViewable(237)) { out.println(displayIfViewable(237,"n31_1_5_11","n31_1_5")); } 
     	}
     }
     if (checkIfViewable(93)) { out.println(displayIfViewable(93,"n31_3","n31"));
     	if (checkIfViewable(94)) { out.println(displayIfViewable(94,"n31_3_1","n31_3")); } 
     	if (checkIfViewable(98)) { out.println(displayIfViewable(98,"n31_3_3","n31_3"));
     		if (checkIfViewable(264)) { out.println(displayIfViewable(264,"n31_3_3_1","n31_3_3")); } 
     		if (checkIfViewable(99)) { out.println(displayIfViewable(99,"n31_3_3_3","n31_3_3")); } 
     		if (checkIfViewable(100)) { out.println(displayIfViewable(100,"n31_3_3_5","n31_3_3")); } 
     		if (checkIfViewable(102)) { out.println(displayIfViewable(102,"n31_3_3_7","n31_3_3")); } 
     		if (checkIfViewable(61)) { out.println(displayIfViewable(61,"n31_3_3_9","n31_3_3")); } 
     		if (checkIfViewable(60)) { out.println(displayIfViewable(60,"n31_3_3_11","n31_3_3")); } 
     	}
     	if (checkIfViewable(266)) { out.println(displayIfViewable(266,"n31_3_5","n31_3")); } 
     	if (checkIfViewable(265)) { out.println(displayIfViewable(265,"n31_3_7","n31_3")); } 
     	if (checkIfViewable(347)) { out.println(displayIfViewable(347,"n31_3_9","n31_3"));
     		if (checkIfViewable(96)) { out.println(displayIfViewable(96,"n31_3_9_1","n31_3_9")); } 
     		if (checkIfViewable(97)) { out.println(displayIfViewable(97,"n31_3_9_3","n31_3_9")); } 
     	}
     }
     if (checkIfViewable(348)) { out.println(displayIfViewable(348,"n31_5","n31"));
     	if (checkIfViewable(339)) { out.println(displayIfViewable(339,"n31_5_1","n31_5")); } 
     	if (checkIfViewable(337)) { out.println(displayIfViewable(337,"n31_5_3","n31_5")); } 
     }
     if (checkIfViewable(336)) { out.println(displayIfViewable(336,"n31_7","n31"));
     	if (checkIfViewable(95)) { out.println(displayIfViewable(95,"n31_7_1","n31_7")); } 
     	if (checkIfViewable(192)) { out.println(displayIfViewable(192,"n31_7_3","n31_7")); } 
     }
     if (checkIfViewable(191)) { out.println(displayIfViewable(191,"n31_9","n31"));
     	if (checkIfViewable(200)) { out.println(displayIfViewable(200,"n31_9_1","n31_9"));
     		if (checkIfViewable(195)) { out.println(displayIfViewable(195,"n31_9_1_1","n31_9_1")); } 
     		if (checkIfViewable(239)) { out.println(displayIfViewable(239,"n31_9_1_3","n31_9_1"));
     			if (checkIfViewable(240)) { out.println(displayIfViewable(240,"n31_9_1_3_1","n31_9_1_3")); }
     		}
     	}
     	if (checkIfViewable(196)) { out.println(displayIfViewable(196,"n31_9_3","n31_9"));
     		if (checkIfViewable(201)) { out.println(displayIfViewable(201,"n31_9_3_1","n31_9_3")); } 
     		if (checkIfViewable(202)) { out.println(displayIfViewable(202,"n31_9_3_3","n31_9_3")); } 
     		if (checkIfViewable(203)) { out.println(displayIfViewable(203,"n31_9_3_5","n31_9_3")); } 
     		if (checkIfViewable(209)) { out.println(displayIfViewable(209,"n31_9_3_7","n31_9_3")); } 
     		if (checkIfViewable(64)) { out.println(displayIfViewable(64,"n31_9_3_9","n31_9_3")); } 
     		if (checkIfViewable(208)) { out.println(displayIfViewable(208,"n31_9_3_11","n31_9_3")); } 
     	}
     	if (checkIfViewable(193)) { out.println(displayIfViewable(193,"n31_9_5","n31_9")); } 
     	if (checkIfViewable(349)) { out.println(displayIfViewable(349,"n31_9_7","n31_9"));
     		if (checkIfViewable(207)) { out.println(displayIfViewable(207,"n31_9_7_1","n31_9_7")); } 
     		if (checkIfViewable(206)) { out.println(displayIfViewable(206,"n31_9_7_3","n31_9_7")); } 
     		if (checkIfViewable(204)) { out.println(displayIfViewable(204,"n31_9_7_5","n31_9_7")); } 
     		if (checkIfViewable(205)) { out.println(displayIfViewable(205,"n31_9_7_7","n31_9_7")); } 
     	}
     	if (checkIfViewable(350)) { out.println(displayIfViewable(350,"n31_9_9","n31_9"));
     		if (checkIfViewable(69)) { out.println(displayIfViewable(69,"n31_9_9_1","n31_9_9")); } 
     		if (checkIfViewable(62)) { out.println(displayIfViewable(62,"n31_9_9_3","n31_9_9")); } 
     		if (checkIfViewable(70)) { out.println(displayIfViewable(70,"n31_9_9_5","n31_9_9")); } 
     		if (checkIfViewable(63)) { out.println(displayIfViewable(63,"n31_9_9_7","n31_9_9")); } 
     	}
     	if (checkIfViewable(351)) { out.println(displayIfViewable(351,"n31_9_11","n31_9"));
     		if (checkIfViewable(210)) { out.println(displayIfViewable(210,"n31_9_11_1","n31_9_11")); } 
     		if (checkIfViewable(211)) { out.println(displayIfViewable(211,"n31_9_11_3","n31_9_11")); } 
     		if (checkIfViewable(212)) { out.println(displayIfViewable(212,"n31_9_11_5","n31_9_11")); } 
     	}
     	if (checkIfViewable(305)) { out.println(displayIfViewable(305,"n31_9_13","n31_9"));
     		if (checkIfViewable(304)) { out.println(displayIfViewable(304,"n31_9_13_1","n31_9_13")); } 
     	}
     	// Page 86 is this page's own index, so the site map lists itself along with its children
     	// here.
     	if (checkIfViewable(86)) { out.println(displayIfViewable(86,"n31_9_15","n31_9"));
     		if (checkIfViewable(87)) { out.println(displayIfViewable(87,"n31_9_15_1","n31_9_15")); } 
     		if (checkIfViewable(323)) { out.println(displayIfViewable(323,"n31_9_15_3","n31_9_15")); } 
     		if (checkIfViewable(331)) { out.println(displayIfViewable(331,"n31_9_15_5","n31_9_15")); } 
     		if (checkIfViewable(328)) { out.println(displayIfViewable(328,"n31_9_15_7","n31_9_15")); } 
     		if (checkIfViewable(225)) { out.println(displayIfViewable(225,"n31_9_15_9","n31_9_15")); } 
     		if (checkIfViewable(74)) { out.println(displayIfViewable(74,"n31_9_15_11","n31_9_15")); } 
     	}
     }
     if (checkIfViewable(254)) { out.println(displayIfViewable(254,"n31_11","n31"));
     	if (checkIfViewable(253)) { out.println(displayIfViewable(253,"n31_11_1","n31_11"));
     		if (checkIfViewable(259)) { out.println(displayIfViewable(259,"n31_11_1_1","n31_11_1")); } 
     	}
     	if (checkIfViewable(252)) { out.println(displayIfViewable(252,"n31_11_3","n31_11"));
     		if (checkIfViewable(261)) { out.println(displayIfViewable(261,"n31_11_3_1","n31_11_3")); } 
     	}
     	if (checkIfViewable(255)) { out.println(displayIfViewable(255,"n31_11_5","n31_11"));
     		if (checkIfViewable(260)) { out.println(displayIfViewable(260,"n31_11_5_1","n31_11_5")); } 
     	}
     }
     if (checkIfViewable(352)) { out.println(displayIfViewable(352,"n31_13","n31"));
     	if (checkIfViewable(319)) { out.println(displayIfViewable(319,"n31_13_1","n31_13")); } 
     	if (checkIfViewable(318)) { out.println(displayIfViewable(318,"n31_13_3","n31_13")); } 
     }
     if (checkIfViewable(268)) { out.println(displayIfViewable(268,"n31_15","n31"));
     	if (checkIfViewable(269)) { out.println(displayIfViewable(269,"n31_15_1","n31_15"));
     		if (checkIfViewable(273)) { out.println(displayIfViewable(273,"n31_15_1_1","n31_15_1")); } 
     		if (checkIfViewable(274)) { out.println(displayIfViewable(274,"n31_15_1_3","n31_15_1")); } 
     		if (checkIfViewable(275)) { out.println(displayIfViewable(275,"n31_15_1_5","n31_15_1")); } 
     		if (checkIfViewable(67)) { out.println(displayIfViewable(67,"n31_15_1_7","n31_15_1")); } 
     		if (checkIfViewable(276)) { out.println(displayIfViewable(276,"n31_15_1_9","n31_15_1")); } 
     		if (checkIfViewable(277)) { out.println(displayIfViewable(277,"n31_15_1_11","n31_15_1")); } 
     		if (checkIfViewable(272)) { out.println(displayIfViewable(272,"n31_15_1_13","n31_15_1")); } 
     		if (checkIfViewable(271)) { out.println(displayIfViewable(271,"n31_15_1_15","n31_15_1")); } 
     	}
     	if (checkIfViewable(270)) { out.println(displayIfViewable(270,"n31_15_3","n31_15")); } 
     	if (checkIfViewable(278)) { out.println(displayIfViewable(278,"n31_15_5","n31_15")); } 
     }
     out.write("\n");
     out.write("</script>\n");
     out.print(austinContext.getGUIContext().getLook().startParagraph(231, austinContext.getPageName(3), 231, null, true));
     out.write("\n");
     out.write("<script>\n");
     out.write("document.write(\"<table cellspacing=0 cellpadding=0 border=0>\")\n");
     out.write("document.write(displayNode(n31, \"\", true, true))\n");
     out.write("document.write(\"</table><P>\")\n");
     out.write("</script>\n");
     out.print(austinContext.getGUIContext().getLook().endParagraph());
     out.write("\n");
}

   // Fifth and last tree, rooted at n39 and linking to page 216.
   if (checkIfViewableTop(4))
{
     out.println("<script>");
     out.println(displayIfViewableTop(4,216,"n39",null));
     if (checkIfViewable(258)) { out.println(displayIfViewable(258,"n39_1","n39")); } 
     if (checkIfViewable(215)) { out.println(displayIfViewable(215,"n39_3","n39"));
     	if (checkIfViewable(251)) { out.println(displayIfViewable(251,"n39_3_1","n39_3")); } 
     }
     if (checkIfViewable(216)) { out.println(displayIfViewable(216,"n39_5","n39"));
     	if (checkIfViewable(217)) { out.println(displayIfViewable(217,"n39_5_1","n39_5"));
     		if (checkIfViewable(218)) { out.println(displayIfViewable(218,"n39_5_1_1","n39_5_1")); } 
     	}
     	if (checkIfViewable(219)) { out.println(displayIfViewable(219,"n39_5_3","n39_5")); } 
     	if (checkIfViewable(220)) { out.println(displayIfViewable(220,"n39_5_5","n39_5")); } 
     	if (checkIfViewable(101)) { out.println(displayIfViewable(101,"n39_5_7","n39_5")); } 
     }
     if (checkIfViewable(223)) { out.println(displayIfViewable(223,"n39_7","n39")); } 
     if (checkIfViewable(249)) { out.println(displayIfViewable(249,"n39_9","n39"));
     	if (checkIfViewable(250)) { out.println(displayIfViewable(250,"n39_9_1","n39_9")); } 
     }
     if (checkIfViewable(197)) { out.println(displayIfViewable(197,"n39_11","n39")); } 
     if (checkIfViewable(363)) { out.println(displayIfViewable(363,"n39_13","n39")); } 
     if (checkIfViewable(54)) { out.println(displayIfViewable(54,"n39_15","n39")); } 
     if (checkIfViewable(55)) { out.println(displayIfViewable(55,"n39_17","n39")); } 
     if (checkIfViewable(56)) { out.println(displayIfViewable(56,"n39_19","n39")); } 
     if (checkIfViewable(57)) { out.println(displayIfViewable(57,"n39_21","n39")); } 
     if (checkIfViewable(214)) { out.println(displayIfViewable(214,"n39_23","n39")); } 
     if (checkIfViewable(213)) { out.println(displayIfViewable(213,"n39_25","n39")); } 
     if (checkIfViewable(329)) { out.println(displayIfViewable(329,"n39_27","n39")); } 
     out.write("\n");
     out.write("</script>\n");
     out.print(austinContext.getGUIContext().getLook().startParagraph(216, austinContext.getPageName(4), 216, null, true));
     out.write("\n");
     out.write("<script>\n");
     out.write("document.write(\"<table cellspacing=0 cellpadding=0 border=0>\")\n");
     out.write("document.write(displayNode(n39, \"\", true, true))\n");
     out.write("document.write(\"</table><P>\")\n");
     out.write("</script>\n");
     out.print(austinContext.getGUIContext().getLook().endParagraph());
     out.write("\n");
}

      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n<!-- start footer -->\n\n");
}
// Closes the body section on both the warning path and the site-map path.
ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + austinContext.getPageURL(subMenu));

      // Client time in milliseconds since the last initialTime, gathered into sPerformance.
      out.write("\n\n<script>\n");
      out.write("if (null != initialTime)\n");
      out.write("{\n");
      out.write("  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n");
      out.write("}\n");

try 
{
  // Server time from the timer created before the locale handling. It is appended to sPerformance
  // and recorded per page index. Any failure here is printed and does not abort the page.
  timer.stop();

  out.println("sPerformance += \"[Server (ms): " + timer.getDiff() + "]\";");

  AustinPerformance.update(subMenu, timer.getDiff());
} 
catch (Throwable e)
{
  e.printStackTrace();
}

      out.write("\n");
      // The measured times are written but not shown, because the alert line is output as a
      // comment.
      out.write("// alert(sPerformance);\n");
      out.write("</script>\n\n");
// The look adds its bottom row for this page before the body closes.
out.println( austinContext.getGUIContext().getLook().displayBottomRow(subMenu) );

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
} catch (Throwable any)
{
    // The user's locale setting, with "" when it is null. It is appended to a script that sends
    // the top window to the page behind Tools.getURL(71).
    String str = StringUtils.checkString (austinContext.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");

    String errorMsg = "<script language=\"JavaScript\">"+ "\n"+
                      "top.document.location.href = \"" + Tools.getURL(71) 
                      + "?locale="+str+"\""+"\n"+
                      "</script>" + "\n";
    try
    {
        // Only failures that are not AustinException get a log entry; AustinException goes
        // straight to the redirect script.
        if ((any instanceof AustinException) == false)
        {
          Logger.getLogger("jsp.footer").error(austinContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Not an AustinException" }), any);
        }
        // The stack trace replaces the redirect only when exception_visible is exactly "true" and
        // the context is Austin. In every other case the user is redirected.
        String mTrap = Configuration.getValue("exception_visible", "");
        if ("true".equals(mTrap) && austinContext.isAustin())
        {
          // The buffer grows past its initial 1000 characters as needed for long traces.
          CharArrayWriter oCaw = new CharArrayWriter(1000);
          PrintWriter oPw = new PrintWriter(oCaw);
          any.printStackTrace(oPw);
          errorMsg = UtilBean.showError(oCaw.toString());
          oPw.close();
        }
     }
     catch(Throwable t)
     {
     }
    finally
    {
      // Printed from finally, so either the redirect script or the trace display is written even
      // if logging or formatting failed; those errors are ignored.
      out.println(errorMsg);
    }
}
finally 
{
  try
  {
    // Cleans up the DB context, then closes the "Page::" perf section opened at the start.
    // useTransaction() is called before dump(), so the profile write runs in a transaction that is
    // committed below.
    ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();

  ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + austinContext.getPageURL(subMenu));

    ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
    // The id of the stored profile, used in the link of the optional Page Profile button.
    int profileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();

    try
    {
      // The button appears only when the session holds PERF_POPUP and showProfile is non-zero. A
      // failure only logs, so the commit still runs.
      if (austinContext.getSessionContext().getFromSession("PERF_POPUP") != null 
            && showProfile != 0)
      {
        String url = Tools.getURL(218) + "?profile_id=" + profileId; 
        String button = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>",
                                                   "onClick=\"openTrigoPopupWin('" + url + "'); return false;\"", false, null);
        out.println( UtilBean.showResult("Profile info for "+profileId +" ready at " + button) );              
      }
    }
    catch (Throwable any) 
    {
      Logger.getLogger("jsp.footer").error(austinContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Could not display popup" }), any);
    }

    // Commits the activity-log row and the profile dump together. Any failure in this block rolls
    // back instead, and cleanUp runs in either case.
    ThreadResource.getResourceForCurrentThread().getDBContext().commit();
  }
  catch (Throwable any)
  {
    ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
    any.printStackTrace();
    Logger.getLogger("jsp.footer").error(austinContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Performance: rollback" }), any);
  }
  finally
  {
    ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
  }
  // Ends the registration made before the perf log started. It runs after the DB cleanup.
  FuzaoThread.unregisterThread();//end the performance monitor for the thread
}

  // A normal page ends here. Only a forward URL set on the GUI context during this request leads
  // to the forward below.
  if ((null == austinContext) || (null == austinContext.getGUIContext()) || (false == austinContext.getGUIContext().isJSPForwardSet()))
  {
    out.write("\n");
    out.write("\n");
    out.write("\n");
    return;
  }
  
  StringBuffer parameters = new StringBuffer("");
  // Forward parameters are joined as "?k=v" then "&k=v" in HashMap iteration order, without URL
  // encoding. For example, {a=1, b=2} can give "?a=1&b=2" or "?b=2&a=1".
  HashMap params = austinContext.getGUIContext().getJSPForwardParams();
  
  if (null != params && params.size() > 0)
  {
    int i = 0;
    for (Iterator it = params.entrySet().iterator(); it.hasNext(); i++)
    {
      Map.Entry entry = (Map.Entry) it.next();
      String key   = (String) entry.getKey();
      String value = (String) entry.getValue();
      
      if (0 == i)
      {
        parameters.append("?" + key + "=" + value + "");
      }
      else
      {
        parameters.append("&" + key + "=" + value + "");
      }
    }
  }

  StringBuffer finalURL = new StringBuffer("");
  finalURL.append(austinContext.getGUIContext().getJSPForwardURL());
  
  String paramsStr = parameters.toString();
  
  // Re-reads the UTF-8 bytes as ISO-8859-1, so each non-ASCII character turns into one Latin-1
  // character per byte. For example, "é" becomes the two characters "Ã©".
  finalURL.append(new String(paramsStr.getBytes("UTF-8"), "ISO8859-1"));
  // Clears the stored URL so that a later request on the same GUI context does not forward again.
  austinContext.getGUIContext().setJSPForwardURL(null);
  // JspWriter.clear() throws IOException if part of the buffer was already flushed. That case ends
  // in the outer catch instead of forwarding.
  out.clear();
  pageContext.forward(finalURL.toString());
      
    } catch (Throwable t) {
      // clearBuffer() discards any unflushed output without throwing, so the page context's
      // exception handling starts from an empty buffer.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!tagStack.empty())
        ((Tag) tagStack.pop()).release();

      // Hands the page context back to the factory on every path, including both early returns.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
