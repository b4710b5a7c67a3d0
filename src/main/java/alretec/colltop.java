/*
 * Renders one console menu page: it checks the caller's session and view privilege, applies an
 * optional locale and look from request parameters, logs user activity, and writes the head, a
 * session-timeout reminder script, a breadcrumb trail, a bookmark link and up to three
 * access-gated paragraphs. The static subMenu value keys every lookup, from page URL and page id
 * to title, activity record and performance labels. A thread-bound performance log is opened at
 * the start of the guarded section and is ended, dumped and committed in its finally block. Errors
 * there become a redirect script or a stack trace; afterwards a stored forward URL replaces the
 * buffered output.
 */
package alretec;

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
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.perf.common.AustinPerformance;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class colltop extends HttpJspBase
{
  /**
   * Page number passed to every context lookup on this page: URL, page id, title, menu, flags,
   * activity record and timing. It is static and not final, so one value is shared by all
   * instances of this class.
   */
  static int subMenu = 279;
  /**
   * Set once by the double-checked block at the top of the service method, so the init hook runs a
   * single time per class load rather than once per request.
   */
  private static boolean _jspx_inited = false;

  /**
   * Init hook run once before the first request is served; it has no work to do here.
   */
  public final void _jspx_init()
    throws JspException
  {
  }

  /**
   * Serves one request by writing the whole page into a buffered writer. Control can leave early
   * in three ways: a forward to the login page, a redirect or stack trace written by the error
   * handler, or a forward to a URL stored on the GUI context. The outer finally releases the page
   * context whichever path is taken.
   */
  public void _jspService(final HttpServletRequest request, final HttpServletResponse response)
    throws java.io.IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    /*ServletContext*/
    Object application = null;
    /*ServletConfig*/
    Object config = null;
    HttpSession session = null;
    JspWriter out = null;
    Object page = (Object)this;
    /*Throwable*/
    Object exception = null;

    // Tags pushed here are released in the outer finally, so a tag handler is still released if
    // rendering throws.
    java.util.Stack _jspx_resourceInjectionStack = new java.util.Stack();
    try {
      // Double-checked test: the unsynchronized read skips locking on most requests, and the
      // second read inside the lock stops two first requests from both running init.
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
      // Arguments: no error page URL, a session is required, an 8192-character buffer, and
      // auto-flush on. The buffer is what lets the later out.clear calls drop output before a
      // forward, as long as it has not been flushed yet.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      
      out.write("<!---- Example Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- Ã¯Â¿Â½ Copyright Example Corp. 2000, 2007 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n -- restricted by GSA ADP Schedule Contract with Example Corp.\n-->\n\n");
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write("\n\n");
;

	// Replaces the content type set at the start with the configured charset, so the meta tag
	// written in the head and the HTTP header name the same encoding.
	response.setContentType("text/html; charset=" + com.ibm.ccd.common.util.Const.CHARSET_VALUE);

      out.write("\n\n");
;
      out.write("\n\n");
;

	/***
	* This will make sure the current user has a valid 
	* session and security context
	*/
	com.ibm.ccd.connectivity.common.HTTPUtils.setRequestCtxToCurrent(request);
	// Every later step reads the thread's current context, so this lookup has to come after the
	// request context is bound on the line above.
	AustinContext context = AustinContext.getCurrentContext();
	
      out.write("\n\n<html ");
;
// Right-to-left regions get dir="RTL" on the html element so the browser mirrors the layout.
if (LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale())) { out.write(" dir=\"RTL\" "); }
      out.write(">\n");

	// Read in the inner finally to decide whether the profile link may be shown.
	boolean showProfile = true;
	// Null unless trigo_login is present; checkString is given null as its fallback here.
	String str = com.ibm.ccd.common.util.StringUtils.checkString(request.getParameter("trigo_login"), null);
	
	//Initialize the AustinContext object from the request when a login parameter is present.
	if(null != str)
	{
	    // Lets a login request carry its own context data before validity is checked; without the
	    // parameter the existing session context is used as it is.
	    context.initializeContextFromRequest(request);
	}
	// A caller with an invalid security context never reaches the guarded section, so nothing is
	// registered or timed for it.
	if(!context.getSecurityContext().isValid()) {

		// remember the requested page so it can be reached again after login
		String fwdUrl = null;
		// With subMenu at 279 this is set only when the login parameter is present; for example,
		// URI /a.jsp with query x=1 gives /a.jsp?x=1. Otherwise null is stored, which clears any
		// earlier return target.
		if (subMenu == 298 || null != str)
	        	fwdUrl = request.getRequestURI() + "?" + request.getQueryString();

		context.getGUIContext().setJSPForwardURL(fwdUrl);
		out.write("\n");
;
		// Drops what is buffered so far, because a forward needs an empty, uncommitted response.
		out.clear();
		// Forwards to the URL Tools returns for page number 262 and ends the request here; the
		// inner finally is skipped, which matches the fact that registerJSP has not run yet.
		pageContext.forward(Tools.getURL(262) + ""); 
      return;}

	try {
	// Paired with FuzaoThread.unregisterThread at the end of the inner finally, which runs on
	// every exit from the guarded section.
	FuzaoThread.registerJSP(context.getPageURL(subMenu));

	// The performance log is bound to the thread, so it is cleared before this page's timing
	// begins, keeping earlier entries out of this page's dump. The Page:: entry opened next is
	// closed in the inner finally.
	ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
	// start the performance log for this page
	ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + context.getPageURL(subMenu));

	// Checks the user's privilege to execute the action
	int viewid = com.ibm.ccd.common.security.ObjectActionInfo.getObjectActionId(context.getPageId(subMenu) + "__view");
	// Access is then overridden to true when the action name is the enterprise page action or ends
	// in PANE__view or SERVER__view.
	boolean hasPrivToView = context.getSecurityContext().hasAccess(viewid);
	
	// we will ignore the view pane action(xxx_PANE__view) and server action
	// Trigo enterprise may not require view obj 
	if( com.ibm.ccd.common.security.ObjectActionInfo.getObjectActionName(viewid).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") || 
	    com.ibm.ccd.common.security.ObjectActionInfo.getObjectActionName(viewid).endsWith("PANE__view") ||
	    com.ibm.ccd.common.security.ObjectActionInfo.getObjectActionName(viewid).endsWith("SERVER__view") )
	    hasPrivToView = true;

	// True only when the user lacks view privilege and subMenu is none of the exempt page numbers
	// listed; with subMenu at 279 it simply equals !hasPrivToView.
	boolean invalidPage = ( (  subMenu != 87
					&& subMenu != 263
					&& !hasPrivToView
					&& subMenu != 213
					&& subMenu != 323
					&& subMenu != 278 
					&& subMenu != 263)
									);

	// Pages flagged this way are only for contexts where isAustin() is true.
	boolean ausOnly = context.getPageAustinOnlyFlag(subMenu);

	// Page ids starting with HELP_ are never marked invalid. Marking the context invalid does not
	// stop rendering; it makes the body show a warning instead of content further down.
	if( (invalidPage || (ausOnly && !context.isAustin())) && !context.getPageId(subMenu).startsWith("HELP_")){
		context.setValid(false);
	}

	// remember the current sub menu
	context.getGUIContext().setCurrentSubMenu(subMenu);

	// Used as the company in the activity record when isAustin() is true.
	int companyId = context.getCompanyId();

      out.write("\n\n");
;
      out.write('\n');
;
      out.write('\n');
;
      out.write("<!--\n");
;
      out.write("-- Example Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n-- restricted by GSA ADP Schedule Contract with Example Corp.\n");
;
      out.write("-->\n");
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write("\n");
;
      out.write("\n");
;
      out.write("\n");
;
      out.write("\n\n<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>\n\n");
      out.write('\n');
;
      out.write('\n');
;

	String s = "";
	// When the GB18030_enabled setting is on, s holds a font-family style attribute that is
	// spliced into the popup cell markup below; otherwise s stays empty and adds nothing.
	if (Configuration.getValue("GB18030_enabled", "off").equals("on")) s = "style=\"font-family:\u5b8b\u4f53-18030\"";
      out.write('\n');
;
      out.write("\n");
;
      // Browser-side start time; the footer script subtracts it from the time when the page
      // finishes loading to get client milliseconds.
      out.write("<script>var initialTime = (new Date()).valueOf();</script>");
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write("<script language=\"JavaScript\">");
;
      out.write('\n');
;
      out.write("var pagectx = new Object();");
;
      out.write('\n');
;
      out.write("var oPopup = window.createPopup();");
;
      out.write("\n\n");
;
      out.write("function show(obj)");
;
      out.write("\n");
;
      out.write("{   \n");
;
      out.write("    ");
;
      out.write("\n");
;
      out.write("    var display='<table><tr><td nowrap ");
;

	  // Goes inside a JavaScript string literal delimited by single quotes, so s must contain no
	  // single quote; its style value uses double quotes.
	  out.print(s);

      out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n");
;
      out.write("\n");
;
      out.write("    var selectedIndex = obj.selectedIndex;");
;
      out.write("\n");
;
      out.write("\n");
;
      out.write("    // If nothing is selected the index will be -1");
;
      out.write("\n");
;
      out.write("    // which we don't want to attempt to retrieve the text for...");
;
      out.write("\n");
;
      out.write("    if (selectedIndex >= 0)");
;
      out.write("\n");
;
      out.write("    {");
;
      out.write("\n");
;
      out.write("        display+=obj.options[obj.selectedIndex].text;");
;
      out.write("\n");
;
      out.write("    }");
;
      out.write("\n");
;
      out.write("\n");
;
      out.write("    display+='</td></tr></table>';");
;
      out.write("\n");
;
      out.write("    oPopup.document.body.innerHTML =display; ");
;
      out.write("\n");
;
      out.write("    var popupBody = oPopup.document.body; ");
;
      out.write("\n");
;
      out.write("    // The following popup object is used only to detect what height the");
;
      out.write("\n");
;
      out.write("    // displayed popup object should be using the scrollHeight property.");
;
      out.write("\n");
;
      out.write("    // This is important because the size of the popup object varies");
;
      out.write("\n");
;
      out.write("    // depending on the length of the definition text. This first");
;
      out.write("\n");
;
      out.write("    // popup object is not seen by the user.");
;
      out.write("\n");
;
      out.write("    oPopup.show(0, 0, 0, 25); ");
;
      out.write("\n");
;
      out.write("    var realWidth= popupBody.scrollWidth;");
;
      out.write("\n");
;
      out.write("    // Hides the dimension detector popup object.");
;
      out.write("\n");
;
      out.write("    oPopup.hide(); ");
;
      out.write("\n");
;
      out.write("    ");
;
      out.write("\n");
;
      out.write("    var lefter2 = event.offsetY+0;");
;
      out.write("\n");
;
      out.write("    var topper2 = event.offsetX+0; ");
;
      out.write("\n");
;
      out.write("    oPopup.show(topper2, lefter2,realWidth, 25, obj);");
;
      out.write("\n");
;
      out.write("}");
;
      out.write('\n');
;
      out.write("</script>");
;
      out.write('\n');
;
      out.write('\n');
;
      out.write("<script>var initialTime = (new Date()).valueOf();</script>");
;
      out.write('\n');

	// Server timing for the page runs from here until timer.stop in the footer, and the difference
	// is shown in the page and passed to AustinPerformance.
	AustinTimer timer = new AustinTimer();
	// A locale parameter may name a language, a country and a variant separated by underscores.
	// For example, fr_CA_X gives language fr, country CA and variant X, and de gives language de
	// with the other two parts empty.
	String locale = request.getParameter("locale");
	String language = "";
        String country = "";
        String variant = "";
	Locale tempLocale = null;
	StringTokenizer tok = null;
	// An empty value and the literal text null are treated the same as a missing parameter, and
	// the context locale is left as it is.
	if (null != locale && !locale.equals("") && !locale.equals("null"))
	{
	    tok = new StringTokenizer(locale, "_");
	    if (tok.hasMoreTokens())
	    {
		language = tok.nextToken();
		if (tok.hasMoreTokens())
		{
		    country = tok.nextToken();
		    if (tok.hasMoreTokens())
		    {
			variant = tok.nextToken();
		    }
		}
	    }
	    // The three parts are matched to the closest supported display locale; when no match is
	    // returned, the locale already on the context is kept.
	    tempLocale = LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay( language, country, variant);
            if (tempLocale != null)
		context.getLocaleContext().setLocale(tempLocale);
	}

	// bit 1 of the log flag enables user activity logging
	if( (1 &
		context.getSecurityContext().getLogFlag()) 
	    ==
		1)
	{
	    // Only the lowest bit of the log flag is tested: a flag of 3 writes a record and a flag of
	    // 2 does not.
	    int uid = context.getSecurityContext().getUserId();
	    // Pages viewed while isAustin() is true are logged against the company currently in
	    // context; other users are logged against their own company.
	    int cpid = context.isAustin() ? 
			    companyId : 
			    context.getSecurityContext().getCompanyId();
	    // One activity row per page view, holding user, company, page number and the current time.
	    GenSecLogUseractivityTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(), 
						new GenSecLogUseractivity(uid, cpid, subMenu, new java.util.Date()) 
						);
	}
	
	context.getLocalContext().setPage(subMenu);	

	// Opens the header timing entry; it is closed just before the body entry is opened.
	ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Header::" + context.getPageURL(subMenu));
	// Rebuild GUI Context from New Style Setup
	if(null!=request.getParameter("display_look"))
	{
	    // A display_look parameter rebuilds the GUI look before its style sheet is written into
	    // the head below.
	    context.getGUIContext().buildLook(request.getParameter("display_look"));
	}

      out.write("\n\n");
;
      out.write("<html ");
;
if (LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale())) { out.write(" dir=\"RTL\" "); }
      out.write(">\n");
;
      out.write("<head>\n");
;
      out.write("<title>");
;
      out.print( Tools.displayTitle(subMenu));
      out.write("</title>\n");
;
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n");
;
      out.write("<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n");
;
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
;
      out.print( Const.CHARSET_VALUE );
      out.write("\">\n");
;
      out.write("\n");
;
      out.print(UtilBean.getHeadFont());
      out.write('\n');
;
      out.write("<script src=\"/js/tools.js\"></script>\n");
;
      out.write("\n");
;
      out.write("\n");
;
      out.write("<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n");
;
      out.write("<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n");
;
      out.write("<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n");
;
      out.write("<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n");
;
      out.write("<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n");
;
      out.write("<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n");
;
      out.write("\n");
;
      out.write("<script>\n");
;
      out.write("function nyi() { alert('not yet implemented');}\n");
;
      out.write("Menu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n");
;
      out.write("//Menu.prototype.mouseHoverDisabled = true;\n");
;
      out.write("Menu.prototype.showTimeout = 250;\n");
;
      out.write("Menu.prototype.closeTimeout = 250;\n");
;
      out.write(" \n");
;
      out.write("Menu.prototype.__original_destroy = Menu.prototype.destroy;\n");
;
      out.write("\n");
;
      out.write("Menu.prototype.destroy = function () {\n");
;
      out.write("     try {\n");
;
      out.write("      this.__original_destroy();\n");
;
      out.write("     } catch(e) { // ignore any exception that might bethrown\n");
;
      out.write("     }\n");
;
      out.write(" };\n");
;
      out.write("</script>\n");
;
      out.write("\n");
;
      out.write("\n");
;
      out.write("\n\n");
;
      out.print(context.getGUIContext().getLook().getStyleSheet());
      out.write("\n\n");
;
      out.print(UtilBean.getAppFont());
      out.write("\n\n");
;
// Session length in seconds, with 1800 passed as the fallback for max_inactive_interval. The
// reminder window is one sixth of it: 1800 gives 300, so the reminder script first fires after
// (1800 - 300) * 1000 = 1500000 ms.
int valid_time = StringUtils.checkInt(Configuration.getValue("max_inactive_interval"), 1800);
	int reminder_time = valid_time/6;
      out.write("\n");
;
      out.write("<script language=\"JavaScript\">");
;
      out.write("\n\n");
;
      out.write("\n");
;
      out.write("    setLastPostTime();");
;
      out.write("\n");
;
      out.write("    ");
;
      out.write("\n");
;
      out.write("    if (parent){");
;
      out.write("\n");
;
      out.write("\t        parent.top.lastPostTime = (new Date()).valueOf();");
;
      out.write("\n");
;
      out.write("        }//This will take care of any child and parent frame timer issues.");
;
      out.write("\n");
;
      out.write("    if (opener){");
;
      out.write("\n");
;
      out.write("\t        opener.top.lastPostTime = (new Date()).valueOf();");
;
      out.write("\n");
;
      out.write("        }// This will take care of the scenario where current window is opened as a popup ");
;
      out.write("\n");
;
      out.write("    ");
;
      out.write("\n");
;
      out.write("    function resetTrigoSessionIE4()");
;
      out.write("\n");
;
      out.write("    {");
;
      out.write("\n");
;
      out.write("        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();");
;
      out.write("\n");
;
      out.write("        if (timeSinceLastPost >= ");
;
      // If the last post was longer ago than the threshold, the user is asked whether to refresh
      // the session; otherwise the check is rescheduled for the time that remains, so activity in
      // other frames postpones the prompt.
      out.print( (valid_time-reminder_time)*1000 );
      out.write(")");
;
      out.write("\n");
;
      out.write("        {");
;
      out.write("\n");
;
      out.write("            if (window.confirm(\"");
;
      // Integer division gives whole minutes for the message: 300 / 60 = 5, and a 100-second
      // interval gives a reminder of 16 seconds, which shows as 0 minutes.
      out.print(context.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] { reminder_time/60 + "" }));
      out.write("\"))");
;
      out.write("\n");
;
      out.write("            {");
;
      out.write("\n");
;
      out.write("                var f = document.reset_session_form;");
;
      out.write("\n");
;
      out.write("                f.submit();");
;
      out.write("\n");
;
      out.write("                window.setTimeout(\"resetTrigoSessionIE4()\", ");
;
      out.print( (valid_time-reminder_time)*1000 );
      out.write(");");
;
      out.write("\n");
;
      out.write("            }");
;
      out.write("\n");
;
      out.write("        }");
;
      out.write("\n");
;
      out.write("        else");
;
      out.write("\n");
;
      out.write("        {");
;
      out.write("\n");
;
      out.write("            window.setTimeout(\"resetTrigoSessionIE4()\", ");
;
      out.print( (valid_time-reminder_time)*1000 );
      out.write("-timeSinceLastPost);");
;
      out.write("\n");
;
      out.write("        }");
;
      out.write("\n");
;
      out.write("    }");
;
      out.write("\n\n");
;
      out.write("    function resetTrigoSessionPopup(a) {");
;
      out.write("\n");
;
      out.write("        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();");
;
      out.write("\n");
;
      out.write("        if (timeSinceLastPost >= ");
;
      out.print( (valid_time-reminder_time)*1000 );
      out.write(")");
;
      out.write("\n");
;
      out.write("        {");
;
      out.write("\n");
;
      out.write("            h = 100;");
;
      out.write("\n");
;
      out.write("            w = 100;");
;
      out.write("\n");
;
      out.write("            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;");
;
      out.write("\n");
;
      out.write("            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;");
;
      out.write("\n");
;
      out.write("            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'");
;
      out.write("\n\n");
;
      out.write("            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);");
;
      out.write("\n");
;
      out.write("            reset_session_window.document.writeln('<html><body>');");
;
      out.write("\n");
;
      out.write("            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');");
;
      out.write("\n");
;
      out.write("            reset_session_window.document.writeln('<script language=\"JavaScript\">');");
;
      out.write("\n");
;
      out.write("            reset_session_window.document.writeln('    if (window.confirm(\"");
;
      // Escaped for JavaScript because the message is written into a single-quoted string that
      // itself goes through document.writeln into the popup window.
      out.print(StringUtils.escapeForJS(context.getMessage(ResourceList.COMMON_INFO_SESSION_TIME_OUT, new Object[] { reminder_time/60 + "" })));
      out.write("\"))');");
;
      out.write("\n");
;
      out.write("            reset_session_window.document.writeln('    {');");
;
      out.write("\n");
;
      out.write("            reset_session_window.document.writeln('        document.reset_session_form.submit();');");
;
      out.write("\n");
;
      out.write("            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
;
      out.print( (valid_time-reminder_time)*1000 );
      out.write(");');");
;
      out.write("\n");
;
      out.write("            reset_session_window.document.writeln('    }');");
;
      out.write("\n");
;
      out.write("            reset_session_window.document.writeln('<\\/script>');");
;
      out.write("\n");
;
      out.write("            reset_session_window.document.writeln('</body></html>');");
;
      out.write("\n");
;
      out.write("            reset_session_window.close();");
;
      out.write("\n");
;
      out.write("        }");
;
      out.write("\n");
;
      out.write("        else");
;
      out.write("\n");
;
      out.write("        {");
;
      out.write("\n");
;
      out.write("            window.setTimeout(\"resetTrigoSessionPopup()\", ");
;
      out.print( (valid_time-reminder_time)*1000 );
      out.write("-timeSinceLastPost);");
;
      out.write("\n");
;
      out.write("        }");
;
      out.write("\n");
;
      out.write("    }");
;
      out.write("\n\n");
;
      // The IE4 path submits a hidden form into a zero-size iframe so the session is refreshed
      // without leaving the page; other browsers use the popup path, which opens a small window
      // that asks and submits by itself.
      out.write("    if (IE4)");
;
      out.write("\n");
;
      out.write("    {");
;
      out.write("\n");
;
      out.write("        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");");
;
      out.write("\n");
;
      out.write("        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");");
;
      out.write("\n");
;
      out.write("        document.writeln(\" action='/blank.jsp'></form>\");");
;
      out.write("\n");
;
      out.write("        window.setTimeout(\"resetTrigoSessionIE4()\", ");
;
      out.print( (valid_time-reminder_time)*1000 );
      out.write(");");
;
      out.write("\n");
;
      out.write("    }");
;
      out.write("\n");
;
      out.write("    else");
;
      out.write("\n");
;
      out.write("    {");
;
      out.write("\n");
;
      out.write("        window.setTimeout(\"resetTrigoSessionPopup()\", ");
;
      out.print( (valid_time-reminder_time)*1000 );
      out.write(");");
;
      out.write("\n");
;
      out.write("    }");
;
      out.write("\n");
;
      out.write("</script>");
;
      out.write('\n');
;
      out.write('\n');
;
      out.write("<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n");
;
      out.write("\n");
;
      out.print(UtilBean.getToolbarPos());
      out.write("\n\n");
;
      out.write("<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n");
;
      out.write("\n");
;
      out.write("<style type=\"text/css\">\n");
;
      out.write(".coolButton\t{width: 20; height: 20; margin: 1px;}\n");
;
      out.write("</style>\n");
;
      out.write("\n");
;
      out.write("</head>\n");
;
      out.write("\n");
;
      // The body turns off scrolling; the content div written below fills the window height.
      out.write("<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");
;

// Breadcrumb trail for the active page, built with single-quoted attributes so it can be placed
// inside the double-quoted JavaScript string written further down.
StringBuffer topBar = new StringBuffer();

TopMenu2 tmpMenu = context.getMenu(subMenu);
IColorScheme cs = context.getGUIContext().getColorScheme(tmpMenu.getColorSchemeName());

// collecting page's path
topBar.append("<table cellspacing=0 cellpadding=1 border=0> <tr> ");

// Holds the cells built so far; the current page is added first, in bold and without a link.
StringBuffer tmpbuff = new StringBuffer();

// adding current page to tmpbuff
tmpbuff.append("<td valign='middle' nowrap style='font-size:7pt' width='100%'>");
tmpbuff.append("<b><font color='#111111'>").append(tmpMenu.getMainPageName())
.append("</font></b></td>");

// Each step up the menu tree puts a linked parent cell and a separator in front of the cells
// already built. For a page C under B under A, the result is A, separator, B, separator, C.
while(tmpMenu.getParentMenu()!= null)
{
	tmpMenu = tmpMenu.getParentMenu();
	
	// this supports assigning title for each module (tab)
	String prntPage = (null == tmpMenu.getParentMenu()) ? tmpMenu.getName() : tmpMenu.getMainPageName();
	StringBuffer tmp_1 = tmpbuff;
	tmpbuff = new StringBuffer();
	
	tmpbuff.append("<td valign='middle' nowrap style='font-size:7pt'>");
	tmpbuff.append("<a target=rightframe href='");
	tmpbuff.append(context.getPageURL(tmpMenu.getMainPageId())).append("'>");
	tmpbuff.append("<b><font color='#111111'>").append(prntPage).append("</font></b>");
	tmpbuff.append("</a></td>");
	tmpbuff.append("<td valign='middle'>" + cs.getSeparatorImgTag()+"</td>");

	tmpbuff.append(tmp_1);
}
topBar.append(tmpbuff);
topBar.append("</tr></table>");

      out.write("\n\n");
;
      out.write("<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>");
;
      out.write("\n\n");
;
      out.write("<script language='JavaScript'>");
;
      out.write("\n\n");
;
      out.write("var page_bookmark_mylinks_extra = '';\n");
;
      out.write("var page_bookmark_mylinks_title = '';\n");
;
      out.write("var page_bookmark_mylinks_submenu_id = '';\n");
;
      out.write("var page_bookmark_mylinks_groupid = '';");
;
      out.write("\n");

// Only pages flagged as addable or bookmarkable register a link in the left frame's recent-links
// list.
if ( context.getPageAddFlag(subMenu) || 
     context.getPageBookmarkableFlag(subMenu) )
{	// computes bookmarked page and generates html for it.
	StringBuffer displayInfo = new StringBuffer();
	displayInfo.append("<a class=popupMenu target=rightframe ");
	displayInfo.append("href=\"");
	displayInfo.append(context.getPageURL(subMenu));

	// let's get parameters if there any
	Enumeration parNames = request.getParameterNames();
	
	// The current request parameters are copied into the link's query string, with both names and
	// values URL-encoded as UTF-8, ? before the first pair and & before each later one. Only the
	// first value of a repeated parameter is kept, and String.valueOf turns a null value into the
	// text null.
	if(parNames.hasMoreElements())
	{
		displayInfo.append("?");
		String nextPar =(String) parNames.nextElement();
		displayInfo.append(java.net.URLEncoder.encode(nextPar, "UTF-8"));
		displayInfo.append("=");
		displayInfo.append(java.net.URLEncoder.encode(String.valueOf(request.getParameter(nextPar)), "UTF-8"));

		while(parNames.hasMoreElements())
		{
			displayInfo.append("&");
			nextPar =(String) parNames.nextElement();
			displayInfo.append(java.net.URLEncoder.encode(nextPar, "UTF-8"));
			displayInfo.append("=");
			displayInfo.append(java.net.URLEncoder.encode(String.valueOf(request.getParameter(nextPar)), "UTF-8"));
		}
	}
	displayInfo.append("\"");

	// generates mouse over features
	displayInfo.append("><td onMouseOver=this.style.backgroundColor=\"e4e4e4\" ");
	displayInfo.append("onMouseOut=this.style.backgroundColor=\"\">");
	displayInfo.append(context.getPageTitle(subMenu));
	displayInfo.append("</td>");
	displayInfo.append("</a>");

	// Escaped for JavaScript before being passed to addLink, because the link is written into a
	// single-quoted argument.
	String linkbar = displayInfo.toString();
      out.write("\n");
;
      out.write("   page_bookmark_mylinks_submenu_id = '");
;
      out.print( context.getPageId(subMenu) );
      out.write("';");
;
      out.write("\n");
;
      // The link list lives three frames deep (top, then content, then left), and every level is
      // checked for null so the script does nothing when this page is not loaded in that frame
      // layout.
      out.write("   var trigoframe = top.frames[0];");
;
      out.write("\n");
;
      out.write("    if (trigoframe != null)");
;
      out.write("\n");
;
      out.write("    {");
;
      out.write("\n");
;
      out.write("        var contentframe = trigoframe.frames[0];");
;
      out.write("\n");
;
      out.write("        if (contentframe != null)");
;
      out.write("\n");
;
      out.write("        {");
;
      out.write("\n");
;
      out.write("           var leftfrm = contentframe.frames[0];");
;
      out.write("\n");
;
      out.write("           if (leftfrm != null");
;
      out.write("\n");
;
      out.write("               && leftfrm.LastVisitedModule != null");
;
      out.write("\n");
;
      out.write("               && leftfrm.LastVisitedModule.instance != null)");
;
      out.write("\n");
;
      out.write("           {");
;
      out.write("\n");
;
      out.write("               leftfrm.LastVisitedModule.instance.addLink('");
;
      out.print( subMenu );
      out.write("', '");
;
      out.print( StringUtils.escapeForJS(linkbar) );
      out.write("');");
;
      out.write("\n");
;
      out.write("           }");
;
      out.write("\n");
;
      out.write("        }");
;
      out.write("\n");
;
      out.write("    }");
;
      out.write("\n");

}
      out.write("\n");
;
      out.write("\n");
;
      out.write("if (window.parent)");
;
      out.write("\n");
;
      out.write("{");
;
      out.write("\n");
;
      out.write("    if (window.parent.document.getElementById(\"path_of_active_page\"))");
;
      out.write("\n");
;
      out.write("    {");
;
      out.write("\n");
;
      // Puts the breadcrumb into the parent window's path element. topBar is not escaped, so
      // adding a double quote to its markup would end the JavaScript string early.
      out.write("        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
;
      out.print( topBar.toString() );
      out.write("\";");
;
      out.write("\n");
;
      out.write("    }");
;
      out.write("\n");
;
      out.write("}");
;
      out.write("\n\n");
;
      out.write("</script>");
;
      out.write("\n\n");

    // Hidden fields that expose the page number and page id to scripts and forms on the page.
    out.println("<input type=hidden name=pageId value='" + subMenu + "'>");
    out.println("<input type=hidden name=pageStr value='" + context.getPageId(subMenu) + "'>");

	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Header::" + context.getPageURL(subMenu));

	ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::Body::" + context.getPageURL(subMenu));

// The invalid flag set earlier shows a no-privilege warning in place of the body, and is then
// reset so it does not carry into the next request on this context.
if(!context.isValid()) {

      out.println(context.getGUIContext().getLook().startParagraph(subMenu, context.getMessage(ResourceList.ADMIN_INFO_WARNING).toString(),-1));
	
      out.println(context.getMessage(ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS)
                              .toString() + "<br>");

      out.println(context.getGUIContext().getLook().endParagraph());
	context.setValid(true);
} else {
      out.write("\n\n");
;
      out.write("<script>");
;
      out.write("\n");
;
      out.write("function smartrenderer()");
;
      out.write("\n");
;
      out.write("{");
;
      out.write("\n");
;
      out.write("  this.SYNC_FAIL_JS = \"");
;
      // Localized message texts, escaped for JavaScript because they are placed inside
      // double-quoted string literals.
      out.print( StringUtils.escapeForJS(context.getMessage(1974).toString()) );
      out.write("\";");
;
      out.write("\n");
;
      out.write("  this.ITEM_MODIFIED_JS = \"");
;
      out.print( StringUtils.escapeForJS(context.getMessage(9577).toString()) );
      out.write("\";");
;
      out.write("\n");
;
      out.write("  return this;");
;
      out.write("\n");
;
      out.write("}");
;
      out.write("\n");
;
      out.write("\n");
;
      out.write("var  SMARTRENDERER = smartrenderer();");
;
      out.write("\n\n");
;
      out.write("//to indicate if current user is in bidi region. ");
;
      out.write("\n");
;
      out.write("var isBidiUser = ");
;
      out.print( LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale()) ? "true" : "false");
      out.write(";");
;
      out.write("\n\n");
;
      out.write("//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to");
;
      out.write("\n");
;
      out.write("//input more chars and then convert them to the final string.");
;
      out.write("\n");
;
      out.write("var ignoreLengthCheck = ");
;
      // Follows the server-wide default locale, not the current user's locale.
      out.print( ( Const.DEFAULT_LOCALE.equals("ja_JP") ) ? "true" : "false" );
      out.write(";");
;
      out.write("\n\n");
;
      out.write("</script>");
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write("\n");
;
  	BackLink back = new BackLink(request);
      out.write('\n');
;
// Three paragraphs follow, each shown only when its own view action is granted. Each one passes a
// single page number as id, title source and description source, so a user with none of the three
// rights sees only the back link.
if( context.getSecurityContext().hasAccess(com.ibm.ccd.common.security.ObjectActionInfo.PAGE_OBJ_COLLABORATION_CONSOLE__view)) {
      out.write("\n");
;
      out.print(context.getGUIContext().getLook().startParagraph(280,context.getPageTitle(280),280, request));
      out.print(context.getPageDescription(280)); 
      out.write("\n");
;
      out.print(context.getGUIContext().getLook().endParagraph());
      out.write("\n");
;
}
      out.write('\n');
;
if( context.getSecurityContext().hasAccess(com.ibm.ccd.common.security.ObjectActionInfo.PAGE_OBJ_COLLABORATION_AREA_SETUP__view) ) {
      out.write("\n");
;
      out.print(context.getGUIContext().getLook().startParagraph(281,context.getPageTitle(281),281, request));
      out.print(context.getPageDescription(281)); 
      out.write("\n");
;
      out.print(context.getGUIContext().getLook().endParagraph());
      out.write("\n");
;
}
      out.write('\n');
;
if( context.getSecurityContext().hasAccess(com.ibm.ccd.common.security.ObjectActionInfo.PAGE_OBJ_VIEW_COLLABORATION_AREA_SETUP__view) ) {
      out.write("\n");
;
      out.print(context.getGUIContext().getLook().startParagraph(135,context.getPageTitle(135),135, request));
      out.print(context.getPageDescription(135)); 
      out.write("\n");
;
      out.print(context.getGUIContext().getLook().endParagraph());
      out.write("\n");
;
 }
      out.write('\n');
;
      out.print(back.displayBackTable());
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write("<!-- start footer -->");
;
      out.write("\n\n");
;
}
	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::Body::" + context.getPageURL(subMenu));
      out.write("\n\n");
;
      out.write("<script>\n");
;
      out.write("if (null != initialTime)");
;
      out.write("\n");
;
      out.write("{");
;
      out.write("\n");
;
      // Client time spans from initialTime to the moment this script runs during page load.
      out.write("  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";");
;
      out.write("\n");
;
      out.write("}");
;
      out.write("\n");

// Timing failures are only printed, so they cannot abort the footer or reach the error handler
// below.
try
{
	timer.stop();
	out.println("sPerformance += \"[Server (ms): " + timer.getDiff() + "]\";");
	AustinPerformance.update(subMenu, timer.getDiff());
} catch(Throwable tmp){tmp.printStackTrace();}	

      out.write("\n");
;
      out.write("// alert(sPerformance);");
;
      out.write("\n");
;
      out.write("</script>");
;
      out.write("\n\n");
;
	// The bottom row is written after the closing script so it is part of both the warning body
	// and the normal body.
	out.println(context.getGUIContext().getLook().displayBottomRow(subMenu));
      out.write("\n\n");
;
      out.write("</body>\n");
;
      out.write("</html>\n");
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
;
      out.write("\n\n");
;
      out.write('\n');
;
 } catch(Throwable t) {


	// The user's stored locale setting is read for the redirect URL, with an empty string when
	// none is set.
	String DEFU_LOCALE = StringUtils.checkString(context.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");

	StringBuffer script = new StringBuffer();
	script.append("<script language=\"JavaScript\">").append("\n");
	// By default an error sends the whole window to the URL for page number 71, passing that
	// locale.
	script.append("top.document.location.href = \"").append(Tools.getURL(71)).append("?locale=").append(DEFU_LOCALE).append("\"").append("\n");
	script.append("</script>").append("\n");
	String s_page = script.toString();

	try
	{
		// An AustinException is not logged here; any other Throwable is logged as a generic error
		// before the page output is chosen.
		if(!(t instanceof AustinException)) {
			Logger locLogger = com.ibm.ccd.common.logger.Logger.getLogger("jsp.footer");
			locLogger.error(context.getErrorMessage(com.ibm.ccd.common.locale.ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Not an AustinException"}), t);
		}

		String exceptionVisible = Configuration.getValue("exception_visible","");
		// The stack trace replaces the redirect only when exception_visible is exactly true and
		// isAustin() is true.
		if("true".equals(exceptionVisible) && context.isAustin()) {
			java.io.CharArrayWriter buf = new java.io.CharArrayWriter(1000);
			java.io.PrintWriter pw = new java.io.PrintWriter(buf);
			t.printStackTrace(pw);
			s_page = UtilBean.showError(buf.toString());
			
			pw.close();
		}
	}
	catch(Throwable e)
	{
	}
	finally
	{
		out.println(s_page);
	}

} finally {

	try
	{
	 	// The DB context is cleaned up first, then reopened in a transaction so the performance
	 	// dump and its commit are separate from page work.
	 	ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
		ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + context.getPageURL(subMenu));

		ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
		// The dump returns the profile id used in the optional link below.
		int profile_id = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();

		if(showProfile)
		{
			try
			{
				// A PERF_POPUP session attribute turns on a link that opens the profile for this
				// request in a popup window.
				if(null != context.getSessionContext().getFromSession("PERF_POPUP"))
				{
					String URL = Tools.getURL(218) + "?profile_id=" + profile_id; 
					String pageLink = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>",  "onClick=\"openTrigoPopupWin('"+URL+"'); return false;\"", false, null);
					out.println(UtilBean.showResult("Profile info for " + profile_id + " ready at " + pageLink));
				}
			}
			catch(Throwable t)
			{
				Logger locLogger = com.ibm.ccd.common.logger.Logger.getLogger("jsp.footer");
				locLogger.error(context.getErrorMessage(com.ibm.ccd.common.locale.ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Could not display popup"}), t);
			}
		}

		// Any failure in this block rolls the transaction back and is logged, and the finally
		// below cleans the DB context up a second time.
		ThreadResource.getResourceForCurrentThread().getDBContext().commit();
	} 
	catch(Throwable t)
	{
		ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
		t.printStackTrace();
		Logger locLogger = com.ibm.ccd.common.logger.Logger.getLogger("jsp.footer");
		locLogger.error(context.getErrorMessage(com.ibm.ccd.common.locale.ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Performance: rollback"}), t);
	}
	finally
	{
		ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
	}


	// Runs after the inner error handler on every exit from the guarded section.
	FuzaoThread.unregisterThread();
} // try - catch - finally block

	// A forward URL stored on the GUI context, whether before or during this request, takes over
	// the response after the page has rendered.
	if(null != context && null != context.getGUIContext() && context.getGUIContext().isJSPForwardSet())
	{
		StringBuffer queryString = new StringBuffer("");
		HashMap params = context.getGUIContext().getJSPForwardParams();
		
		// Stored parameters are joined in the map's iteration order, ? before the first pair and &
		// before each later one, without URL encoding; for example, a=1 and b=2 give ?a=1&b=2.
		if(null != params && params.size() > 0)
		{
			Iterator keySet = params.entrySet().iterator();
			Map.Entry entry = null;
			String k = null;
			String v = null;
			int count = 0;
			while(keySet.hasNext())
			{
				entry = (Map.Entry)keySet.next();
				k = (String)entry.getKey();
				v = (String)entry.getValue();

				if(count == 0)
				    queryString.append("?" + k + "=" + v + "");
				else
				    queryString.append("&" + k + "=" + v + "");

				count++;
			}
		}

		// encode the parameter string for globalization support
		String pageToForward = context.getGUIContext().getJSPForwardURL() + new String(queryString.toString().getBytes("UTF-8"), "ISO8859-1");

		// reset values
		context.getGUIContext().setJSPForwardURL(null);

		// The rendered page is discarded so only the forward target reaches the client; this needs
		// the buffer not to have been flushed yet.
		out.clear();
		pageContext.forward(pageToForward);
		return;
	}

      out.write('\n');
;
      out.write('\n');
;
      out.write('\n');
 } catch (Throwable t) { 
      // Drops partial output so the page-exception handler writes to a clean buffer.
      if (out != null && out.getBufferSize() != 0) {
        out.clearBuffer();
      }
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_resourceInjectionStack.empty()) ((Tag)_jspx_resourceInjectionStack.pop()).release();
      // Returns the page context to the factory on every exit from the service method.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
