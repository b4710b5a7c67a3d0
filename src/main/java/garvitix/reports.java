/*
 * Renders the reports menu page (page 335) as HTML. It binds the request to the thread's context,
 * sends users without a valid login to another page, and then checks the page's view permission.
 * It writes the head: scripts, a session-timeout warning, a breadcrumb path and a bookmark link.
 * The body has one paragraph for each report page the user may view, followed by a back table and
 * a footer with client and server timings. The AustinContext from the current thread is shared
 * throughout, and a failed permission check is carried to the body through ctx.setValid(false).
 * Body failures become a redirect script, a finally block stores the performance log in a
 * transaction, and a pending forward URL on the GUI context is followed last.
 */
package garvitix;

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
 * Servlet page whose whole response is built in _jspService; the class itself holds only the page
 * id and a one-time initialization flag.
 */
public class reports extends HttpJspBase
{
/**
 * Static, so one flag is shared by every instance of this page class; it is set after _jspx_init
 * has run once.
 */
private static boolean _jspx_inited = false;

  /**
   * Page id passed to every context lookup in _jspService: the page URL, the string page id, the
   * title, permission names, the activity log row and the performance statistics.
   */
  static int subMenu=335;

/**
 * Initialization hook with an empty body; _jspService calls it once before the first request is
 * served.
 */
public final void _jspx_init() throws JspException
{
}

/**
 * Builds the full response in one pass. On the paths shown, it either forwards early, renders the
 * page, or renders an error script; in each case the performance log and database work are
 * finished in the inner finally.
 */
public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException
{
  JspFactory _jspFactory = null;
  PageContext pageContext = null;
  JspWriter out = null;
  // Any tag pushed onto this stack is released in the outer finally block, whatever the outcome.
  Stack _jspx_iHelpers = new Stack();

  try {
    // Double-checked locking: the unsynchronized test skips the lock on later requests, and the
    // second test inside the lock stops two first requests from both running _jspx_init.
    if (!_jspx_inited) {
      synchronized (this) {
        if (!_jspx_inited) {
          _jspx_init();
          _jspx_inited = true;
        }
      }
    }
    _jspFactory = JspFactory.getDefaultFactory();
    // This first content type is replaced further down by the configured charset, before any page
    // markup depends on it.
    response.setContentType("text/html;charset=ISO-8859-1");
    // Arguments are: no error page URL, a session is required, an 8192-character buffer, and
    // autoflush on.
    pageContext = _jspFactory.getPageContext(this, request, response, "", true, 8192, true);
    pageContext.getServletContext();
    pageContext.getServletConfig();
    pageContext.getSession();
    out = pageContext.getOut();

	  // The comment banner and the blank lines that follow go verbatim into the response ahead of
	  // the html tag.
	  out.write( "<!---- Acme Confidential\n" );
	  out.write( "-- OCO Source Materials\n" );
	  out.write( "-- 5724-I68.\n" );
	  out.write( "-- Ã¯Â¿Â½ Copyright Acme Ltd. 2000, 2007 - All Rights Reserved.\n" );
	  out.write( "-- US Government Users Restricted Rights - Use, duplication or disclosure\n" );
	  out.write( " -- restricted by GSA ADP Schedule Contract with Acme Ltd.\n" );
	  out.write( "-->\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );

    // Replaces the ISO-8859-1 type set above with Const.CHARSET_VALUE, so the response declares
    // the configured charset.
    response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);

	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );

  // Must run before getCurrentContext, which reads the context that this call binds to the current
  // request.
  HTTPUtils.setRequestCtxToCurrent( request );
  final AustinContext ctx = AustinContext.getCurrentContext();


	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "<html " );

        // Users in a bidirectional-script locale get dir="RTL" on the html element; the same check
        // runs again for the second html tag written below.
        if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) {
      
        out.write( " dir=\"RTL\" " );

        }
      
	  out.write( ">\n" );


    // Null when the parameter is absent; its presence marks a request that arrives at login time.
    String trigo_login = StringUtils.checkString(request.getParameter("trigo_login"), null);

    // will execute at login
    if (null != trigo_login) {
        // Context state is loaded from the request only on login requests; other requests reuse
        // the context as already bound.
        ctx.initializeContextFromRequest(request);
    }

    // if the context is invalid, remember where to come back to and send the user to the portal home page
    if (!ctx.getSecurityContext().isValid()) {
        // The return address is kept only for login requests (or when subMenu is 298); for
        // example, a request to /r.jsp with query trigo_login=1 stores "/r.jsp?trigo_login=1".
        String forwardUrl = (subMenu == 298 || null != trigo_login) ? request.getRequestURI() + "?" + request.getQueryString() : null;
        ctx.getGUIContext().setJSPForwardURL(forwardUrl);

	  out.write( "\n" );
	  // Discards whatever is buffered so the forward target starts with a clean response; the
	  // return stops further writing, and the outer finally still releases the page context.
	  out.clear();
		    pageContext.forward( Tools.getURL(262) + "");
	return;
    }

    try {

        // Track pages visited for this thread (using the pageId)
        FuzaoThread.registerJSP(ctx.getPageURL(subMenu));

        // Resets the thread's performance log and opens the "Page::" section, which the finally
        // block after the body closes.
        ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
        ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + ctx.getPageURL(subMenu));

        // look up the view permission of this page
        int permid = ObjectActionInfo.getObjectActionId(ctx.getPageId(subMenu) + "__view");

        // check if there is permission for this page
        boolean hasPermission = ctx.getSecurityContext().hasAccess(permid);

        // Any of these view permissions counts as granted even when hasAccess returned false.
        if (ObjectActionInfo.getObjectActionName(permid).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") ||
            ObjectActionInfo.getObjectActionName(permid).endsWith("PANE__view") ||
            ObjectActionInfo.getObjectActionName(permid).endsWith("SERVER__view")
            ) {
            // enterprise, pane and server pages are always viewable
            hasPermission = true;
        }

        // True here means access is denied; it is cleared for the listed page ids or when
        // permission was found.
        boolean accessFlag = true;
        // these pages skip the permission check
        if ( (subMenu == 87) || (subMenu == 263) || hasPermission || (subMenu == 213) || (subMenu == 323) || (subMenu == 278) || (subMenu == 263)) {
	        accessFlag=false;
        }

        // True when the page is marked for Austin users only and the current user is not one.
        boolean Austin = false;
        // pages restricted to Austin users
        if (ctx.getPageAustinOnlyFlag(subMenu) && !ctx.isAustin()) {
                Austin = true;
        }


        // check page access privileges
        if ((accessFlag || Austin) && ctx.getPageId(subMenu).indexOf("HELP_") != 0) {
                ctx.setValid(false);
        }

        // Records this page as the current submenu in the GUI context.
        ctx.getGUIContext().setCurrentSubMenu(subMenu);
        int companyId = ctx.getCompanyId();

	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "<!--\n" );
	  out.write( "-- Acme Confidential\n" );
	  out.write( "-- OCO Source Materials\n" );
	  out.write( "-- 5724-I68.\n" );
	  out.write( "-- (C) Copyright Acme Ltd. 2000, 2004 - All Rights Reserved.\n" );
	  out.write( "-- US Government Users Restricted Rights - Use, duplication or disclosure\n" );
	  out.write( "-- restricted by GSA ADP Schedule Contract with Acme Ltd.\n" );
	  out.write( "-->\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n\n" );
	  out.write( "<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );

// The extra font style is set only when GB18030_enabled is "on"; the default "off" leaves it
// empty.
String fontStyle="";
if( Configuration.getValue("GB18030_enabled", "off").equals("on"))
	fontStyle = "style=\"font-family:宋体-18030\"";

	  out.write( "\n" );
	  out.write( "\n" );
	  // Client load start in milliseconds; the footer script subtracts it from the time at the end
	  // of the page to report client time.
	  out.write( "<script>var initialTime = (new Date()).valueOf();</script>\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "<script language=\"JavaScript\">\n" );
	  out.write( "var pagectx = new Object();\n" );
	  // window.createPopup is an Internet Explorer API; show() fills the popup with the selected
	  // option's text.
	  out.write( "var oPopup = window.createPopup();\n" );
	  out.write( "\n" );
	  out.write( "function show(obj)\n" );
	  out.write( "{   \n" );
	  out.write( "    \n" );
	  out.write( "    var display='<table><tr><td nowrap " );
	  out.print(fontStyle);
	  out.write( " style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n" );
	  out.write( "\n" );
	  out.write( "    var selectedIndex = obj.selectedIndex;\n" );
	  out.write( "\n" );
	  out.write( "    // If nothing is selected the index will be -1\n" );
	  out.write( "    // which we don't want to attempt to retrieve the text for...\n" );
	  out.write( "    if (selectedIndex >= 0)\n" );
	  out.write( "    {\n" );
	  out.write( "        display+=obj.options[obj.selectedIndex].text;\n" );
	  out.write( "    }\n" );
	  out.write( "\n" );
	  out.write( "    display+='</td></tr></table>';\n" );
	  out.write( "    oPopup.document.body.innerHTML =display; \n" );
	  out.write( "    var popupBody = oPopup.document.body; \n" );
	  out.write( "    // The following popup object is used only to detect what height the\n" );
	  out.write( "    // displayed popup object should be using the scrollHeight property.\n" );
	  out.write( "    // This is important because the size of the popup object varies\n" );
	  out.write( "    // depending on the length of the definition text. This first\n" );
	  out.write( "    // popup object is not seen by the user.\n" );
	  // The popup is first shown at zero size just to measure scrollWidth, then hidden and reshown
	  // at that width next to the select.
	  out.write( "    oPopup.show(0, 0, 0, 25); \n" );
	  out.write( "    var realWidth= popupBody.scrollWidth;\n" );
	  out.write( "    // Hides the dimension detector popup object.\n" );
	  out.write( "    oPopup.hide(); \n" );
	  out.write( "    \n" );
	  out.write( "    var lefter2 = event.offsetY+0;\n" );
	  out.write( "    var topper2 = event.offsetX+0; \n" );
	  out.write( "    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n" );
	  out.write( "}\n" );
	  out.write( "</script>\n" );
	  out.write( "\n" );
	  // Assigns initialTime again, so client time is measured from this point.
	  out.write( "<script>var initialTime = (new Date()).valueOf();</script>\n" );


    // Server time reported in the footer is measured from here until timer.stop(), not from the
    // start of the request.
    AustinTimer timer = new AustinTimer();

    String locale = request.getParameter("locale");

    // Empty strings and the literal "null" are ignored, which leaves the locale unchanged.
    if (null != locale && !locale.equals("") && !locale.equals("null")) {
        String language = "" , country = "", variant = "";

        // StringTokenizer skips empty tokens; for example "fr_CA" gives fr and CA, "de" gives only
        // de, and "en__X" gives en with X as the country.
        StringTokenizer tok = new StringTokenizer(locale, "_");
        if(tok.hasMoreTokens())
            language = tok.nextToken();
        if(tok.hasMoreTokens()) {
            country = tok.nextToken();
            if(tok.hasMoreTokens()) {
                variant = tok.nextToken();
            }
        }

        Locale newLocale = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay(language, country, variant);
        // A null match keeps the current locale.
        if (null != newLocale)
            ctx.getLocaleContext().setLocale(newLocale);
    }

    // record the page visit in the user activity log
    if (((1 & ctx.getSecurityContext().getLogFlag()) == 1)) {
        int userId = ctx.getSecurityContext().getUserId();
        // For Austin users the visit is logged against the context's current company, and for
        // other users against the company of their security context.
        int contextCompanyId = ctx.isAustin() ? companyId : ctx.getSecurityContext().getCompanyId();

        GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(), new GenSecLogUseractivity(userId, contextCompanyId, subMenu, new Date()));
    }

    // set the current page before title is queried
    ctx.getLocalContext().setPage(subMenu);

    // Opens the header section of the performance log, which is closed after the hidden page-id
    // inputs.
    ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + ctx.getPageURL(subMenu));

    // if we have a display look... use it
    if (null != request.getParameter("display_look")) {
        ctx.getGUIContext().buildLook(request.getParameter("display_look"));
    }





// Now display the JSP content....

	  out.write( "\n\n" );
	  out.write( "<html " );

        if (LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) {
      
        out.write( " dir=\"RTL\" " );

        }
      
	  out.write( ">\n" );
	  out.write( "<head>\n" );
	  out.write( "<title>" );
	  out.print( Tools.displayTitle(subMenu) );
	  out.write( "</title>\n" );
	  out.write( "<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n" );
	  out.write( "<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n" );
	  out.write( "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=" );
	  out.print( Const.CHARSET_VALUE );
	  out.write( "\">\n" );
	  out.write( "\n" );
	  out.print( UtilBean.getHeadFont() );
	  out.write( "\n" );
	  out.write( "<script src=\"/js/tools.js\"></script>\n" );
	  out.write( "\n" );









    /* the menu4 javascript library */
	  out.write( "\n" );
	  out.write( "<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n" );
	  out.write( "<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n" );
	  out.write( "<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n" );
	  out.write( "<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n" );
	  out.write( "<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n" );
	  out.write( "<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n" );
	  out.write( "\n" );
	  out.write( "<script>\n" );
	  out.write( "function nyi() { alert('not yet implemented');}\n" );
	  out.write( "Menu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n" );
	  out.write( "//Menu.prototype.mouseHoverDisabled = true;\n" );
	  out.write( "Menu.prototype.showTimeout = 250;\n" );
	  out.write( "Menu.prototype.closeTimeout = 250;\n" );
	  out.write( " \n" );
	  out.write( "Menu.prototype.__original_destroy = Menu.prototype.destroy;\n" );
	  out.write( "\n" );
	  out.write( "Menu.prototype.destroy = function () {\n" );
	  out.write( "     try {\n" );
	  out.write( "      this.__original_destroy();\n" );
	  out.write( "     } catch(e) { // ignore any exception that might bethrown\n" );
	  out.write( "     }\n" );
	  out.write( " };\n" );
	  out.write( "</script>\n" );
	  out.write( "\n" );
	  out.write( "\n" );









// Seconds, defaulting to 1800; the warning window is one sixth of it.
int maxInactiveInterval = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);
// Integer division: with 1800 this is 300, so the timer fires after (1800-300)*1000 = 1500000 ms
// (25 minutes) and the message says 300/60 = 5 minutes; an interval of 100 gives 16, and the
// message then says 0.
int warnInterval = maxInactiveInterval / 6;


	  out.write( "\n" );
	  out.write( "\n" );
	  out.print( ctx.getGUIContext().getLook().getStyleSheet() );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.print( UtilBean.getAppFont() );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "<script language=\"JavaScript\">\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  // Records the load time as the last post, and also stamps it on the parent and opener top
	  // windows so their timeout timers restart too.
	  out.write( "    setLastPostTime();\n" );
	  out.write( "    \n" );
	  out.write( "    if (parent){\n" );
	  out.write( "\t        parent.top.lastPostTime = (new Date()).valueOf();\n" );
	  out.write( "        }//This will take care of any child and parent frame timer issues.\n" );
	  out.write( "    if (opener){\n" );
	  out.write( "\t        opener.top.lastPostTime = (new Date()).valueOf();\n" );
	  out.write( "        }// This will take care of the scenario where current window is opened as a popup \n" );
	  out.write( "    \n" );
	  // If the idle threshold has passed, it asks for confirmation; on yes it submits the hidden
	  // form to /blank.jsp through the hidden iframe and re-arms the timer. Otherwise it re-arms
	  // for the remaining time.
	  out.write( "    function resetTrigoSessionIE4()\n" );
	  out.write( "    {\n" );
	  out.write( "        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n" );
	  out.write( "        if (timeSinceLastPost >= " );
	  out.print( (maxInactiveInterval-warnInterval)*1000  );
	  out.write( ")\n" );
	  out.write( "        {\n" );
	  out.write( "            if (window.confirm(\"" );
	  out.print( ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{(warnInterval/60)+""}) );
	  out.write( "\"))\n" );
	  out.write( "            {\n" );
	  out.write( "                var f = document.reset_session_form;\n" );
	  out.write( "                f.submit();\n" );
	  out.write( "                window.setTimeout(\"resetTrigoSessionIE4()\", " );
	  out.print( (maxInactiveInterval-warnInterval)*1000  );
	  out.write( ");\n" );
	  out.write( "            }\n" );
	  out.write( "        }\n" );
	  out.write( "        else\n" );
	  out.write( "        {\n" );
	  out.write( "            window.setTimeout(\"resetTrigoSessionIE4()\", " );
	  out.print( (maxInactiveInterval-warnInterval)*1000  );
	  out.write( "-timeSinceLastPost);\n" );
	  out.write( "        }\n" );
	  out.write( "    }\n" );
	  out.write( "\n" );
	  // For browsers without the IE4 flag: it opens a small centered window and writes into it a
	  // form and a confirm script; that script submits the form and re-arms the timer on the
	  // opener.
	  out.write( "    function resetTrigoSessionPopup(a) {\n" );
	  out.write( "        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n" );
	  out.write( "        if (timeSinceLastPost >= " );
	  out.print( (maxInactiveInterval-warnInterval)*1000  );
	  out.write( ")\n" );
	  out.write( "        {\n" );
	  out.write( "            h = 100;\n" );
	  out.write( "            w = 100;\n" );
	  out.write( "            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n" );
	  out.write( "            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n" );
	  out.write( "            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n" );
	  out.write( "\n" );
	  out.write( "            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n" );
	  out.write( "            reset_session_window.document.writeln('<html><body>');\n" );
	  out.write( "            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n" );
	  out.write( "            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n" );
	  out.write( "            reset_session_window.document.writeln('    if (window.confirm(\"" );
	  // Escaped for JavaScript because the message sits inside a string that is passed to writeln
	  // and then into a second string within the written script.
	  out.print( StringUtils.escapeForJS(ctx.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[]{(warnInterval/60)+""})) );
	  out.write( "\"))');\n" );
	  out.write( "            reset_session_window.document.writeln('    {');\n" );
	  out.write( "            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n" );
	  out.write( "            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", " );
	  out.print( (maxInactiveInterval-warnInterval)*1000  );
	  out.write( ");');\n" );
	  out.write( "            reset_session_window.document.writeln('    }');\n" );
	  out.write( "            reset_session_window.document.writeln('<\\/script>');\n" );
	  out.write( "            reset_session_window.document.writeln('</body></html>');\n" );
	  out.write( "            reset_session_window.close();\n" );
	  out.write( "        }\n" );
	  out.write( "        else\n" );
	  out.write( "        {\n" );
	  out.write( "            window.setTimeout(\"resetTrigoSessionPopup()\", " );
	  out.print( (maxInactiveInterval-warnInterval)*1000  );
	  out.write( "-timeSinceLastPost);\n" );
	  out.write( "        }\n" );
	  out.write( "    }\n" );
	  out.write( "\n" );
	  // Under IE4 the hidden iframe and form are written into this document for
	  // resetTrigoSessionIE4; other browsers use the popup variant.
	  out.write( "    if (IE4)\n" );
	  out.write( "    {\n" );
	  out.write( "        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n" );
	  out.write( "        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n" );
	  out.write( "        document.writeln(\" action='/blank.jsp'></form>\");\n" );
	  out.write( "        window.setTimeout(\"resetTrigoSessionIE4()\", " );
	  out.print( (maxInactiveInterval-warnInterval)*1000  );
	  out.write( ");\n" );
	  out.write( "    }\n" );
	  out.write( "    else\n" );
	  out.write( "    {\n" );
	  out.write( "        window.setTimeout(\"resetTrigoSessionPopup()\", " );
	  out.print( (maxInactiveInterval-warnInterval)*1000  );
	  out.write( ");\n" );
	  out.write( "    }\n" );
	  out.write( "</script>\n" );
	  out.write( "\n" );
	  out.write( "<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n" );
	  out.write( "\n" );
	  out.print( UtilBean.getToolbarPos() );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n" );
	  out.write( "\n" );
	  out.write( "<style type=\"text/css\">\n" );
	  out.write( ".coolButton\t{width: 20; height: 20; margin: 1px;}\n" );
	  out.write( "</style>\n" );
	  out.write( "\n" );
	  out.write( "</head>\n" );
	  out.write( "\n" );
	  out.write( "<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n" );

    // The breadcrumb is built from right to left: path_part starts with the current page's bold,
    // unlinked name, and each parent is prepended in front of it.
    StringBuffer path_part = new StringBuffer();
    StringBuffer path_of_page = new StringBuffer();
    TopMenu2 parent2;

    parent2 = ctx.getMenu(subMenu);

    // Only the separator image of this color scheme is used, placed between breadcrumb cells.
    IColorScheme scheme = ctx.getGUIContext().getColorScheme(parent2.getColorSchemeName());

    path_of_page.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");
    path_part.append( "<td valign='middle' nowrap style='font-size:7pt' width='100%'>" );
    path_part.append( "<b><font color='#111111'>" );
    path_part.append( parent2.getMainPageName() );
    path_part.append( "</font></b></td>" );

    // Walking up the chain Root > Admin > Reports gives "Root sep Admin sep Reports". The root
    // cell uses getName(), every other level uses getMainPageName(), and each parent links to its
    // main page in rightframe.
    while ( parent2.getParentMenu() != null )
    {
        parent2 = parent2.getParentMenu();
        String name = (null == parent2.getParentMenu()) ? parent2.getName() : parent2.getMainPageName();

        // Keeps the part built so far, so it can be appended after the new parent cell and
        // separator.
        StringBuffer mid_path = path_part ;
        path_part = new StringBuffer();
        // Attributes use single quotes so the finished HTML can sit inside the double-quoted
        // JavaScript string written below.
        path_part.append( "<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='" );
        path_part.append( ctx.getPageURL( parent2.getMainPageId()) );
        path_part.append( "'><b><font color='#111111'>" );
        path_part.append( name );
        path_part.append( "</font></b></a></td>" );
        path_part.append( "<td valign='middle'>" + scheme.getSeparatorImgTag() + "</td>" );
        path_part.append( mid_path );
    }

    path_of_page.append( path_part );
    path_of_page.append( "</tr></table>" );

	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n" );
	  out.write( "\n" );
	  out.write( "<script language='JavaScript'>\n" );
	  out.write( "\n" );
	  // Bookmark variables start empty; only addable or bookmarkable pages set the submenu id
	  // below.
	  out.write( "var page_bookmark_mylinks_extra = '';\n" );
	  out.write( "var page_bookmark_mylinks_title = '';\n" );
	  out.write( "var page_bookmark_mylinks_submenu_id = '';\n" );
	  out.write( "var page_bookmark_mylinks_groupid = '';\n" );



// Builds a link back to this page carrying all request parameters, UTF-8 URL-encoded and joined
// with &amp;; for example a=1 and b="x y" give "?a=1&amp;b=x+y". Only the first value of a
// repeated parameter is kept.
if (ctx.getPageAddFlag(subMenu) || ctx.getPageBookmarkableFlag(subMenu)) {
        StringBuffer temp = new StringBuffer("<a class=popupMenu target=rightframe href=\"");
        temp.append( ctx.getPageURL(subMenu) );

        String name;
        Enumeration enum_ = request.getParameterNames();
        if( enum_.hasMoreElements() ){
                temp.append("?");
                name = (String)enum_.nextElement();
                temp.append( URLEncoder.encode(name, "UTF-8") );
                temp.append( "=" );
                temp.append( URLEncoder.encode(request.getParameter(name), "UTF-8") );
                while( enum_.hasMoreElements() ){
                        temp.append("&amp;");
                        name = (String)enum_.nextElement();
                        temp.append( URLEncoder.encode(name, "UTF-8") );
                        temp.append( "=" );
                        temp.append( URLEncoder.encode(request.getParameter(name), "UTF-8") );
                }
        }

        temp.append("\"><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">");
        temp.append( ctx.getPageTitle(subMenu) );
        temp.append("</td></a>");

        String tempHtml = temp.toString();
	  // The link is registered with the left frame's LastVisitedModule under this page id; each
	  // frame level is null-checked so pages outside the expected frameset skip it.
	  out.write( "\n   page_bookmark_mylinks_submenu_id = '" );
	  out.print( ctx.getPageId(subMenu) );
	  out.write( "';\n" );
	  out.write( "   var trigoframe = top.frames[0];\n" );
	  out.write( "    if (trigoframe != null)\n" );
	  out.write( "    {\n" );
	  out.write( "        var contentframe = trigoframe.frames[0];\n" );
	  out.write( "        if (contentframe != null)\n" );
	  out.write( "        {\n" );
	  out.write( "           var leftfrm = contentframe.frames[0];\n" );
	  out.write( "           if (leftfrm != null\n" );
	  out.write( "               && leftfrm.LastVisitedModule != null\n" );
	  out.write( "               && leftfrm.LastVisitedModule.instance != null)\n" );
	  out.write( "           {\n" );
	  out.write( "               leftfrm.LastVisitedModule.instance.addLink('" );
	  out.print( subMenu );
	  out.write( "', '" );
	  // The link HTML is escaped because it is placed inside a single-quoted JavaScript argument.
	  out.print( StringUtils.escapeForJS(tempHtml) );
	  out.write( "');\n" );
	  out.write( "           }\n" );
	  out.write( "        }\n" );
	  out.write( "    }\n" );

}


	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "if (window.parent)\n" );
	  out.write( "{\n" );
	  out.write( "    if (window.parent.document.getElementById(\"path_of_active_page\"))\n" );
	  out.write( "    {\n" );
	  out.write( "        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"" );
	  // Puts the breadcrumb table into the parent document's path_of_active_page element, if that
	  // element exists.
	  out.print( path_of_page.toString() );
	  out.write( "\";\n" );
	  out.write( "    }\n" );
	  out.write( "}\n" );
	  out.write( "\n" );
	  out.write( "</script>\n" );
	  out.write( "\n" );




        // Hidden inputs carry both the numeric page id and the string page id of this page.
        out.println("<input type=hidden name=pageId value='" + subMenu + "'>");
        out.println("<input type=hidden name=pageStr value='" + ctx.getPageId(subMenu) + "'>");

    // The header section ends here and the body section starts, so their times are logged
    // separately.
    ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + ctx.getPageURL(subMenu));

    ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + ctx.getPageURL(subMenu));

    // Check if we are valid
    if(!ctx.isValid()) {
        out.println(ctx.getGUIContext().getLook().startParagraph(subMenu, ctx.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(), -1));
        out.println(ctx.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS).toString() + "<br>");
        out.println(ctx.getGUIContext().getLook().endParagraph());

        // Restores the valid flag after the warning is shown, so the denial applies only to this
        // rendering.
        ctx.setValid(true);

    } else {

	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "<script>\n" );
	  out.write( "function smartrenderer()\n" );
	  out.write( "{\n" );
	  // Message texts are escaped for JavaScript before being placed in double-quoted strings on
	  // SMARTRENDERER.
	  out.write( "  this.SYNC_FAIL_JS = \"" );
	  out.print( StringUtils.escapeForJS(ctx.getMessage(1974).toString()) );
	  out.write( "\";\n" );
	  out.write( "  this.ITEM_MODIFIED_JS = \"" );
	  out.print( StringUtils.escapeForJS(ctx.getMessage(9577).toString()) );
	  out.write( "\";\n" );
	  out.write( "  return this;\n" );
	  out.write( "}\n" );
	  out.write( "\n" );
	  out.write( "var  SMARTRENDERER = smartrenderer();\n" );
	  out.write( "\n" );
	  out.write( "//to indicate if current user is in bidi region. \n" );
	  out.write( "var isBidiUser = " );
	  out.print( LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale()) ? "true" : "false" );
	  out.write( ";\n" );
	  out.write( "\n" );
	  out.write( "//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n" );
	  out.write( "//input more chars and then convert them to the final string.\n" );
	  // True only when the default locale is exactly ja_JP.
	  out.write( "var ignoreLengthCheck = " );
	  out.print( Const.DEFAULT_LOCALE.equals("ja_JP") ? "true" : "false" );
	  out.write( ";\n" );
	  out.write( "\n" );
	  out.write( "</script>\n" );




	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );

//This part performs the back functionality

BackLink backLink = new BackLink(request);

	  // The back link object is built from the request before the report paragraphs, and its table
	  // is printed after them.
	  out.write( "\n" );

// check user access rights
if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_REPORT_CONSOLE__view))
{

	  out.write( "\n" );

	  // Each block adds a paragraph with a sub page's title and description, shown only when the
	  // user holds that page's view permission; the same pattern covers pages 299, 300, 301, 104
	  // and 303 in that order.
	  out.print( ctx.getGUIContext().getLook().startParagraph(299, ctx.getPageTitle(299), 299, request));
	  out.print( ctx.getPageDescription(299) );

	  out.write( "\n" );

	  out.print( ctx.getGUIContext().getLook().endParagraph() );

	  out.write( "\n" );

}


	  out.write( "\n" );

// check user access rights
if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_REPORT_DEF__view))
{

	  out.write( "\n" );

	  out.print( ctx.getGUIContext().getLook().startParagraph(300, ctx.getPageTitle(300), 300, request));
	  out.print( ctx.getPageDescription(300) );

	  out.write( "\n" );

	  out.print( ctx.getGUIContext().getLook().endParagraph() );

	  out.write( "\n" );

}


	  out.write( "\n" );

// check user access rights
if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_REPORT_VIEW__view))
{

	  out.write( "\n" );

	  out.print( ctx.getGUIContext().getLook().startParagraph(301, ctx.getPageTitle(301), 301, request));
	  out.print( ctx.getPageDescription(301) );

	  out.write( "\n" );

	  out.print( ctx.getGUIContext().getLook().endParagraph() );

	  out.write( "\n" );

}


	  out.write( "\n" );

// check user access rights
if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_USER_DEFINED_LOGS_CONSOLE__view))
{

	  out.write( "\n" );

	  out.print( ctx.getGUIContext().getLook().startParagraph(104, ctx.getPageTitle(104), 104, request));
	  out.print( ctx.getPageDescription(104) );

	  out.write( "\n" );

	  out.print( ctx.getGUIContext().getLook().endParagraph() );

	  out.write( "\n" );

}


	  out.write( "\n" );

// check user access rights
if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_SUPPLIER_HISTORY__view))
{

	  out.write( "\n" );

	  out.print( ctx.getGUIContext().getLook().startParagraph(303, ctx.getPageTitle(303), 303, request));
	  out.print( ctx.getPageDescription(303) );

	  out.write( "\n" );

	  out.print( ctx.getGUIContext().getLook().endParagraph() );

	  out.write( "\n" );

}


	  out.write( "\n" );

// produce back table
out.print( backLink.displayBackTable() );

	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "<!-- start footer -->\n" );
	  out.write( "\n" );

    } // if valid

    // Closes the body section of the performance log, whether or not the warning was shown.
    ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + ctx.getPageURL(subMenu));

	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "<script>\n" );
	  // sPerformance gets the client time first, and the server line written below is appended to
	  // it.
	  out.write( "if (null != initialTime)\n" );
	  out.write( "{\n" );
	  out.write( "  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n" );
	  out.write( "}\n" );

    // Stops the timer, writes the server time into the script and records it against this page id;
    // failures are only printed, so the footer still renders.
    try {
        timer.stop();
        out.println("sPerformance += \"[Server (ms): " + timer.getDiff() + "]\";");
        AustinPerformance.update(subMenu, timer.getDiff());
    } catch (Throwable ct) {
        ct.printStackTrace();
    }

	  out.write( "\n" );
	  out.write( "// alert(sPerformance);\n" );
	  out.write( "</script>\n" );
	  out.write( "\n" );

    // The look's bottom row for this page closes the visible content.
    out.println(ctx.getGUIContext().getLook().displayBottomRow(subMenu));

	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "</body>\n" );
	  out.write( "</html>\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );

  }
  catch (Throwable t)
  {
    // redirect the top window to the portal page in the user's locale
    String errorJS = "<script language=\"JavaScript\">\ntop.document.location.href = \"" + Tools.getURL(71) + "?locale=" + StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "") +"\"\n" + "</script>\n";

    // errorJS starts as a script that sends the top window to page 71 with the user's locale
    // setting. Exceptions that are not AustinException are logged. Austin users see the stack
    // trace instead, and only when exception_visible is "true".
    try {
        if (! (t instanceof AustinException)) {
            Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Not an AustinException"}), t);
        }

        // the stack trace is only shown to austin users when exception_visible is set
        if ("true".equals(Configuration.getValue("exception_visible", "")) && ctx.isAustin()) {
            // The stack trace is captured into a 1000-character-initial buffer so it can be shown
            // as page text.
            CharArrayWriter buff = new CharArrayWriter(1000);
            PrintWriter pw = new PrintWriter(buff);
            t.printStackTrace(pw);
            errorJS = UtilBean.showError(buff.toString());
            pw.close();
        }

    } catch (Throwable th) {
        // unlikely to fail
    } finally {
        // Printed in finally, so either the redirect or the error display is written even if
        // logging fails.
        out.println(errorJS);
    }

  } finally {
     // persist the performance log and commit, rolling back on failure

    try {
        // Database cleanup runs first; then the page section is ended before the dump, so the dump
        // includes the closed section, and the dump runs inside a transaction that is committed
        // below.
        ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();

        ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + ctx.getPageURL(subMenu));

        ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
        int perfId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();

        // if we have configured to show the profile on this session
        try {
            // The PERF_POPUP session entry only needs to be present; for example, perfId 42 gives
            // a button that opens the page-218 URL with ?profile_id=42 in a popup.
            if (null != ctx.getSessionContext().getFromSession("PERF_POPUP")) {
                // construct link to profile info
                String performanceURL = Tools.getURL(218) + "?profile_id=" + perfId;

                // print a button that opens the profile in a popup window
                String link = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + performanceURL + "'); return false;\"", false, null);
                out.println(UtilBean.showResult("Profile info for " + perfId + " ready at " + link));
            }
        } catch (Throwable tt) {
            // A failure in the popup is logged, but the commit still runs.
            Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Could not display popup"}), tt);
        }

        // Any failure in this block rolls back the transaction; cleanUp runs again in the finally
        // in every case.
        ThreadResource.getResourceForCurrentThread().getDBContext().commit();
    } catch (Throwable tx) {
            // roll back and log the failure
            ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
            tx.printStackTrace();
            Logger.getLogger("jsp.footer").error(ctx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Performance: rollback"}), tx);
    } finally {
            ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
    }

    // Pairs with registerJSP at the start of the body, and runs after the database work whether
    // that succeeded or was rolled back.
    FuzaoThread.unregisterThread();
  }

// Follows a forward URL left on the GUI context once the page has been rendered.
if ((null != ctx) && (null != ctx.getGUIContext()) && ctx.getGUIContext().isJSPForwardSet()) {
    // rebuild the forward parameters as a query string
    StringBuffer parameters = new StringBuffer("");

    // Parameters come in HashMap iteration order, not insertion order.
    HashMap params = ctx.getGUIContext().getJSPForwardParams();
    if ((null != params) && params.size() > 0) {
        int i = 0;
        Set keys = params.entrySet();
        for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();

            // The first pair opens the query with "?" and later ones use "&"; for example {a=1,
            // b=2} gives "?a=1&b=2". Keys and values are appended without URL encoding.
            if (i == 0) {
                parameters.append("?" + key + "=" + value + "");
            } else {
                parameters.append("&" + key + "=" + value + "");
            }
            i++;
        }
    }

    // The query text is converted to UTF-8 bytes and those bytes are read back as ISO-8859-1
    // characters, so "é" (bytes C3 A9) becomes the two characters "Ã©".
    String temp = ctx.getGUIContext().getJSPForwardURL() + new String(parameters.toString().getBytes("UTF-8"), "ISO8859-1");
    // Cleared before forwarding, so the URL is used for one forward only.
    ctx.getGUIContext().setJSPForwardURL(null);

	  out.clear();
		    pageContext.forward( temp );
	return;

}

	  out.write( "\n" );
	  out.write( "\n" );
	  out.write( "\n" );
  } catch (Throwable t) {
    // Buffered output is discarded only when the writer has a buffer; the page context then
    // handles the exception.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Releases every helper tag, then returns the page context to the factory, on every path
    // including the early forwards.
    for (; !_jspx_iHelpers.empty(); ((Tag)_jspx_iHelpers.pop()).release());
    if (_jspFactory != null) _jspFactory.releasePageContext(pageContext);
  }
}
}
