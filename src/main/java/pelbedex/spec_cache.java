/*
 * Servlet page that shows the statistics and contents of one of several in-memory caches and lets
 * the user flush it. A request first sets up the JSP page context and binds the request to the
 * thread's AustinContext. It forwards away at once if the security context is invalid, otherwise
 * checks page access and writes the HTML head with session-timeout scripts and a breadcrumb path.
 * In the body it picks a cache from the cache_type parameter, flushes it when doit is
 * "flush_cache", prints its counters and lists its cached objects in a TableBean. The client
 * scripts set doit and cache_type in a hidden form that posts back to the page's own URL. A
 * finally block closes the perf log, commits or rolls back the thread's DB context, and the page
 * may then forward to a URL stored in the GUI context.
 */
package pelbedex;

import com.ibm.ccd.common.cache.WorkflowQueryCacheManager;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.ObjectCacheType;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecLogUseractivity;
import com.ibm.ccd.common.gendb.GenSecLogUseractivityTable;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.menu.TopMenu2;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ccd.content.common.LookupTableCache;
import com.ibm.ccd.element.common.AttrGroupCache;
import com.ibm.ccd.element.common.SpecLoader;
import com.ibm.ccd.element.interfaces.ICache;
import com.ibm.ccd.element.interfaces.ICacheable;
import com.ibm.ccd.element.interfaces.IVersioned;
import com.ibm.ccd.perf.common.AustinPerformance;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ccd.soap.common.WSDLCache;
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
 * Servlet class; all of its per-request work happens in _jspService, which HttpJspBase calls for
 * each request under the JSP page contract.
 */
public class spec_cache
  extends HttpJspBase {

  /**
   * Page number used as the key for every ctx page lookup (URL, id, title, flags, menu), for the
   * perf log labels and for the user activity row. It is also compared against the fixed numbers
   * in the access rules, so changing it changes which rules apply.
   */
  static int subMenu = 101;

  Logger    logger   = Logger.getLogger("jsp.subspec_popup");

  /**
   * Static flag so _jspx_init runs once per class rather than once per request; it is set while
   * holding the lock on this servlet instance.
   */
  private static boolean _jspx_inited = false;

  /**
   * Initialisation hook with an empty body, called once before the first request is served.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Runs one request in this order: page context setup, login check, access check, head, body,
   * footer, then perf and DB cleanup in finally, and last an optional stored forward. Any
   * Throwable that escapes goes to handlePageException after the buffer is cleared.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
      throws IOException,
             ServletException {

    JspFactory __jspxFactory = null;
    PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    // Tags pushed on this stack are released in the outermost finally, after the page finishes or
    // fails.
    Stack stack = new Stack();

    try {
      // The unlocked check skips the lock on later requests; the second check inside the lock
      // stops two first requests from both running init.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      __jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Session is required, and the 8192-character buffer is auto-flushed. The buffer is what
      // lets out.clear() at 139 and 790 discard the text written so far before a forward;
      // JspWriter.clear throws IOException once the buffer has been flushed.
      pageContext = __jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out
          .write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
      response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
      out.write("\n\n");
      out.write("\n\n");

      // Must run before getCurrentContext so the context read on the next line is the one bound to
      // this request.
      HTTPUtils.setRequestCtxToCurrent(request);
      AustinContext ctx = (AustinContext) AustinContext.getCurrentContext();
      out.write("\n\n<html ");
      // Bidi locales get dir="RTL" on the html element so the browser lays the page out right to
      // left.
      if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale()) == true) {
        out.write(" dir=\"RTL\" ");
      }
      out.write(">\n");

      // Held at 1, so the profile link in the finally block depends only on the PERF_POPUP session
      // entry.
      int profileOn = 1;

      // checkString returns null for a missing parameter. When trigo_login is present, the context
      // is rebuilt from this request before the validity check, so that check sees the state built
      // from this request.
      String trigo_login = StringUtils.checkString(request.getParameter("trigo_login"), null);
      if (null != trigo_login) {
        ctx.initializeContextFromRequest(request);
      }

      String url_string = null;
      // With an invalid security context the page is not rendered. The current URL is kept as the
      // forward target only when subMenu is 298 or trigo_login was given; for example,
      // /x?trigo_login=1&a=2 stores "/x?trigo_login=1&a=2". Otherwise null is stored. The buffered
      // text is cleared and the request goes to Tools.getURL(262).
      if (ctx.getSecurityContext().isValid() == false) {

        if (subMenu == 298
            || null != trigo_login) {
          url_string = request.getRequestURI() + "?" + request.getQueryString();
        }

        ctx.getGUIContext().setJSPForwardURL(url_string);
        out.write("\n");
        out.clear();
        pageContext.forward(Tools.getURL(262) + "");
        return;
      }

      try {
        // registerJSP is paired with FuzaoThread.unregisterThread at 765. The perf log is reset so
        // this page's timings start clean, and the "Page::" span opened here is closed in the
        // finally block at 731.
        FuzaoThread.registerJSP(ctx.getPageURL(subMenu));

        ThreadResource.getResourceForCurrentThread().getPerfLog().reset();

        ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + ctx.getPageURL(subMenu));

        boolean accessAllowed = true;
        // The view permission is looked up by the page id with "__view" appended. The enterprise
        // page name, and any action name ending in PANE__view or SERVER__view, pass even when
        // hasAccess returns false.
        int objectActionId = ObjectActionInfo.getObjectActionId(ctx.getPageId(subMenu) + "__view");
        if (ctx.getSecurityContext().hasAccess(objectActionId)
            || ObjectActionInfo.getObjectActionName(objectActionId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")
            || ObjectActionInfo.getObjectActionName(objectActionId).endsWith("PANE__view")
            || ObjectActionInfo.getObjectActionName(objectActionId).endsWith("SERVER__view")) {
          accessAllowed = true;
        }
        else {
          accessAllowed = false;
        }

        // these pages are the ones who we will still allow access even if
        // the user is not allowed any other pages.
        boolean accessDenied = !(subMenu == 87 ||
                                 subMenu == 263
                                 || accessAllowed == true
                                 || subMenu == 213
                                 || subMenu == 323
                                 || subMenu == 278
                                 || subMenu == 263);

        // Denies a page flagged as austin-only when the current context is not austin. This is
        // checked separately from the action-based accessDenied above.
        boolean austinOnlyDenied = ctx.getPageAustinOnlyFlag(subMenu) && !ctx.isAustin();

        // A denial here does not stop rendering. Page ids that start with "HELP_" (indexOf returns
        // 0) are exempt. Marking ctx invalid makes the body branch at 380 print a privilege
        // warning instead of the cache view.
        if ((accessDenied || austinOnlyDenied) && ctx.getPageId(subMenu).indexOf("HELP_") != 0) {
          // go to error page
          ctx.setValid(false);
        }

        ctx.getGUIContext().setCurrentSubMenu(subMenu);

        // Used only for the activity log row, and only when ctx.isAustin() is true; otherwise the
        // security context's company id is logged.
        int compId = ctx.getCompanyId();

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
        out.write("\n");
        out.write("\n");
        out.write("\n");
        out.write("\n");
        out.write("\n");
        out.write("\n\n<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>\n\n");

        out.write("\n");
        out.write("\n");

        String gb18030ff = "";
        // Only the exact value "on" enables it, and a missing setting defaults to "off". The
        // resulting style attribute is placed inside the popup cell markup of the show() script.
        if (Configuration.getValue("GB18030_enabled", "off").equals("on")) {
          gb18030ff = "style=\"font-family:宋体-18030\"";
        }

        out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
        // show() builds a popup from the selected option's text. The first show/hide pass measures
        // scrollWidth so that the visible popup is sized to that width.
        out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
        out.print(gb18030ff);
        out
            .write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");

        // Stopped at 664. Its difference is printed into the client performance script and passed
        // to AustinPerformance.update.
        AustinTimer timer = new AustinTimer();

        // The locale parameter is ignored when it is null, empty or the literal text "null". It is
        // split on "_" into language, country and variant, and tokens after the third are dropped.
        // For example, "fr_CA" gives fr, CA and "". StringTokenizer skips empty tokens, so "_US"
        // yields language "US".
        String locale_from_url = request.getParameter("locale");
        if (null != locale_from_url && !locale_from_url.equals("") && !locale_from_url.equals("null")) {
          String country = "";
          String language = "";
          String variant = "";
          StringTokenizer token = new StringTokenizer(locale_from_url, "_");
          if (token.hasMoreTokens()) {
            language = token.nextToken();
            if (token.hasMoreTokens()) {
              country = token.nextToken();
              if (token.hasMoreTokens()) {
                variant = token.nextToken();
              }
            }
          }
          Locale matched_locale = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language, country, variant);
          // When no closest match is found, the context keeps its current locale.
          if (matched_locale != null) {
            ctx.getLocaleContext().setLocale(matched_locale);
          }
        }

        // Only the lowest bit of the log flag enables activity logging. For example, flag 3 gives
        // 1 & 3 = 1 and a row is inserted, while flag 2 gives 0 and nothing is logged.
        if (1 == (1 & ctx.getSecurityContext().getLogFlag())) {
          GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(),
                                            new GenSecLogUseractivity(ctx.getSecurityContext().getUserId(),
                                                                      ctx.isAustin() ? compId : ctx.getSecurityContext().getCompanyId(),
                                                                      subMenu, new Date()));
        }

        ctx.getLocalContext().setPage(subMenu);

        // The header span opened here is closed at 377, just before the body span starts.
        ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + ctx.getPageURL(subMenu));

        // The look is rebuilt from display_look before its stylesheet is printed at 268, so the
        // new look takes effect on this same response.
        if (null != request.getParameter("display_look")) {
          ctx.getGUIContext().buildLook(request.getParameter("display_look"));
        }

        out.write("\n\n<html ");
        if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale()) == true) {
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
        out.print(ctx.getGUIContext().getLook().getStyleSheet());
        out.write("\n\n");
        out.print(UtilBean.getAppFont());
        out.write("\n\n");

        // Set warning threshold for session time out
        int session_time_out = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);
        int warning_threshold = session_time_out / 6;

        // When the time since the last post is below the limit, each timer reschedules itself for
        // the remaining difference. Once the limit is reached, the user is asked to confirm and a
        // form to /blank.jsp is submitted: through a hidden iframe under IE4, or through a small
        // popup window otherwise.
        out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
        out.print((session_time_out - warning_threshold) * 1000);
        out.write(")\n        {\n            if (window.confirm(\"");
        out
            .print(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{warning_threshold / 60 + ""}));
        out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
        out.print((session_time_out - warning_threshold) * 1000);
        out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
        out.print((session_time_out - warning_threshold) * 1000);
        out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
        out.print((session_time_out - warning_threshold) * 1000);
        out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
        // The message is escaped for JavaScript because it lands inside a quoted string that is
        // itself written out by document.writeln.
        out
            .print(StringUtils.escapeForJS(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{warning_threshold / 60 + ""})));
        out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
        out.print((session_time_out - warning_threshold) * 1000);
        out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
        out.print((session_time_out - warning_threshold) * 1000);
        out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
        out.print((session_time_out - warning_threshold) * 1000);
        out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
        out.print((session_time_out - warning_threshold) * 1000);
        out.write(");\n    }\n</script>\n\n<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
        out.print(UtilBean.getToolbarPos());
        out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");

        // Builds the breadcrumb row. It starts with the current menu's page name in bold with no
        // link, then walks up the parent chain and puts each parent, as a link plus a separator
        // image, in front of the text built so far. With menus A (root), B and C (current), the
        // result is A-link, separator, B-link, separator, C.
        StringBuffer tempPath = new StringBuffer();
        StringBuffer temp2 = new StringBuffer();
        TopMenu2 tempMenu = ctx.getMenu(subMenu);
        // The color scheme is read once from the starting menu, so every separator in the path
        // uses that menu's scheme.
        IColorScheme tempScheme = ctx.getGUIContext().getColorScheme(tempMenu.getColorSchemeName());
        tempPath.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
        temp2.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
        temp2.append("<b><font color='#111111'>");
        temp2.append(tempMenu.getMainPageName());
        temp2.append("</font></b></td>");
        StringBuffer temp3 = null;
        String tName = null;
        while (tempMenu.getParentMenu() != null) {
          tempMenu = tempMenu.getParentMenu();
          // The root of the chain shows its menu name; intermediate parents show their main page
          // name.
          if (null == tempMenu.getParentMenu()) {
            tName = tempMenu.getName();
          }
          else {
            tName = tempMenu.getMainPageName();
          }
          // temp3 keeps the chain built so far so the new parent's cells can be placed in front of
          // it.
          temp3 = temp2;
          temp2 = new StringBuffer();
          temp2.append("<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='");
          temp2.append(ctx.getPageURL(tempMenu.getMainPageId()));
          temp2.append("'><b><font color='#111111'>");
          temp2.append(tName);
          temp2.append("</font></b></a></td>");
          temp2.append("<td valign='middle'>" + tempScheme.getSeparatorImgTag() + "</td>");
          temp2.append(temp3);
        }

        tempPath.append(temp2);
        tempPath.append("</tr></table>");

        out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");
        // For pages that are addable or bookmarkable, the link rebuilds this page's URL with every
        // request parameter, each key and value HTML-escaped. For example, parameters cache_type
        // and doit give ?cache_type=X&doit=. getParameter returns one value per key. The link is
        // handed to the left frame's LastVisitedModule only if each nested frame and the module
        // instance exist.
        if (ctx.getPageAddFlag(subMenu) || ctx.getPageBookmarkableFlag(subMenu)) {
          StringBuffer newlink = new StringBuffer("<a class=popupMenu target=rightframe href=\"");
          newlink.append(ctx.getPageURL(subMenu));
          Enumeration enumKeys = request.getParameterNames();
          if (enumKeys.hasMoreElements()) {
            newlink.append("?");
            String key = (String) enumKeys.nextElement();
            newlink.append(StringUtils.escapeForHTMLNoPreserve(key));
            newlink.append("=");
            newlink.append(StringUtils.escapeForHTMLNoPreserve(request.getParameter(key)));
            while (enumKeys.hasMoreElements()) {
              newlink.append("&");
              key = (String) enumKeys.nextElement();
              newlink.append(StringUtils.escapeForHTMLNoPreserve(key));
              newlink.append("=");
              newlink.append(StringUtils.escapeForHTMLNoPreserve(request.getParameter(key)));
            }
          }
          newlink
              .append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
          newlink.append(ctx.getPageTitle(subMenu));
          newlink.append("</td></a>");
          String TempVal = newlink.toString();

          out.write("\n   page_bookmark_mylinks_submenu_id = '");
          out.print(ctx.getPageId(subMenu));
          out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
          out.print(subMenu);
          out.write("', '");
          out.print(StringUtils.escapeForJS(TempVal));
          out.write("');\n           }\n        }\n    }\n");
        }
        // The breadcrumb HTML is written into the parent window's path_of_active_page element, if
        // that element exists.
        out
            .write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
        out.print(tempPath.toString());
        out.write("\";\n    }\n}\n\n</script>\n\n");

        out.println("<input type=hidden name=pageId value='" + subMenu + "'>");
        out.println("<input type=hidden name=pageStr value='" + ctx.getPageId(subMenu) + "'>");

        // Ends the header span opened at 249 and starts the body span that is closed at 659.
        ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + ctx.getPageURL(subMenu));
        ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + ctx.getPageURL(subMenu));

        // After the privilege warning is printed the flag is set back to true, so the invalid mark
        // from 175 is cleared once it has been reported.
        if (ctx.isValid() != true) {
          out
              .println(ctx.getGUIContext().getLook()
                  .startParagraph(subMenu, ctx.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1));
          out.println(ctx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");
          out.println(ctx.getGUIContext().getLook().endParagraph());
          ctx.setValid(true);
        }
        else {

          out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
          out.print(StringUtils.escapeForJS(ctx.getMessage(1974).toString()));
          out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
          out.print(StringUtils.escapeForJS(ctx.getMessage(9577).toString()));
          out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
          out.print((LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) ? "true" : "false");
          out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
          out.print(Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false");
          out.write(";\n\n</script>\n");

          // The form posts back to the URL for page number 101, the same number as subMenu.
          // flushCache, refreshDisplay and displayCache fill the doit and cache_type fields before
          // submitting it.
          out.write("\n<form method=post name=spec_cache_form action='");
          out.print(Tools.getURL(101));
          out
              .write("'>\n    <input type=hidden name=doit value=''>\n    <input type=hidden name=cache_type value='");
          // The ampersand is replaced first so the entities added by the later replacements are
          // not escaped a second time; for example, a'<b becomes a&#39;&lt;b. When the parameter
          // is absent, print receives a null String and writes the text "null".
          String cacheTypeParam = request.getParameter("cache_type");
          out.print(null == cacheTypeParam ? null : cacheTypeParam.replace("&", "&amp;").replace("'", "&#39;")
              .replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;"));
          out.write("'>\n</form>\n\n\n<script language=\"JavaScript\">\n    function flushCache()\n    {\n        var formObj = document.spec_cache_form;\n        formObj.doit.value = 'flush_cache';\n        formObj.submit();\n        return true;\n    }\n\n    function refreshDisplay()\n    {\n        var formObj = document.spec_cache_form;\n        formObj.doit.value = '';\n        formObj.submit();\n        return true;\n    }\n\nfunction displayCache(val)\n{\n    var formObj = document.spec_cache_form;\n    formObj.doit.value = '';\n    formObj.cache_type.value = val;\n    formObj.submit();\n    return true;\n}\n\n</script>\n\n\n");
          out.write("\n\n");

          String doit = request.getParameter("doit");
          ObjectCacheType cache_type_label;
          // A db name that getEnumFromDbName does not recognise returns null, and the page then
          // shows the spec cache.
          cache_type_label = ObjectCacheType.getEnumFromDbName(request.getParameter("cache_type"));
          if (cache_type_label == null)
            cache_type_label = ObjectCacheType.SPEC_ENUM;

          Object cache = null;
          String heading = null;

          // The three switches below run in turn, and the last matching case sets cache and
          // heading. Numbers 0 to 4 get the same pair from each switch, 5 is set only by the
          // second switch, and 6 and 7 only by the third. Any other number leaves both values
          // null.
          switch (cache_type_label.num) {

            case 0:

              cache = (SpecLoader.getInstance());
              heading = ctx.getMessage(ResourceList.ELEMENT_INFO_SPEC_CACHE).toString();
              break;

            case 1:

              cache = (LookupTableCache.getInstance());
              heading = ctx.getMessage(ResourceList.ELEMENT_INFO_LOOKUP_TABLE_CACHE).toString();
              break;

            case 2:

              cache = (ctx.getSecurityContext().getRoleCache());
              heading = ctx.getMessage(ResourceList.ELEMENT_INFO_ROLE_CACHE).toString();
              break;

            case 3:

              cache = (ctx.getSecurityContext().getAccessCache());
              heading = ctx.getMessage(ResourceList.ELEMENT_INFO_ACCESS_CACHE).toString();
              break;

            case 4:

              cache = (AttrGroupCache.getInstance());
              heading = ctx.getMessage(ResourceList.ELEMENT_INFO_ATTRIBUTE_COLLECTIONS_CACHE).toString();
              break;

            default:

              break;
          }

          switch (cache_type_label.num) {
            case 0:

              cache = (SpecLoader.getInstance());
              heading = ctx.getMessage(ResourceList.ELEMENT_INFO_SPEC_CACHE).toString();
              break;

            case 1:

              cache = (LookupTableCache.getInstance());
              heading = ctx.getMessage(ResourceList.ELEMENT_INFO_LOOKUP_TABLE_CACHE).toString();
              break;

            case 2:

              cache = (ctx.getSecurityContext().getRoleCache());
              heading = ctx.getMessage(ResourceList.ELEMENT_INFO_ROLE_CACHE).toString();
              break;

            case 3:

              cache = (ctx.getSecurityContext().getAccessCache());
              heading = ctx.getMessage(ResourceList.ELEMENT_INFO_ACCESS_CACHE).toString();
              break;

            case 4:

              cache = (AttrGroupCache.getInstance());
              heading = ctx.getMessage(ResourceList.ELEMENT_INFO_ATTRIBUTE_COLLECTIONS_CACHE).toString();
              break;

            case 5:

              cache = (WSDLCache.getInstance());
              heading = ctx.getMessage(ResourceList.ELEMENT_INFO_WSDL_CACHE).toString();
              break;

            default:

              break;
          }

          switch (cache_type_label.num) {

            case 0:

              cache = (SpecLoader.getInstance());
              heading = ctx.getMessage(ResourceList.ELEMENT_INFO_SPEC_CACHE).toString();
              break;

            case 1:

              cache = (LookupTableCache.getInstance());
              heading = ctx.getMessage(ResourceList.ELEMENT_INFO_LOOKUP_TABLE_CACHE).toString();
              break;

            case 2:

              cache = (ctx.getSecurityContext().getRoleCache());
              heading = ctx.getMessage(ResourceList.ELEMENT_INFO_ROLE_CACHE).toString();
              break;

            case 3:

              cache = (ctx.getSecurityContext().getAccessCache());
              heading = ctx.getMessage(ResourceList.ELEMENT_INFO_ACCESS_CACHE).toString();
              break;

            case 4:

              cache = (AttrGroupCache.getInstance());
              heading = ctx.getMessage(ResourceList.ELEMENT_INFO_ATTRIBUTE_COLLECTIONS_CACHE).toString();
              break;

            case 6:

              cache = (WorkflowQueryCacheManager.getInstance());
              heading = ctx.getMessage(ResourceList.ELEMENT_INFO_WORKFLOW_DEFINITION_CACHE).toString();
              break;

            case 7:

              cache = (ScriptCache.getInstance());
              heading = ctx.getMessage(ResourceList.ELEMENT_INFO_SCRIPT_CACHE).toString();
              break;

            default:

              break;
          }

          // The flush happens before the counters are read, so the figures printed below show the
          // state after flushing. Calling equals on the constant keeps a missing doit from
          // throwing.
          if ("flush_cache".equals(doit)) {
            ((ICache) cache).flushCache();
          }

          ButtonList ButtonStack = new ButtonList();

          // All four figures come from the same ICache, which is read once per request.
          int cacheSize = ((ICache) cache).getCacheSize();
          int cachedObjs = ((ICache) cache).getCachedObjectCount();
          long cacheHits = ((ICache) cache).getCacheHits();
          long cacheReq = ((ICache) cache).getCacheRequests();
          // The hit percentage is rounded to the nearest whole number. For example, 45 hits out of
          // 60 requests gives 4500 / 60.0 = 75.0 and shows 75. With 0 requests, 0 / 0.0 is NaN and
          // Math.round(NaN) returns 0, so 0% is shown.
          long cacheHitPerc = Math.round(((double) (cacheHits * 100) / (double) cacheReq));

          out.write("\n<br>\n");
          out.print(ctx.getMessage(ResourceList.ELEMENT_INFO_RECENT_OBJ_TOP_LIST).toString());
          out.write("<br>\n");
          out.print(ctx.getMessage(ResourceList.ELEMENT_INFO_OBJ_CACHE).toString());
          out.write("<b>");
          out.print(cachedObjs);
          out.write("</b><br>\n");
          out.print(ctx.getMessage(ResourceList.ELEMENT_INFO_MAX_CACHE).toString());
          out.write("<b>");
          out.print(cacheSize);
          out.write("</b><br>\n");
          out.print(ctx.getMessage(ResourceList.ELEMENT_INFO_CACHE_HITS).toString());
          out.write("<b>");
          out.print(cacheHits);
          out.write("</b><br>\n");
          out.print(ctx.getMessage(ResourceList.ELEMENT_INFO_CACHE_REQ).toString());
          out.write("<b>");
          out.print(cacheReq);
          out.write("</b><br>\n");
          out.print(ctx.getMessage(ResourceList.ELEMENT_INFO_CACHE_HIT_PERCENTAGE).toString());
          out.write("\n<b>");
          out.print(cacheHitPerc);
          out.write("%</b><br><br>\n<hr>\n\n");

          try //displaying content
          {
            // A null array selects the "content not available" message; a non-null but empty array
            // selects the "cache empty" message.
            ICacheable[] cachedObjects = ((ICache) cache).getCachedObjects();

            String[] headings = new String[3];
            String[] keys = {"40", null, null};

            headings[0] = "   ";
            String itemString = ctx.getMessage(ResourceList.COMMON_INFO_ACG_NAME).toString();
            headings[1] = itemString;
            String versionString = ctx.getMessage(ResourceList.COMMON_INFO_VERSION).toString();
            headings[2] = versionString;

            // The table has three columns: row number, name and version. The same headings array
            // that set the column titles is refilled with each row's values below.
            TableBean tableBean = new TableBean(request, subMenu, heading, headings.length, headings, keys, "");

            if (null != cachedObjects) {
              tableBean.setMsgIfEmpty(ctx.getMessage(ResourceList.ELEMENT_INFO_CACHE_EMPTY).toString());
            }
            else {
              tableBean.setMsgIfEmpty(ctx.getMessage(ResourceList.ELEMENT_INFO_CONTENT_NOT_AVLBL).toString());
            }
            tableBean.setPageSize(25);

            if (null != cachedObjects) {

              // Walks the array from last to first and numbers the rows from 1 upward. With three
              // objects, index 2 becomes row "1" and index 0 becomes row "3". The version column
              // stays blank for objects that are not IVersioned.
              for (int i = cachedObjects.length - 1; i >= 0; i--) {

                ICacheable obj = cachedObjects[i];

                // rows are written into the headings array
                headings[0] = (cachedObjects.length - i) + "";
                headings[1] = obj.getName();
                headings[2] = (obj instanceof IVersioned) ? ((IVersioned) obj).getVersionId() + "" : "";

                tableBean.addRow(headings);

              } //end for
            } //end if
            // The table is printed first and then the TableBean form for this page; the table is
            // shown 25 rows per page, as set at 604.
            out.println(tableBean.displayTable());
            out.println(TableBean.displayForm(request, subMenu, true));
          }
          catch (Exception e)
          {
            // A failure while listing objects is reported inline with the cache type and the
            // exception text, and the counters, buttons and footer are still written.
            e.printStackTrace();
            out.println(ctx.getMessage(ResourceList.ELEMENT_ERROR_ERROR_CACHE_INFO, new Object[]{cache_type_label.toString(), e.toString()}).toString());
          }

          // These handler strings are attached to the buttons and the select box below. Each one
          // returns false so the click does not perform its default action and only the script
          // runs.
          String refresh = "onclick='refreshDisplay(); return false'";
          String flush = "onclick='flushCache(); return false'";
          String selectCache = "displayCache(this.value); return false";

          // The select box shows each cache type's display value and submits its db name. setValue
          // preselects the current type, and a change calls displayCache, which posts the newly
          // chosen type back to this page.
          SelectInputCtrl box = new SelectInputCtrl("selectCache", ObjectCacheType.getStrValues(), ObjectCacheType
              .getDbNames(), true, false);
          box.setProperty("onchange", selectCache);
          box.setValue(cache_type_label.db);

          // Three buttons are added in order: refresh, flush, and the "display cache" message with
          // the select box markup embedded as its argument.
          ButtonStack.addButton(UtilBean.getSubmitButtonJS(ctx.getImage(1649), ctx.getMessage(
              ResourceList.COMMON_INFO_REFRESH).toString(), refresh, true, null));
          ButtonStack.addButton(UtilBean.getSubmitButtonJS(ctx.getMessage(ResourceList.ELEMENT_INFO_FLUSH_CACHE)
              .toString(), flush, true, null));
          ButtonStack.addButton(ctx.getMessage(ResourceList.ELEMENT_INFO_DISPLAY_CACHE, new Object[]{box.toString()})
              .toString());

          out.write("\n\n");
          out.print(ctx.getGUIContext().getLook().getScroller(subMenu, ButtonStack));
          out.write("\n");
          out.print(ButtonStack.display());
          out.write("\n\n\n");
          out.write("\n");
          out.write("\n");
          out.write("\n");
          out
              .write("\n<!-- start footer -->\n\n");

        }

        // Closes the body span opened at 378.
        ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + ctx.getPageURL(subMenu));

        out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");

        // A failure while stopping the timer or updating the statistics is only printed, so the
        // closing script and the footer are still written.
        try {
          timer.stop();
          out.println("sPerformance += \"[Server (ms): " + timer.getDiff() + "]\";");
          AustinPerformance.update(subMenu, timer.getDiff());
        }
        catch (Throwable th)
        {
          th.printStackTrace();
        }

        out.write("\n// alert(sPerformance);\n</script>\n\n");

        // The look's bottom row is written before the closing body and html tags.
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

      }
      catch (Throwable th) {

        // The default error output is a script that sends the top window to Tools.getURL(71),
        // passing the user's locale setting, or an empty string when checkString finds none.
        String errorURL = "<script language=\"JavaScript\">\n" + "top.document.location.href = \""
            + Tools.getURL(71) + "?locale="
            + StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "") + "\"\n"
            + "</script>\n";

        try {
          // AustinException instances are not logged here; any other Throwable is logged with a
          // generic message.
          if (!(th instanceof AustinException))
          {
            Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{
                "Not an AustinException"}), th);
          }

          // Only when exception_visible is exactly "true" and the context is austin, the redirect
          // script is replaced by the formatted stack trace.
          if (("true".equals(Configuration.getValue("exception_visible", "")))
              && ctx.isAustin()) {
            CharArrayWriter charArrWriter = new CharArrayWriter(1000);
            PrintWriter printWriter = new PrintWriter(charArrWriter);
            th.printStackTrace(printWriter);
            errorURL = UtilBean.showError(charArrWriter.toString());
            printWriter.close();
          }
        }
        catch (Throwable t)
        {

        }
        finally
        {

          // Printed in a finally block so that the redirect or the trace is written even if the
          // logging above fails.
          out.println(errorURL);
        }
      }
      finally {
        try {
          // Cleanup order: clean the DB context, close the "Page::" span, start a transaction,
          // dump the perf log, show the profile link if requested, then commit. A Throwable
          // anywhere in this sequence triggers the rollback, and the DB context is cleaned again
          // either way.
          ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();

          ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + ctx.getPageURL(subMenu));

          ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();

          // The id returned by dump becomes the profile_id parameter of the profile link.
          int id = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
          try {
            // The link appears only while the session holds a PERF_POPUP entry. A failure here is
            // logged and does not prevent the commit.
            if (null != ctx.getSessionContext().getFromSession("PERF_POPUP")) {
              if (profileOn == 1) {
                String link = Tools.getURL(218) + "?profile_id=" + id;
                String href = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('"
                    + link + "'); return false;\"", false, null);
                out.println(UtilBean.showResult("Profile info for " + id + " ready at " + href));
              }
            }
          }
          catch (Throwable th)
          {
            Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
                                             new Object[]{"Could not display popup"}), th);
          }

          ThreadResource.getResourceForCurrentThread().getDBContext().commit();
        }
        catch (Throwable th)
        {
          // Rolls back the transaction started at 733 and logs the error without rethrowing, so
          // the response still completes.
          ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
          th.printStackTrace();
          Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{
              "Performance: rollback"}), th);
        }
        finally
        {
          ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
        }
        // Pairs with registerJSP at 145 and runs after the cleanup above, whether or not that
        // cleanup threw.
        FuzaoThread.unregisterThread();
      }
      // A forward stored in the GUI context during the page is carried out here, after the whole
      // page has been written and cleaned up.
      if ((null != ctx) && (null != ctx.getGUIContext()) && (ctx.getGUIContext().isJSPForwardSet())) {

        // append the jsp forward parameters to the forward url
        StringBuffer urlParameters = new StringBuffer("");
        HashMap gcParameters = ctx.getGUIContext().getJSPForwardParams();

        // Parameters are joined as ?k1=v1&k2=v2, in the map's iteration order, with no escaping.
        if ((null != gcParameters) && (gcParameters.size() > 0)) {
          int index = 0;
          for (Map.Entry<String, String> keyEntry : (Set<Map.Entry<String, String>>) gcParameters.entrySet()) {
            String key = (String) keyEntry.getKey();
            String value = (String) keyEntry.getValue();
            if (index == 0) {
              urlParameters.append("?" + key + "=" + value + "");
            }
            else {
              urlParameters.append("&" + key + "=" + value + "");
            }
            index++;
          }
        }

        // The parameter string's UTF-8 bytes are reread as ISO8859-1 characters; for example, "é"
        // becomes the two characters "Ã©". The stored URL is cleared so the forward is not carried
        // out again, and the buffered page is discarded before forwarding.
        String forwardURL = (String) ctx.getGUIContext().getJSPForwardURL() + new String(urlParameters.toString().getBytes("UTF-8"), "ISO8859-1");
        ctx.getGUIContext().setJSPForwardURL(null);
        out.clear();
        pageContext.forward(forwardURL);
        return;
      }

      out.write("\n");
      out.write("\n");
      out.write("\n\n\n");

    }
    catch (Throwable t) {
      // Any Throwable not handled above lands here. A sized buffer is cleared so partial output is
      // dropped, and then the page context's error handling takes over.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null)
        pageContext.handlePageException(t);
    }
    finally {
      // Releases any remaining tags and then returns the page context to the factory; both steps
      // run on every exit path.
      while (!stack.empty()) {
        ((Tag) stack.pop()).release();
      }
      if (__jspxFactory != null)
        __jspxFactory.releasePageContext(pageContext);
    }
  }
}
