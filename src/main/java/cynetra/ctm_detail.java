/*
 * Serves one page, with submenu id 181, that shows and edits a categorization map: its name, file
 * specification and category hierarchy, plus the mapping rules stored under it. Each request first
 * runs the shared preamble. That covers context binding, login and view-access checks, a locale
 * override, activity logging, the breadcrumb and the session-timeout scripts. If the context is
 * still valid, the page then handles the doit command: submit_ctm inserts or replaces the map, and
 * dele_cmd removes one rule with its categories. Either command switches to edit_ctm when it
 * succeeds. The page then reads the map and its rules from the database and renders them with
 * TableBean, plus forms and scripts that post back here or to Tools.getURL(182). A shared finally
 * block closes the performance log and database context, and any forward recorded on the GUI
 * context is carried out last.
 */
package cynetra;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCmcCategmapCategories;
import com.ibm.ccd.common.gendb.GenCtgCmcCategmapCategoriesTable;
import com.ibm.ccd.common.gendb.GenCtgCmdCategmapDetail;
import com.ibm.ccd.common.gendb.GenCtgCmdCategmapDetailTable;
import com.ibm.ccd.common.gendb.GenCtgCtmCategorizationMap;
import com.ibm.ccd.common.gendb.GenCtgCtmCategorizationMapTable;
import com.ibm.ccd.common.gendb.GenSecLogUseractivity;
import com.ibm.ccd.common.gendb.GenSecLogUseractivityTable;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.menu.TopMenu2;
import com.ibm.ccd.common.menu.interfaces.IColorScheme;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ccd.content.controls.CatalogCtrls;
import com.ibm.ccd.content.controls.SpecsCtrl;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.perf.common.AustinPerformance;
import com.ibm.ccd.perf.common.AustinTimer;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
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
import javax.servlet.jsp.tagext.Tag;

/**
 * One instance handles every request for this page, so all per-request state lives in local
 * variables of _jspService. The static fields are shared settings: the page id and the command
 * strings.
 */
public class ctm_detail extends com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase { 

  /** 
   * subMenu (pageID) of this page.
   */
  static int subMenu = 181 ;

  /** CVS version ID for <code>version</code> jsp tag */
  static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/cynetra/ctm_detail.jsp#1 $" ;
  /** CVS tag for <code>version</code> jsp tag*/
  static final String cvsTagName = "$Name$" ;

  /* command (control) strings for the jsp page */
  static String rEDIT = "edit_cmd" ;
  /**
   * rEDIT, rDELE and rINSE are the doit values used by the buttons and scripts below. Only rDELE
   * is acted on in this page. rEDIT and rINSE are sent with forms that post to Tools.getURL(182),
   * so changing them would break the receiving page as well.
   */
  static String rDELE = "dele_cmd" ;
  static String rINSE = "inse_cmd" ;

  /**
   * This flag makes _jspx_init run once per class. It is checked again inside the synchronized
   * block in _jspService, so two requests arriving at the same time cannot both initialise.
   */
  private static boolean _jspx_inited = false;

  /**
   * This hook runs once before the first request is served. Its body is empty, so nothing is set
   * up here.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  /** Escapes a value for use inside a quoted HTML attribute. */
  private static String escapeAttr( String value ) {
    // Null passes through unchanged. The callers append the result to a StringBuffer or print it,
    // so a null value appears in the page as the text "null".
    if ( value == null ) return null;
    // The ampersand is replaced first. Doing it later would escape the ampersands that the other
    // replacements introduce: "<" would end up as "&amp;lt;" instead of "&lt;". Example: the value
    // a"b<c becomes a&quot;b&lt;c.
    return value.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" )
        .replace( "\"", "&quot;" ).replace( "'", "&#39;" );
  }

  /**
   * Writes the whole page into the JspWriter buffer. The order is: context setup, access check,
   * header, body, footer, then an optional deferred forward. A forward or login redirect calls
   * out.clear() first, which works only while the 8192-byte buffer has not yet been flushed to the
   * client.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {


    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    // Any tag pushed onto this stack is popped and released in the outer finally block, whether
    // the page finishes normally or fails.
    java.util.Stack _jspx_iHelperStack = new java.util.Stack();


    try {
      // This is a double-checked test. The unsynchronized check skips the lock on every request
      // after the first, and the check inside the lock stops a second thread from initialising
      // again.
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
      // The arguments ask for a session, an 8192-byte buffer and automatic flushing. Output larger
      // than the buffer is sent out early, and after that out.clear() and forward can no longer
      // discard it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      out.write("\n\n\n\n\n\n\n");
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
      out.write("\n\n");
      out.write("\n");
      out.write("\n\n\n");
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
      out.write("\n\n");

    // Replaces the ISO-8859-1 content type set above with the configured charset. The same charset
    // value is echoed later in the meta tag of the head.
    response.setContentType("text/html; charset=" + com.ibm.ccd.common.util.Const.CHARSET_VALUE);
      out.write("\n\n");
      out.write("\n\n");

     // The request must be bound to the current context before getCurrentContext is called. Every
     // later step uses this ctx, including the catch block and the forward block at the end.
     HTTPUtils.setRequestCtxToCurrent(request); AustinContext ctx = AustinContext.getCurrentContext();
      out.write("\n\n<html ");
 // For locales in a bidi region the html element gets dir="RTL", so the page is laid out right to
 // left.
 if (com.ibm.ccd.common.util.LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) { 
      out.write(" dir=\"RTL\" ");
 } 
      out.write(">\n");
 
  // This value is fixed at 1. It is one of the two conditions for showing the page-profile link in
  // the finally block.
  int perfOn = 1; 
  // When a trigo_login parameter is present, the context is rebuilt from the request before the
  // security check. This lets a login post and the first page view happen in one request.
  String loginId = StringUtils.checkString( request.getParameter( "trigo_login" ), null ); 
  if( null != loginId ) { 
    ctx.initializeContextFromRequest(request); 
  } 
  // With no valid security context the page is not rendered. The request is forwarded instead, and
  // the return happens before the big try, so the finally block with its DBContext cleanup is not
  // run.
  if( !ctx.getSecurityContext().isValid() ) { 
    // page 298 or an explicit login keeps the original request URL for after login
    String originalURI = (((subMenu == 298) || (null != loginId)) ? (request.getRequestURI() + "?" + request.getQueryString()) : null );
    ctx.getGUIContext().setJSPForwardURL( originalURI ); 
  
      out.write("\n");
 // The buffered output is cleared so the forward target starts with an empty response.
 // Tools.getURL(262) gives the forward path.
 out.clear(); pageContext.forward(Tools.getURL( 262 ) + "" ); 
    return;
  }
  /** 
   * All code for security check and setting user profile related stuff (after login)
   */
  try { 
  // Registers the current thread with this page's URL. The matching FuzaoThread.unregisterThread
  // call is in the finally block near the end.
  FuzaoThread.registerJSP( ctx.getPageURL( subMenu ) );
  // The per-thread performance log is reset so that entries from earlier requests on the same
  // worker thread are not dumped with this page. "Page::"+url is closed in the finally block.
  ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
  ThreadResource.getResourceForCurrentThread().getPerfLog().begin( "Page::" + ctx.getPageURL( subMenu ));
  // The object action for viewing a page is named from the page id plus "__view". hasAccess then
  // tests the user against that id.
  int objActId = ObjectActionInfo.getObjectActionId(ctx.getPageId(subMenu) 
							+ "__view" );

  boolean isValid = ctx.getSecurityContext().hasAccess( objActId );

  // The enterprise page, and any action whose name ends in PANE__view or SERVER__view, counts as
  // viewable whatever hasAccess returned.
  if( ObjectActionInfo.getObjectActionName(objActId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")
    || ObjectActionInfo.getObjectActionName(objActId).endsWith("PANE__view")
    || ObjectActionInfo.getObjectActionName(objActId).endsWith("SERVER__view") ) {
    isValid = true;
  }

  // no view access, except for a few fixed pages
  boolean needAdminsValidation = ( subMenu != 87 )
				    && ( subMenu != 263 )
				    && ( ! isValid )
				    && ( subMenu != 213 )
				    && ( subMenu != 323 )
				    && ( subMenu != 278 )
				    && ( subMenu != 263 );

  // Because subMenu is 181, needAdminsValidation reduces to !isValid. The context is then marked
  // invalid, unless the page id begins with HELP_ (indexOf returns 0 only for that prefix). The
  // body later checks ctx.isValid() to choose between the form and the access warning.
  if ( needAdminsValidation || ( ctx.getPageAustinOnlyFlag ( subMenu ) && !ctx.isAustin() ) ) {
    // pages whose id starts with HELP_ stay valid
    if ( ctx.getPageId ( subMenu ).indexOf("HELP_") != 0 )
        ctx.setValid ( false );
  }
  // Records this page as the current submenu on the GUI context.
  ctx.getGUIContext().setCurrentSubMenu( subMenu );

  // This is the company id from the page context. Activity logging uses it for Austin users in
  // place of the security context's company.
  int companyId = ctx.getCompanyId();

      out.write("\n\n");
      out.write("\n");
      out.write("\n");
      out.write("<!--\n-- Acme Confidential\n-- OCO Source Materials\n-- 5724-I68.\n-- (C) Copyright Acme Ltd. 2000, 2004 - All Rights Reserved.\n-- US Government Users Restricted Rights - Use, duplication or disclosure\n-- restricted by GSA ADP Schedule Contract with Acme Ltd.\n-->\n");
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
 // This stays empty unless GB18030_enabled is "on". When it is on, the attribute is written into
 // the td of the option popup built by the show() script below.
 String GB18030Style = ""; 
if( Configuration.getValue( "GB18030_enabled", "off").equals( "on" ) )
	GB18030Style = "style=\"font-family:\u5b8b\u4f53-18030\""; 
      out.write("\n\n<script>var initialTime = (new Date()).valueOf();</script>\n\n");
      out.write("\n<script language=\"JavaScript\">\nvar pagectx = new Object();\nvar oPopup = window.createPopup();\n\nfunction show(obj)\n{   \n    \n    var display='<table><tr><td nowrap ");
      out.print( GB18030Style);
      out.write(" style=\"BORDER-RIGHT: black 1px solid; PADDING-RIGHT: 0px; BORDER-TOP: black 1px solid; PADDING-LEFT: 0px; FILTER: progid:DXImageTransform.Microsoft.Gradient(GradientType=0, StartColorStr=#F3F3D8, EndColorStr=#FFFFFF); LEFT: 0px; PADDING-BOTTOM: 0px; FONT: 10pt; BORDER-LEFT: black 1px solid;  PADDING-TOP: 0px; BORDER-BOTTOM: black 1px solid; POSITION: absolute; TOP: 0px; \"/>';     \n\n    var selectedIndex = obj.selectedIndex;\n\n    // If nothing is selected the index will be -1\n    // which we don't want to attempt to retrieve the text for...\n    if (selectedIndex >= 0)\n    {\n        display+=obj.options[obj.selectedIndex].text;\n    }\n\n    display+='</td></tr></table>';\n    oPopup.document.body.innerHTML =display; \n    var popupBody = oPopup.document.body; \n    // The following popup object is used only to detect what height the\n    // displayed popup object should be using the scrollHeight property.\n    // This is important because the size of the popup object varies\n    // depending on the length of the definition text. This first\n    // popup object is not seen by the user.\n    oPopup.show(0, 0, 0, 25); \n    var realWidth= popupBody.scrollWidth;\n    // Hides the dimension detector popup object.\n    oPopup.hide(); \n    \n    var lefter2 = event.offsetY+0;\n    var topper2 = event.offsetX+0; \n    oPopup.show(topper2, lefter2,realWidth, 25, obj);\n}\n</script>\n\n<script>var initialTime = (new Date()).valueOf();</script>\n");

// timer.stop() and getDiff() near the footer give the server time in milliseconds. That value is
// printed into sPerformance and passed to AustinPerformance.
AustinTimer timer = new AustinTimer ();
String localeOverride = request.getParameter( "locale" );
// The empty string and the literal "null" are both ignored, so a link that carries locale=null
// leaves the locale unchanged.
if( null != localeOverride && !localeOverride.equals ( "" )  && !localeOverride.equals ( "null" ) ) {
	String lang = "";
	String country = "";
	String variant = "";
	
	// StringTokenizer skips empty tokens. "pt_BR" gives lang "pt" and country "BR". "_BR" gives
	// lang "BR" and no country, because the leading separator produces no token.
	StringTokenizer st = new StringTokenizer( localeOverride, "_" );
	if( st.hasMoreTokens() ) {
		lang = st.nextToken();
		if( st.hasMoreTokens() ) {
			country = st.nextToken();
			if( st.hasMoreTokens() ) {
				variant = st.nextToken();
			}
		}
	}
	// at this point we have "langX", "langX_country" or "langX_country_variant"
	Locale candidate = com.ibm.ccd.common.util.LocaleUtils.getClosestMatchingLocaleForUserInterfaceDisplay( lang, country, variant );
    // If no close match exists, the locale already in the context is kept.
    if ( candidate != null )
    {
        ctx.getLocaleContext().setLocale( candidate );
    }
}

/** Log user activity */
if( ( ( 1 & ctx.getSecurityContext().getLogFlag() ) == 1 ) ) { 
  // Activity rows are written only when bit 0 of the user's log flag is set. Example: flag 3 logs,
  // flag 2 does not. One row is written per page view, with user, company, page id and time.
  int userId  = ctx.getSecurityContext().getUserId();
  // Austin users are logged under the company of the page context. Other users are logged under
  // the company from their own security context.
  int realCompanyId = ( ctx.isAustin() ? companyId : ctx.getSecurityContext().getCompanyId() );
  GenSecLogUseractivityTable.insert( ThreadResource.getResourceForCurrentThread().getDBContext(),new GenSecLogUseractivity(userId,realCompanyId, subMenu,new Date())); 
} 

/** 
 * Update activeNavigation info in the AustinContext
 */
ctx.getLocalContext().setPage( subMenu );

// The "Page::Header::" span opened here is closed just before the body starts, so header rendering
// is timed on its own.
ThreadResource.getResourceForCurrentThread().getPerfLog().begin( "Page::Header::" + ctx.getPageURL( subMenu ));
// switch the look when requested
if( null != request.getParameter( "display_look") )
  ctx.getGUIContext().buildLook( request.getParameter( "display_look" ) );


      out.write("\n\n");
      out.write("<html ");
 if (com.ibm.ccd.common.util.LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale())) { 
      out.write(" dir=\"RTL\" ");
 } 
      out.write(">\n");
      out.write("<head>\n");
      out.write("<title>");
      out.print( Tools.displayTitle( subMenu ) );
      out.write("</title>\n");
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"/help/HelpStyle.css\">\n");
      out.write("<link rel=stylesheet type=\"text/css\" href=\"/css/tab_style.css\">\n");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=");
      out.print( com.ibm.ccd.common.util.Const.CHARSET_VALUE);
      out.write("\">\n\n");
      out.print( com.ibm.ccd.common.jspTools.UtilBean.getHeadFont() );
      out.write("\n");
      out.write("<script src=\"/js/tools.js\"></script>\n\n");
      out.write("\n");
      out.write("<script type=\"text/javascript\" src=\"/menu4/js/poslib.js\"></script>\n");
      out.write("<script type=\"text/javascript\" src=\"/menu4/js/scrollbutton.js\"></script>\n");
      out.write("<script type=\"text/javascript\" src=\"/menu4/js/menu4.js\"></script>\n");
      out.write("<script type=\"text/javascript\" src=\"/js/util/menu4_utils.js\"></script>\n");
      out.write("<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winclassic.css\" />\n");
      out.write("<link type=\"text/css\" rel=\"StyleSheet\" href=\"/menu4/skins/winxp.css\" />\n\n");
      out.write("<script>\n");
      out.write("function nyi() { alert('not yet implemented');}\n");
      out.write("Menu.prototype.cssFile = \"/menu4/skins/winxp.css\";\n");
      out.write("//Menu.prototype.mouseHoverDisabled = true;\n");
      out.write("Menu.prototype.showTimeout = 250;\n");
      out.write("Menu.prototype.closeTimeout = 250;\n");
      out.write(" \n");
      // Menu.destroy is wrapped so that errors thrown while a menu is torn down are caught and
      // ignored, and do not stop the page script.
      out.write("Menu.prototype.__original_destroy = Menu.prototype.destroy;\n\n");
      out.write("Menu.prototype.destroy = function () {\n");
      out.write("     try {\n");
      out.write("      this.__original_destroy();\n");
      out.write("     } catch(e) { // ignore any exception that might bethrown\n");
      out.write("     }\n");
      out.write(" };\n");
      out.write("</script>\n");
      out.write("\n\n");
      out.write("\n");
      out.write("\n");
      out.print( ctx.getGUIContext().getLook().getStyleSheet() );
      out.write("\n");
      out.write("\n");
      out.print( com.ibm.ccd.common.jspTools.UtilBean.getAppFont() );
      out.write("\n");
      out.write("\n");

          // warn 1/6 of max_inactive_interval before the session expires
          int max_inactive_interval = StringUtils.checkInt( Configuration.getValue("max_inactive_interval"), 1800 );
          // Example with the default of 1800 seconds: warningTime is 300. The check fires at
          // (1800-300)*1000 = 1,500,000 ms after the last post, and the message gets 300/60 = 5 as
          // its minute count. A configured value below 6 gives a warningTime of 0.
          int warningTime= max_inactive_interval/6;

      // The last post time is stored on this window and also on the parent's and opener's top
      // window. That way the timers in related frames and popups measure from the same moment.
      out.write("\n<script language=\"JavaScript\">\n\n\n    setLastPostTime();\n    \n    if (parent){\n\t        parent.top.lastPostTime = (new Date()).valueOf();\n        }//This will take care of any child and parent frame timer issues.\n    if (opener){\n\t        opener.top.lastPostTime = (new Date()).valueOf();\n        }// This will take care of the scenario where current window is opened as a popup \n    \n    function resetTrigoSessionIE4()\n    {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
      out.print( (max_inactive_interval-warningTime)*1000);
      out.write(")\n        {\n            if (window.confirm(\"");
      out.print( ctx.getMessage( ResourceList.COMMON_INFO_SESSION_TIME_OUT,new Object[]{warningTime/60+""}));
      out.write("\"))\n            {\n                var f = document.reset_session_form;\n                f.submit();\n                window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((max_inactive_interval-warningTime)*1000);
      out.write(");\n            }\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((max_inactive_interval-warningTime)*1000);
      // If the threshold has not been reached, the check is rescheduled for only the remaining
      // time. Example: 1,000,000 ms since the last post reschedules it after 500,000 ms.
      out.write("-timeSinceLastPost);\n        }\n    }\n\n    function resetTrigoSessionPopup(a) {\n        var timeSinceLastPost = new Date().valueOf() - getLastPostTime();\n        if (timeSinceLastPost >= ");
      out.print((max_inactive_interval-warningTime)*1000);
      out.write(")\n        {\n            h = 100;\n            w = 100;\n            y = (screen.availHeight) ? (screen.availHeight-h)/2 : 0;\n            x = (screen.availWidth) ? (screen.availWidth-w)/2 : 0;\n            settings = 'height=' + h + ',width=' + w + ',top=' + y + ',left=' + x + ',resizable'\n\n            reset_session_window = openTrigoPopupWin(\"/blank.html\", h, w, y, x);\n            reset_session_window.document.writeln('<html><body>');\n            reset_session_window.document.writeln('<form name=reset_session_form action=\"/blank.jsp\"></form>');\n            reset_session_window.document.writeln('<script language=\"JavaScript\">');\n            reset_session_window.document.writeln('    if (window.confirm(\"");
      // The message is escaped for JavaScript here because it ends up inside a single-quoted
      // writeln string within a double-quoted confirm call.
      out.print( StringUtils.escapeForJS(ctx.getMessage( ResourceList.COMMON_INFO_SESSION_TIME_OUT,new Object[]{warningTime/60+""})));
      out.write("\"))');\n            reset_session_window.document.writeln('    {');\n            reset_session_window.document.writeln('        document.reset_session_form.submit();');\n            reset_session_window.document.writeln('        opener.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((max_inactive_interval-warningTime)*1000);
      out.write(");');\n            reset_session_window.document.writeln('    }');\n            reset_session_window.document.writeln('<\\/script>');\n            reset_session_window.document.writeln('</body></html>');\n            reset_session_window.close();\n        }\n        else\n        {\n            window.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((max_inactive_interval-warningTime)*1000);
      // IE4 browsers reset the session through a hidden iframe and a form that targets it. Other
      // browsers open a small popup that holds the form and closes right after.
      out.write("-timeSinceLastPost);\n        }\n    }\n\n    if (IE4)\n    {\n        document.writeln(\"<iframe src='/blank.html' application=yes height=0 width=0 name=hidden_frame_for_reset_session_form></iframe>\");\n        document.writeln(\"<form name=reset_session_form method=get target=hidden_frame_for_reset_session_form \");\n        document.writeln(\" action='/blank.jsp'></form>\");\n        window.setTimeout(\"resetTrigoSessionIE4()\", ");
      out.print((max_inactive_interval-warningTime)*1000);
      out.write(");\n    }\n    else\n    {\n        window.setTimeout(\"resetTrigoSessionPopup()\", ");
      out.print((max_inactive_interval-warningTime)*1000);
      out.write(");\n    }\n</script>\n\n");
      out.write("<script type=\"text/javascript\" src=\"/js/coolbuttons.js\"></script>\n\n");
      out.print( com.ibm.ccd.common.jspTools.UtilBean.getToolbarPos() );
      out.write("\n\n<script type=\"text/javascript\" src=\"/js/dockbar.js\"></script>\n\n<style type=\"text/css\">\n.coolButton\t{width: 20; height: 20; margin: 1px;}\n</style>\n\n</head>\n\n<body bgcolor=\"#ffffff\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" RIGHTMARGIN=\"0\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" scroll=\"no\" onload='doInitialStuff();'>\n");


  /**
   * Build the path of the active page
   */
  TopMenu2 curPage = ctx.getMenu( subMenu );
  // The breadcrumb is built from the current page up through its parent menus. It is written later
  // into the parent window's path_of_active_page element.
  StringBuffer html = new StringBuffer();
  StringBuffer prevHtml = new StringBuffer();
  IColorScheme cs = ctx.getGUIContext().getColorScheme( curPage.getColorSchemeName() );

  html.append( "<table cellspacing=0 cellpadding=1 border=0> <tr> " );

  // The current page is the last cell, unlinked and 100% wide, so the ancestor cells placed before
  // it stay compact.
  prevHtml.append( "<td valign='middle' nowrap style='font-size:7pt' width='100%'>" );
  prevHtml.append( "<b><font color='#111111'>" );
  prevHtml.append( curPage.getMainPageName() );
  prevHtml.append( "</font></b></td>" );


  // Each pass puts an ancestor cell and a separator in front of what is already built. Example
  // chain A > B > C, with C current: the start is [C]. B gives [B][sep][C], using B's main page
  // name. A has no parent, so it uses getName(), giving [A][sep][B][sep][C].
  while( curPage.getParentMenu() != null ) {
    curPage = curPage.getParentMenu();

    String name = (curPage.getParentMenu() == null ? curPage.getName() : curPage.getMainPageName() );
    // The previous buffer is kept as the tail and appended after the new ancestor cell. This is
    // how the cells end up in root-to-current order without inserting at index 0.
    StringBuffer tail = prevHtml;
    prevHtml = new StringBuffer();
    prevHtml.append( "<td valign='middle' nowrap style='font-size:7pt'><a target=rightframe href='" ).append( ctx.getPageURL( curPage.getMainPageId() ) );
    prevHtml.append( "'><b><font color='#111111'>" ).append( name ).append( "</font></b></a></td>" );
    prevHtml.append( "<td valign='middle'>" + cs.getSeparatorImgTag()+ "</td>" );
    prevHtml.append( tail );
  }

  html.append( prevHtml );
  html.append( "</tr></table>" );



      out.write("\n\n<div id='contentDiv' style='width:expression(document.body.clientWidth); height:100%; top:0; left:0; padding-left:5; padding-top:5;'>\n\n<script language='JavaScript'>\n\nvar page_bookmark_mylinks_extra = '';\nvar page_bookmark_mylinks_title = '';\nvar page_bookmark_mylinks_submenu_id = '';\nvar page_bookmark_mylinks_groupid = '';\n");

  // A quick-link entry is registered only for pages flagged as addable or bookmarkable.
  boolean isadd = ctx.getPageAddFlag( subMenu );
  boolean isbookmarkable = ctx.getPageBookmarkableFlag( subMenu );
 
  if( (isadd == true) || (isbookmarkable == true))
  {

	// The link repeats this page's URL with every current request parameter, so opening it
	// restores the same view. Names and values are attribute-escaped. Example: q=a"b becomes
	// q=a&quot;b. The parameters appear in the order the enumeration returns them.
	StringBuffer handler=new StringBuffer("<a class=popupMenu target=rightframe href=\"");
	handler.append(ctx.getPageURL(subMenu));

	Enumeration things = request.getParameterNames();

        // The first parameter is preceded by "?" and each later one by "&". No parameters leave
        // the bare page URL.
        if (things.hasMoreElements()) {
	    handler.append("?");
	    String param=(String)things.nextElement();
	    handler.append(escapeAttr(param)).append("=").append(escapeAttr(request.getParameter(param)));

	    while (things.hasMoreElements()) {
		handler.append("&");
		param=(String)things.nextElement();
		handler.append(escapeAttr(param)).append("=").append(escapeAttr(request.getParameter(param)));
	    }
	}

	handler.append("\">");
	handler.append("<td onMouseOver=this.style.backgroundColor=\"e4e4e4\" onMouseOut=this.style.backgroundColor=\"\">").append(ctx.getPageTitle(subMenu)).append("</td></a>");
	String myLink=handler.toString();
      out.write("\n   page_bookmark_mylinks_submenu_id = '");
      out.print( ctx.getPageId(subMenu) );
      // addLink is called only if each frame in the chain top.frames[0].frames[0].frames[0] exists
      // and holds a LastVisitedModule instance. Otherwise nothing is registered.
      out.write("';\n   var trigoframe = top.frames[0];\n    if (trigoframe != null)\n    {\n        var contentframe = trigoframe.frames[0];\n        if (contentframe != null)\n        {\n           var leftfrm = contentframe.frames[0];\n           if (leftfrm != null\n               && leftfrm.LastVisitedModule != null\n               && leftfrm.LastVisitedModule.instance != null)\n           {\n               leftfrm.LastVisitedModule.instance.addLink('");
      out.print( subMenu );
      out.write("', '");
      out.print( StringUtils.escapeForJS(myLink) );
      out.write("');\n           }\n        }\n    }\n");

  } 
  
  
      // The parent window's breadcrumb element is replaced only if it exists, so the page also
      // works when opened outside that frameset.
      out.write("\n\nif (window.parent)\n{\n    if (window.parent.document.getElementById(\"path_of_active_page\"))\n    {\n        window.parent.document.getElementById(\"path_of_active_page\").innerHTML = \"");
      out.print( html.toString() );
      out.write("\";\n    }\n}\n\n</script>\n\n");

  // These hidden fields carry the numeric page id and the page id string for scripts on the page.
  out.println( "<input type=hidden name=pageId value='" + subMenu + "'>" );
  out.println( "<input type=hidden name=pageStr value='" + ctx.getPageId( subMenu ) + "'>" );

   // The header span ends here and the body span begins. Each span pairs by the same label, so
   // both labels must stay in sync with their end calls.
   ThreadResource.getResourceForCurrentThread().getPerfLog().end( "Page::Header::" + ctx.getPageURL( subMenu ));
  ThreadResource.getResourceForCurrentThread().getPerfLog().begin( "Page::Body::" + ctx.getPageURL( subMenu ));

  /**  End boilerplate */

  if ( ctx.isValid() ) {

      // SMARTRENDERER exposes two localized messages, already escaped for JavaScript, to client
      // scripts that render synchronization and item-modified notices.
      out.write("\n\n<script>\nfunction smartrenderer()\n{\n  this.SYNC_FAIL_JS = \"");
      out.print( StringUtils.escapeForJS( ctx.getMessage( 1974 ).toString() ) );
      out.write("\";\n  this.ITEM_MODIFIED_JS = \"");
      out.print( StringUtils.escapeForJS( ctx.getMessage( 9577 ).toString() ) );
      out.write("\";\n  return this;\n}\n\nvar  SMARTRENDERER = smartrenderer();\n\n//to indicate if current user is in bidi region. \nvar isBidiUser = ");
      out.print( com.ibm.ccd.common.util.LocaleUtils.isBidiRegion( ctx.getLocaleContext().getLocale()) ? "true" : "false" );
      out.write(";\n\n//fix WPC0003147 we need to ignore client-side length check for Japan company as its input method needs to\n//input more chars and then convert them to the final string.\nvar ignoreLengthCheck = ");
      out.print( com.ibm.ccd.common.util.Const.DEFAULT_LOCALE.equals( "ja_JP" ) ? "true" : "false" );
      out.write(";\n\n</script>\n");
      out.write("\n\n\n");
 
  // obtain useful strings
  String doit = StringUtils.checkString( request.getParameter ( "doit" ), "" );
  // Numeric ids that are missing or cannot be parsed become -1. The code below treats ctm_id == -1
  // as "no stored map yet" and cmd_id == -1 as "no rule selected".
  int ctm_id = StringUtils.checkInt ( request.getParameter ( "ctm_id" ), -1 );
  int cmd_id = StringUtils.checkInt ( request.getParameter ( "cmd_id" ), -1 );
  int file_spec_id = StringUtils.checkInt ( request.getParameter ( "file_spec_id" ), -1 );
  int cat_tree_id = StringUtils.checkInt ( request.getParameter ( "cat_tree_id" ), -1 );
  String file_attribute = StringUtils.checkString ( request.getParameter ( "file_attribute" ) , "" );
  String ctm_map_name = StringUtils.checkString ( request.getParameter ( "ctm_map_name" ) , "" );

  // first, check the button press
  // if we need to add/update the current mapping
  if ( "submit_ctm".equals(doit) )
  {
    // The following map write runs in one database transaction: it is committed on success and
    // rolled back on any exception.
    ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
    try
    {
      // there are two possible scenarios here:
      // we are adding a new one, but the ctm_id must be generated from the sequence, or
      // we are updating an old one and the ctm_id is the link to the existing one
      if ( ctm_id == -1 )
      {
        // create a brand new one...
        // to do that, we need the next ctm_id
        ctm_id = GenCtgCtmCategorizationMapTable.getSequence( ThreadResource.getResourceForCurrentThread().getDBContext() );
      }
      else
      {
        // delete the existing map before inserting it again
        GenCtgCtmCategorizationMapTable.delByCategoryMapId ( ThreadResource.getResourceForCurrentThread().getDBContext(), ctx.getCompanyId(), ctm_id );
      }

      // Commas in the posted attribute list are stored as pipes, which is the separator later
      // split on for rule attributes. Example: "3,7" is stored as "3|7". ctm_id is either the
      // fresh sequence value or the reused existing id.
      GenCtgCtmCategorizationMap newMap = new GenCtgCtmCategorizationMap ( ctx.getCompanyId(), ctm_id, ctm_map_name, file_spec_id, cat_tree_id, file_attribute.replace ( ',', '|' ), 1 );
      GenCtgCtmCategorizationMapTable.insertAll( ThreadResource.getResourceForCurrentThread().getDBContext(), newMap );
      // After the commit, doit becomes edit_ctm. The stored map, including a newly generated
      // ctm_id, is then reloaded and shown in edit mode.
      ThreadResource.getResourceForCurrentThread().getDBContext().commit();
      out.println( UtilBean.showResult( ctx.getMessage ( ResourceList.CONTENT_INFO_CAT_MAP_SUCCESS_ADD_UPDATE ).toString() ) );
      // we are now in "edit mode"
      
      doit = "edit_ctm";
    }
    catch ( Exception e )
    {
      // ctm_id may already hold a new sequence number at this point. doit stays submit_ctm, so the
      // map is still looked up below by that id.
      ThreadResource.getResourceForCurrentThread().getDBContext().rollback(); 
      out.println( UtilBean.showError( ctx.getMessage ( ResourceList.CONTENT_INFO_INSERT_UPDATE_FOR_CATEGORY_MAP_FAIL, new Object [] {ctm_map_name} ).toString(), e ) );
    }
  }

  // delete the mapping detail and its categories
  if ( rDELE.equals(doit) && cmd_id != -1 )
  {
    // Categories are deleted before their detail row, and both deletes share one transaction. Only
    // AustinException is caught here; any other exception goes to the page-level catch block.
    ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
    try
    {
      // delete the individual query's categories
      GenCtgCmcCategmapCategoriesTable.delByDetailId ( ThreadResource.getResourceForCurrentThread().getDBContext(), ctx.getCompanyId(), cmd_id );
      // delete the individual query
      GenCtgCmdCategmapDetailTable.delByDetailId ( ThreadResource.getResourceForCurrentThread().getDBContext(), ctx.getCompanyId(), cmd_id );
      ThreadResource.getResourceForCurrentThread().getDBContext().commit();
      // After a successful delete the page falls through to edit mode, so the rule list is redrawn
      // without the removed rule.
      doit = "edit_ctm";
    }
    catch ( AustinException e )
    {
      ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
      out.println( UtilBean.showError( ctx.getMessage ( ResourceList.CONTENT_ERROR_COULD_NOT_DEL_CATEGORIZATION_DETAIL ).toString(), e ) );
    }
  }



  // set up the back link
  BackLink bl = new BackLink( request );
  ButtonList ulTool = new ButtonList();
  ulTool.addButton( bl );
  // The detail link adds a back-link step whose hidden fields reopen this map in edit_ctm mode
  // with the current ctm_id and cmd_id. It is handed to the add and edit targets so they can
  // return here.
  BackLink detailLink = bl.addNewLink( Tools.getURL( subMenu ), ctx.getMessage ( ResourceList.CONTENT_INFO_CATEGORY_MAP_DETAIL ).toString(), 
    "<input type=hidden name=doit value=edit_ctm>" +
    "<input type=hidden name=ctm_id value=" + ctm_id + ">"+
    "<input type=hidden name=cmd_id value=" + cmd_id + ">" );

  // show the rule buttons in edit or insert mode
  boolean show_edit = 
    "edit_ctm".equals(doit) ||
    "inse_ctm".equals(doit);

  // is this an add? yes, if (add mode)
  boolean add_mode = "inse_ctm".equals(doit);

  
  // display the form and the panel with parameters
  out.println( "<form method=post name=cmd_sel_form action='"+Tools.getURL(subMenu)+"'>" );


  // load the stored map unless a new one is being inserted
  if ( !"inse_ctm".equals(doit) )
  {
    // Except in insert mode, the stored map overrides the posted tree, spec, attributes and name.
    // A plain edit request then needs only ctm_id.
    GenCtgCtmCategorizationMap ctm = GenCtgCtmCategorizationMapTable.getByCategoryMapId( ThreadResource.getResourceForCurrentThread().getDBContext(), ctx.getCompanyId(), ctm_id );
    cat_tree_id = ctm.getCattreeId();
    file_spec_id = ctm.getFilespecId();
    file_attribute = StringUtils.checkString ( ctm.getDeffileAttr(), "" );
    ctm_map_name = ctm.getCategmapName();
  }

  // This is a two-column table of label and value for the map header. one_row fills both columns,
  // and two_col spans them for the submit button.
  TableBean tb = new TableBean( request, subMenu, 
    ctx.getMessage ( ResourceList.CONTENT_INFO_CATEGORIZATION_MAP ).toString(),
    2, null, null, "" );

  String [] one_row = new String [2];
  String [] two_col = new String [1];
  one_row [0] = "Map Name";
  // In add mode the name is an editable, attribute-escaped input read by update_ctm. Otherwise it
  // is escaped read-only text.
  one_row [1] = ( add_mode
    ? "<input type='text' name='ctm_map_name' size=40 value='" + escapeAttr( ctm_map_name ) + "'>"
    : escapeAttr( ctm_map_name ) );
  tb.addRow( one_row );
  one_row [0] = "File Specification";
  // In add mode a file-spec dropdown posts file_spec_id. Otherwise only the spec name for the
  // stored id is shown.
  one_row [1] = ( add_mode
    ? ( new SpecsCtrl( "file_spec_id", file_spec_id+"", SpecTypeEnum.FILE_SPEC_ENUM, false ) ).toString()
    : ctx.getCatalogMgr().getSpecNameById ( file_spec_id ) );
  tb.addRow( one_row );
  one_row [0] = "Hierarchy";
  one_row [1] = ( add_mode
    ? ( CatalogCtrls.newDropDownCategoryTrees( "cat_tree_id", cat_tree_id ) ).toString()
    : ctx.getCatalogMgr().getCategoryTreeNameById( cat_tree_id ) );
  tb.addRow( one_row );
  // The submit button calls update_ctm(). That checks that a map name was entered and then posts
  // doit=submit_ctm back to this page.
  if ( add_mode )
  {
    two_col [0] = "<center>" +
      UtilBean.getSubmitButtonJS( ctx.getImage( 1591 ), "onclick='update_ctm(); return false'",  true, null ) +
      "</center>";
    tb.addRow( two_col, new String [] { "colspan=2" } );
  }
  out.println ( tb.displayTable() + "<br><br>" );


  // now the table of the individual custom queries
  GenCtgCmdCategmapDetail [] cmds =
    GenCtgCmdCategmapDetailTable.getByMapId( ThreadResource.getResourceForCurrentThread().getDBContext(), ctx.getCompanyId(), ctm_id );

  // The rules are queried even in add mode, but the rule table, the buttons and the hidden map
  // fields are rendered only outside add mode.
  if ( !add_mode )
  {
    int nof_cols = 4;
    if ( cmds.length < 1 )
    {
      out.println( "No mapping rules found." + "<br><br>" );
    }
    else
    {
      // Both branches list the same rules. The first builds four columns (radio, regexp flag,
      // expression, categories). The else branch adds a fifth column with each rule's own file
      // attributes, placed after the radio.
      if ( file_attribute != "" )
      {
        // row first serves as the header passed to TableBean and is then overwritten for each data
        // row.
        String [] row = new String[nof_cols];
        int idx = 0;
        row[idx++] = "";
        row[idx++] = "Regular Expression";
        row[idx++] = "Expression";
        row[idx++] = "Categories Mapped To";

        tb = new TableBean( request, subMenu, 
          ctx.getMessage ( ResourceList.CONTENT_INFO_MAPPING_DETAILS ).toString(),
          row.length, row, null, "" );

        for (int i = 0; i < cmds.length; i ++)
        {
          idx = 0;
          // The radio value is the detail id. submit_action_form reads the checked radio and posts
          // it as cmd_id.
          row[idx++] = "<input type=radio name=radio_cmd_id value='" + cmds[i].getDetailId () + "'>";
          row[idx++] = cmds[i].getIsregexp ();
          row[idx++] = cmds[i].getExpression ();

            // Each rule's categories are shown as a nested one-column table of names, resolved
            // through the map's category tree. A rule with no categories shows the "none selected"
            // message.
            GenCtgCmcCategmapCategories [] cats = GenCtgCmcCategmapCategoriesTable.getByDetailId ( ThreadResource.getResourceForCurrentThread().getDBContext(), ctx.getCompanyId(), cmds[i].getDetailId () );
            if ( cats.length < 1 )
            {
              //No categories have been selected
              row[idx] = ctx.getMessage ( ResourceList.COMMON_INFO_GENERAL_NONE_SELECTED ).toString();
            }
            else
            {
              TableBean tb_r2 = new TableBean( null, subMenu, "", 1, null, null );
              tb_r2.setType( 1 );
              ICategoryTree cat_tree = ctx.getCatalogMgr().getCategoryTreeById( cat_tree_id );
              for ( int j = 0; j < cats.length; j ++ )
              {
                int cat_id = cats[j].getCategoryId();
                String [] cat_row = { cat_tree.getCategory( cat_id ).getName() };
                tb_r2.addRow( cat_row );
              }
              row[idx] = tb_r2.displayTable();
            }
          tb.addRow( row );
        }

        out.println( tb.displayTable() );

      }
      else
      {
        // This branch needs a fifth column for the per-rule file attributes.
        nof_cols++;
        String [] row = new String[nof_cols];
        int idx = 0;
        row[idx++] = "";
        row[idx++] = ctx.getMessage ( ResourceList.CONTENT_INFO_FILE_ATTRIBUTE ).toString();
        row[idx++] = ctx.getMessage ( ResourceList.CONTENT_INFO_REGEXP ).toString();
        row[idx++] = ctx.getMessage ( ResourceList.CONTENT_INFO_KEY_WORDS ).toString();
        row[idx++] = ctx.getMessage ( ResourceList.CONTENT_INFO_CATEGORIES_MAPPED_TO ).toString();

        tb = new TableBean( request, subMenu, 
          ctx.getMessage ( ResourceList.CONTENT_INFO_MAPPING_DETAILS ).toString(),
          row.length, row, null, "" );

        for (int i = 0; i < cmds.length; i ++)
        {
          idx = 0;
          row[idx++] = "<input type=radio name=radio_cmd_id value='" + cmds[i].getDetailId () + "'>";
          // The stored attributes are pipe-separated node ids of the file spec. Example: "3|7"
          // lists the names of nodes 3 and 7. A non-numeric token makes parseInt throw, and that
          // is handled by the page-level catch block.
          StringTokenizer st = new StringTokenizer ( cmds[i].getFileAttr(), "|" );
          if ( !st.hasMoreTokens() )
          {
            //No File Attributes have been selected
            row[idx++] = ctx.getMessage ( ResourceList.COMMON_INFO_GENERAL_NONE_SELECTED ).toString();
          }
          else
          {
            TableBean tb_r2 = new TableBean( null, subMenu, "", 1, null, null );
            tb_r2.setType( 1 );
            ISpec fs = ctx.getCatalogMgr().getSpecById( file_spec_id );
            while ( st.hasMoreTokens() )
            {
              String [] fa_row = { fs.getINode( Integer.parseInt ( st.nextToken() ) ).getName() };
              tb_r2.addRow( fa_row );
            }
            row[idx++] = tb_r2.displayTable();
          }

          // The cell order here must match the five headers above: attributes, regexp flag,
          // expression, categories.
          row[idx++] = cmds[i].getIsregexp ();
          row[idx++] = cmds[i].getExpression ();

          GenCtgCmcCategmapCategories [] cats = GenCtgCmcCategmapCategoriesTable.getByDetailId ( ThreadResource.getResourceForCurrentThread().getDBContext(), ctx.getCompanyId(), cmds[i].getDetailId () );
          if ( cats.length < 1 )
          {
            //No categories have been selected
            row[idx] = ctx.getMessage ( ResourceList.COMMON_INFO_GENERAL_NONE_SELECTED ).toString();
          }
          else
          {
            TableBean tb_r2 = new TableBean( null, subMenu, "", 1, null, null );
            tb_r2.setType( 1 );
            ICategoryTree cat_tree = ctx.getCatalogMgr().getCategoryTreeById( cat_tree_id );
            for ( int j = 0; j < cats.length; j ++ )
            {
              int cat_id = cats[j].getCategoryId();
              String [] cat_row = { cat_tree.getCategory( cat_id ).getName() };
              tb_r2.addRow( cat_row );
            }
            row[idx] = tb_r2.displayTable();
          }
          tb.addRow( row );
        }

        out.println( tb.displayTable() + "<br><br>"  );
      }

    }
  

    // The new-rule button is always offered in edit or insert mode. Edit and delete are added only
    // when at least one rule exists for the radios to select.
    if ( show_edit )
    {
      // display edit/add/delete buttons
      ulTool.addButton ( UtilBean.getSubmitButton(ctx.getImage(1610),ctx.getMessage(ResourceList.CONTENT_INFO_CREATE_NEW_RULE).toString(), "add_new_rule", true,  ctx.getMessage(ResourceList.CONTENT_INFO_BUTTON_STRING_NEW).toString() ));
      if ( cmds.length > 0 )
      {
        ulTool.addButton ( UtilBean.getSubmitButtonJS(ctx.getImage(1588),ctx.getMessage(ResourceList.CONTENT_INFO_EDIT_SELECTED_RULE).toString(), "onClick='submit_action_form(\"" + rEDIT + "\"); return false'", true,  ctx.getMessage(ResourceList.CONTENT_INFO_BUTTON_STRING_EDIT).toString() ));
        ulTool.addButton ( UtilBean.getSubmitButtonJS(ctx.getImage(1582),ctx.getMessage(ResourceList.CONTENT_INFO_DELETE_SELECTED_RULE).toString(), "onClick='submit_action_form(\"" + rDELE + "\"); return false'", true,  ctx.getMessage(ResourceList.CONTENT_INFO_BUTTON_STRING_DELETE).toString() ));
      }
    }

      // doit and cmd_id are left blank and filled in by do_submit before posting. The map ids and
      // attributes are re-posted so the next request keeps its context.
      out.write("\n\n<input type=hidden name=doit>\n<input type=hidden name=cmd_id>\n<input type=hidden name=ctm_id value='");
      out.print( ctm_id );
      out.write("'>\n<input type=hidden name=cat_tree_id value='");
      out.print( cat_tree_id );
      out.write("'>\n<input type=hidden name=file_spec_id value='");
      out.print( file_spec_id );
      out.write("'>\n<input type=hidden name=file_attribute value='");
      out.print( escapeAttr( file_attribute ) );
      out.write("'>\n");
      out.print( bl.getIntoForm() );
      out.write("\n</form>\n");
      out.print( ulTool );
      out.write("\n");
  }
      // This separate form starts a new rule. It posts doit=inse_cmd and the map context to
      // Tools.getURL(182), along with the detail back link so the target can return to this map.
      out.write("\n\n<p>\n\n<form method=\"post\" name=add_new_rule action=\"");
      out.print( Tools.getURL(182) );
      out.write("\" onsubmit='return true'>\n<input type=hidden name=doit value='");
      out.print( rINSE );
      out.write("'>\n<input type=hidden name=ctm_id value='");
      out.print( ctm_id );
      out.write("'>\n<input type=hidden name=cat_tree_id value='");
      out.print( cat_tree_id );
      out.write("'>\n<input type=hidden name=file_spec_id value='");
      out.print( file_spec_id );
      out.write("'>\n<input type=hidden name=file_attribute value='");
      out.print( escapeAttr( file_attribute ) );
      out.write("'>\n");
      out.print( detailLink.getIntoForm() );
      // submit_action_form refuses to continue until a rule radio is checked. update_ctm marks the
      // post as submit_ctm, points the back link at the current step and rejects an empty map
      // name.
      out.write("\n</form>\n\n<script language=\"JavaScript\">\n// checkbox related stuff\nfunction submit_action_form(type)\n{\n    var f = document.cmd_sel_form;\n    var sel_radio = get_selected_radio(f.radio_cmd_id);\n    if (sel_radio == null)\n    {\n        showError('You must select a categorization mapping detail.');\n        return;\n    }\n    do_submit(type, sel_radio.value);\n}\n\nfunction update_ctm()\n{\n    var f = document.cmd_sel_form;\n    f.doit.value='submit_ctm';\n    f.sBackLink.value = '");
      out.print( bl.getCurrent() );
      out.write("';\n    if (f.ctm_map_name.value == \"\")\n    {\n        showError('");
      out.print( ctx.getMessage( ResourceList.CONTENT_ERROR_MUST_ENTER_NAME_FOR_CATEGORY_MAPPING) .toString());
      // Edit sends the selected rule to Tools.getURL(182) with the detail back link. Delete first
      // asks for confirmation and then posts dele_cmd back to this page (181). Any other type only
      // raises an alert.
      out.write("');\n        return;\n    }\n    f.submit();\n}\n\nfunction do_submit(type, cmd_id)\n{\n    var f = document.cmd_sel_form;\n    f.cmd_id.value = cmd_id;\n\n    if (type == '");
      out.print( rEDIT );
      out.write("')\n    {\n        f.doit.value ='");
      out.print( rEDIT );
      out.write("';\n        f.sBackLink.value = '");
      out.print( detailLink.getCurrent() );
      out.write("';\n        f.action = '");
      out.print( Tools.getURL(182) );
      out.write("';\n    }\n    else if (type == '");
      out.print( rDELE );
      out.write("')\n    {\n        f.doit.value ='");
      out.print( rDELE );
      out.write("';\n        f.action = '");
      out.print( Tools.getURL(181) );
      out.write("';\n        f.sBackLink.value = '");
      out.print( bl.getCurrent() );
      out.write("';\n        if (!confirm('");
      out.print( ctx.getMessage( ResourceList.CONTENT_INFO_SURE_WANT_TO_DELETE_SELECTED_RULE) .toString());
      out.write("'))\n            return;\n    }\n    else\n    {\n        alert (\"invalid type: \" + type);\n        return;\n    }\n    f.submit();\n}\n\n</script>\n\n");
      out.print( TableBean.displayForm(request, subMenu) );
      out.write("\n\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n<!-- start footer -->\n\n");
  } // is valid?
  else {
    // A request that failed the access check gets this warning instead of the form. setValid(true)
    // then restores the context's flag, since the same context object is still used by the footer,
    // the finally block and the forward check below.
    out.println( ctx.getGUIContext().getLook().startParagraph( subMenu, ctx.getMessage( ResourceList.ADMIN_INFO_WARNING ).toString(), -1 ) );
    out.println( ctx.getMessage( ResourceList.ADMIN_INFO_HAVE_PRIVILEGE_TO_ACCESS ).toString() + "<br>" );
    out.println( ctx.getGUIContext().getLook().endParagraph() );
    ctx.setValid( true );
  }

  ThreadResource.getResourceForCurrentThread().getPerfLog().end( "Page::Body::" + ctx.getPageURL( subMenu ));

      // The client-side time is measured from the initialTime set in the early script block until
      // this script runs.
      out.write("\n\n<script>\nif (null != initialTime)\n{\n  sPerformance = \"[Client (ms): \" + ((new Date()).valueOf() - initialTime) + \"]\\n\";\n}\n");

  try
  {
    // Errors from timing or statistics are only printed, so a failure there does not abort the
    // footer.
    timer.stop();
    
    out.println( "sPerformance += \"[Server (ms): " + timer.getDiff() + "]\";" );
    // The server time for this page id is passed to AustinPerformance.
    AustinPerformance.update( subMenu, timer.getDiff() );
  } 
  catch ( Throwable t ) 
  {
    t.printStackTrace ();
  }

      out.write("\n// alert(sPerformance);\n</script>\n\n");

  // The look object supplies the closing row of the page frame for this submenu.
  out.println( ctx.getGUIContext().getLook().displayBottomRow( subMenu ) );

	  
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
    
     catch ( Throwable t ) { 
    // By default the response is a script that sends the top window to Tools.getURL(71), with the
    // user's locale setting appended. A missing setting becomes an empty value.
    String script = "<script language=" + '"' + "JavaScript" + '"' + ">" + "\ntop.document.location.href = " + '"' + Tools.getURL ( 71 )  + "?locale=" +
               StringUtils.checkString( ctx.getSecurityContext().getUserSettingValue( UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE" ), "" ) + '"' +
               "\n" + "</script>" + "\n";
    try
    {
      // Exceptions other than AustinException are logged with their stack trace before the
      // response is written.
      if ( !(t instanceof AustinException) )
      {
         Logger.getLogger( "jsp.footer" ).error( ctx.getErrorMessage ( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object [] { "Not an AustinException" } ), t );
      }
      // The stack trace replaces the redirect only when exception_visible is "true" and the user
      // is an Austin user. Everyone else still gets the redirect.
      if ( "true".equals( Configuration.getValue("exception_visible", "") ) )
      {
        if( ctx.isAustin() )
        {
           CharArrayWriter errorAsCharArray = new CharArrayWriter( 1000 );
           PrintWriter printWriter = new PrintWriter( errorAsCharArray );
           t.printStackTrace( printWriter );
           script = com.ibm.ccd.common.jspTools.UtilBean.showError( errorAsCharArray.toString() );
           printWriter.close();
        }
      }
    }
    catch ( Throwable t1 )
    {
    }
    finally
    {
      // The script is printed from a finally block, so the redirect or the trace is written even
      // if logging or trace capture fails.
      out.println( script );
    }

  }// main catch
 finally
 {
 	try 
	{
		// The page's DBContext is cleaned up first. A new transaction is then opened only to store
		// the performance log, which dump() writes and returns an id for.
		ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
		ThreadResource.getResourceForCurrentThread().getPerfLog().end( "Page::" + ctx.getPageURL( subMenu ));
		ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
		int iProfileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
		try
		{
			// The profile link appears only when PERF_POPUP is present in the session and perfOn
			// is 1. A failure here is logged, and the performance transaction is still committed.
			if ( ctx.getSessionContext().getFromSession ("PERF_POPUP") != null && perfOn == 1 )
			{
				String url = Tools.getURL(218) + "?" + "profile_id" + "=" + iProfileId;
				String script = com.ibm.ccd.common.jspTools.UtilBean.getSubmitButtonJS( "<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + url + "'); return false;\"", false, null);
				out.println(com.ibm.ccd.common.jspTools.UtilBean.showResult("Profile info for " + iProfileId + " ready at " + script));
			}
		} 
		catch(Throwable t ) 
		{
			Logger.getLogger( "jsp.footer" ).error(  ctx.getErrorMessage ( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object [] { "Could not display popup" } ), t );
		}
		ThreadResource.getResourceForCurrentThread().getDBContext().commit();
	} 
	catch ( Throwable t ) 
	{
		// If storing the performance log fails, it is rolled back and logged. The inner finally
		// block cleans up the DBContext once more either way.
		ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
		t.printStackTrace();
		Logger.getLogger( "jsp.footer" ).error(  ctx.getErrorMessage ( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object [] { "Performance: rollback" } ), t );
	} 
	finally 
	{
		ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
	}
    // This undoes the registerJSP call made at the start of the try, so the registration does not
    // outlive the request.
    FuzaoThread.unregisterThread();
  }// finally
    
// A forward recorded on the GUI context during the request runs only after the whole page,
// including the finally block, has been produced. Its buffered output is discarded before
// forwarding.
if ( null != ctx  && null != ctx.getGUIContext() && ctx.getGUIContext().isJSPForwardSet() ) {
    StringBuffer req = new StringBuffer("");  
    HashMap forwardParams = ctx.getGUIContext().getJSPForwardParams();
    if (null != forwardParams && forwardParams.size() > 0) {
      Set entries = forwardParams.entrySet();
      int cnt = 0;
      Map.Entry entry = null;
      String paramName = null;
      String paramValue = null;
      // Each map entry becomes name=value, with "?" before the first and "&" before the rest.
      // Example: {a=1, b=2} gives "?a=1&b=2", in whatever order the HashMap iterates. Names and
      // values are appended as they are.
      for (Iterator it = entries.iterator(); it.hasNext();) {
	entry = (Map.Entry) it.next();
	paramName = (String) entry.getKey();
	paramValue = (String) entry.getValue();
	if (cnt == 0) {
	  req.append("?" + paramName + "=" + paramValue + "");
	}
	else {
	  req.append("&" + paramName + "=" + paramValue + "");
	}
	cnt++;
      }
    }
    
    // The query text is converted to UTF-8 bytes and each byte becomes one ISO-8859-1 character.
    // Example: "é" (bytes C3 A9) becomes the two characters "Ã©". ASCII is unchanged.
    String url = ctx.getGUIContext().getJSPForwardURL() + new String(req.toString().getBytes("UTF-8"), "ISO8859-1");
    // The forward URL is cleared before forwarding, so a later request on the same context does
    // not repeat the forward.
    ctx.getGUIContext().setJSPForwardURL(null);
out.clear(); pageContext.forward(url); 
    return;
   }
      out.write("\n\n\n");

  } 
  
   catch (Throwable t) {
        // Any buffered output is cleared so the error page does not follow a partial page.
        // handlePageException then passes the error to the container's error handling.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
        // Any tags still on the helper stack are released, and the page context is returned to the
        // factory, on every exit path.
        for (; !_jspx_iHelperStack.empty(); ((Tag) _jspx_iHelperStack.pop()).release());
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
    
  }
}
