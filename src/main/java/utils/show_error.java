/*
 * Renders an error popup page showing the HTML-escaped austin_error_msg request parameter, with an
 * exit button and a help link anchored on austin_error_id. The request is first bound to the
 * current thread and AustinCtx is read from it. An invalid security context forwards to a login
 * URL and returns. Otherwise page access is checked and per-thread performance logging is started.
 * After the body, a finally block ends the log, commits or rolls back the thread's database
 * context and unregisters the thread. A forward URL left on the GUI context is then followed, and
 * failures go to the page context's exception handler.
 */
package utils;

import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class show_error extends HttpJspBase {


	  /**
	   * Page key passed to every AustinCtx page, URL and menu lookup below; with the value 322
	   * none of the subMenu exemptions in the access checks match.
	   */
	  static int subMenu = 322;
	  static final java.lang.String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/utils/show_error.jsp#1 $";
	  static final java.lang.String cvsTagName = "$Name$";

	  /**
	   * Static, so the one-time _jspx_init call is shared by all requests to this class.
	   */
	  private static boolean _jspx_inited = false;

	  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
	  }

	  public void _jspService(HttpServletRequest request, HttpServletResponse response)
				throws java.io.IOException, ServletException {
	    JspFactory _jspxFactory = null;
	    javax.servlet.jsp.PageContext pageContext = null;
	    JspWriter out = null;
	    Stack<Tag> stack = new Stack<Tag>();


	  try {
	    // The first check skips the lock on later requests, and the second check inside the lock
	    // stops two racing first requests from both running _jspx_init.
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
	    // Output is buffered (8192 chars, autoflush), so out.clear() before each forward can still
	    // discard what was already written.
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
	out.write("\n\n");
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
	
		response.setContentType ("text/html; charset=" + Const.CHARSET_VALUE);
		
	out.write("\n\n");
	out.write("\n\n");

// Set request context to a thread
HTTPUtils.setRequestCtxToCurrent(request);
final com.ibm.ccd.common.context.AustinContext AustinCtx
           = com.ibm.ccd.common.context.AustinContext.getCurrentContext();

	out.write("\n\n<html ");

// set language based on Arabic,Hebrew,Urdu,Farsi
if (com.ibm.ccd.common.util.LocaleUtils.isBidiRegion(AustinCtx.getLocaleContext().getLocale())){

	out.write(" dir=\"RTL\" ");

}// end bidi region

	out.write(">\n");

// Always true here, so the validity check below always runs and the profile popup depends only on
// the PERF_POPUP session attribute.
boolean secureTest =true;
String trigologin = com.ibm.ccd.common.util.StringUtils.checkString(request.getParameter("trigo_login"),null);

// With a trigo_login parameter, the context is rebuilt from this request before its validity is
// tested.
if(trigologin != null)
    AustinCtx.initializeContextFromRequest(request);
    
if (secureTest && !AustinCtx.getSecurityContext().isValid()) {
  String jspURL = null;
  // With subMenu at 322, the URL is kept only when trigo_login was given, so login can return
  // here; otherwise null is stored, clearing any earlier forward URL.
  if(subMenu==298 || trigologin != null ){
	  jspURL = request.getRequestURI()+"?"+request.getQueryString();
  }
  AustinCtx.getGUIContext().setJSPForwardURL(jspURL);
	
	out.write("\n");
// Buffered output is dropped because a forward needs an uncommitted response.
out.clear();
            pageContext.forward(Tools.getURL(262) + "");
return; 
}


    // Body of the page; a throwable here is turned into an error script by the catch, and the
    // finally always closes the performance log and database work.
    try {
    com.ibm.ccd.common.util.FuzaoThread.registerJSP (AustinCtx.getPageURL(subMenu));
     ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
     // The "Page::" label must match the one passed to end() in the finally block.
     ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::"+AustinCtx.getPageURL(subMenu));

	int objectactionid = com.ibm.ccd.common.security.ObjectActionInfo.getObjectActionId(AustinCtx.getPageId(subMenu)+"__view");
	boolean reqhasaccess = AustinCtx.getSecurityContext().hasAccess(objectactionid);
	

	// View actions for the enterprise page or ending in PANE__view or SERVER__view are granted
	// regardless of the security context.
	if (com.ibm.ccd.common.security.ObjectActionInfo.getObjectActionName(objectactionid).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") || 
                com.ibm.ccd.common.security.ObjectActionInfo.getObjectActionName(objectactionid).endsWith("PANE__view") ||
                com.ibm.ccd.common.security.ObjectActionInfo.getObjectActionName(objectactionid).endsWith("SERVER__view")) {
	    	reqhasaccess = true;
 	}
	
	// For subMenu 322 every inequality holds, so denied reduces to !reqhasaccess; for example,
	// reqhasaccess false gives denied true.
	boolean denied = (subMenu != 87 &&
	                  subMenu != 263 && 
	                  !reqhasaccess &&
                  
	                   subMenu != 213&&
	                   subMenu != 323&&
	                   subMenu != 278 && 
	                   subMenu != 263);	

	boolean deniedAustin = (AustinCtx.getPageAustinOnlyFlag(subMenu) && !AustinCtx.isAustin());
	// indexOf("HELP_") != 0 exempts page ids starting with HELP_; marking the context invalid does
	// not stop this page from rendering.
	if ((denied || deniedAustin) && AustinCtx.getPageId(subMenu).indexOf("HELP_") != 0) 
		AustinCtx.setValid(false);


AustinCtx.getGUIContext().setCurrentSubMenu(subMenu);
AustinCtx.getCompanyId();


	out.write("\n\n");
	out.write("\n");
	out.write("\n <!--i18n_begin by devuser, 2004-07-17 -->\n ");
	out.write("\n <script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>\n <!--i18n_end                            -->\n");

// Both values are HTML-escaped before they are written into the page, the message at the panel
// centre and the id as the help link's fragment.
String austin_error_id = com.ibm.ccd.common.util.StringUtils.checkString(request.getParameter("austin_error_id"));
String austin_error_msg = com.ibm.ccd.common.util.StringUtils.checkString(request.getParameter("austin_error_msg"));

	out.write("\n\n<html>\n<head>\n<title>");
	out.print( Tools.displayTitle(subMenu) );
	out.write("</title>\n");
	out.print(UtilBean.getHeadFont());
	out.write("\n<script src=\"/js/tools.js\"></script>\n");
	out.print(AustinCtx.getGUIContext().getLook().getStyleSheet());
	out.write("\n");
	out.print(UtilBean.getAppFont() );
	// Austin_swapImage reads its arguments in triples (name, unused, new src), keeps each image's
	// original src in oSrc and records it in Austin_sr so Austin_RestoreImage can put it back;
	// onBlur keeps the popup focused.
	out.write("\n</head>\n<body bgcolor=\"#A2A59C\" onBlur=\"self.focus();\" leftmargin=0 topmargin=0 rightmargin=0 marginwidth=0 marginheight=0 bottommargin=0>\n\n<script language='JavaScript'>\n\nfunction Austin_RestoreImage()\n  {\n  var i,x,a=document.Austin_sr; for(i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n  }\n\nfunction Austin_findObj(n, d)\n  {\n  var p,i,x;  if(!d) d=document; if((p=n.indexOf('?'))>0&&parent.frames.length) {\n    d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);}\n  if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n  for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=Austin_findObj(n,d.layers[i].document);\n  if(!x && document.getElementById) x=document.getElementById(n); return x;\n  }\n\nfunction Austin_swapImage()\n  {\n  var i,j=0,x,a=Austin_swapImage.arguments; document.Austin_sr=new Array; for(i=0;i<(a.length-2);i+=3)\n  if ((x=Austin_findObj(a[i]))!=null){document.Austin_sr[j++]=x; if(!x.oSrc) x.oSrc=x.src; x.src=a[i+2];}\n  }\n\n</script>\n\n<table width=\"396\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"a2a59c\" background=\"/images/newlook/error_display_back.gif\">\n  <tr>\n    <td><img src=\"/images/newlook/error_display_top.gif\" width=\"396\" height=\"99\"></td>\n  </tr>\n  <tr>\n    <td height=\"101\">\n      <table width=\"396\" height=\"101\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\">\n        <tr>\n          <td align='center'><b>\n\n");
	out.println( com.ibm.ccd.common.util.StringUtils.escapeForHTMLNoPreserve(austin_error_msg) ); 
	out.write("\n\n          </b></td>\n        </tr>\n        <tr>\n          <td>&nbsp;</td>\n        </tr>\n      </table>\n    </td>\n  </tr>\n\n  <tr>\n    <td>\n      <table width=\"396\" height=\"100\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n        <tr>\n          <td width=99><img src=\"/images/newlook/error_display_bottom_filler.gif\" width=\"99\" height=\"100\"></td>\n          <td width=99>\n              <a href='#' onMouseUp=Austin_RestoreImage() onMouseOut=Austin_RestoreImage() onMouseOver=Austin_swapImage('exit','','/images/newlook/error_display_exit_over.gif',1) onMouseDown=Austin_swapImage('exit','','/images/newlook/error_display_exit_down.gif',1) onCLick='window.close();'>\n              <img src=\"/images/newlook/error_display_exit_up.gif\" width=\"99\" height=\"100\" border='0' name='exit'></a></td>\n          <td width=99>\n              <a href='\n\n");
	// The help window opens at the URL from Tools.getURL(53) with the error id as the fragment,
	// for example "...#" + id.
	out.println( Tools.getURL(53) + "#" + com.ibm.ccd.common.util.StringUtils.escapeForHTMLNoPreserve(austin_error_id) ); 
	out.write("\n\n              ' style='cursor:help' target='help_window' onMouseUp=Austin_RestoreImage() onMouseOut=Austin_RestoreImage() onMouseOver=Austin_swapImage('help','','/images/newlook/error_display_help_over.gif',1) onMouseDown=Austin_swapImage('help','','/images/newlook/error_display_help_down.gif',1) onCLick='window.close();'>\n              <img src=\"/images/newlook/error_display_help_up.gif\" width=\"99\" height=\"100\" border='0' name='help'></a></td>\n          <td width=99><img src=\"/images/newlook/error_display_bottom_filler.gif\" width=\"99\" height=\"100\"></td>\n        </tr>\n      </table>\n    </td>\n  </tr>\n</table>\n\n\n</body>\n");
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

} catch (Throwable t) {

		// Falls back to an empty locale, which still yields a valid "?locale=" query on the
		// redirect script below.
		String currentLocaleStr = com.ibm.ccd.common.util.StringUtils.checkString(AustinCtx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"),"");
		String errorPageStr = "<script language=\"JavaScript\">\n"
							+ "top.document.location.href = \"" + Tools.getURL(71) + "?locale=" + currentLocaleStr + "\"\n"
							+ "</script>\n";

		try {
			 // AustinException instances are not logged here; any other throwable is logged with
			 // its stack trace.
			 if(!(t instanceof AustinException)) {
				Logger.getLogger("jsp.footer").error(AustinCtx.getErrorMessage(com.ibm.ccd.common.locale.ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
		                 new Object[]{"Not an AustinException"}), t);
			 }
			 // A stack trace replaces the redirect script only when the exception_visible setting
			 // is exactly "true" and the context reports isAustin().
			 if ("true".equals(Configuration.getValue("exception_visible", "")) && AustinCtx.isAustin()) {
				CharArrayWriter errorWriter = new CharArrayWriter(1000);
				PrintWriter pw = new PrintWriter(errorWriter);
				t.printStackTrace(pw);
				errorPageStr = UtilBean.showError(errorWriter.toString());
				pw.close();
			} 
		} catch (Throwable thr) {
			//do nothing
		} finally { 
			// Printed even if logging or trace building failed, so the user always gets either the
			// redirect script or the trace.
			out.println(errorPageStr);
		}

    } finally { 
        try {		
		  // Cleans up, ends the page timer, then opens a transaction so the dump can be stored and
		  // committed; any failure rolls back, and cleanUp runs again either way.
		  ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
		  ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::"+AustinCtx.getPageURL(subMenu));

		  ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
		  // The returned profile id becomes the profile_id parameter of the popup link below.
		  int id = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
		  try{
			if (AustinCtx.getSessionContext().getFromSession("PERF_POPUP")!=null && secureTest){ 
				String perfLink = Tools.getURL(218) +  "?profile_id=" + id;
				String button = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>","onClick=\"openTrigoPopupWin('" + perfLink + "'); return false;\"", false, null);
				out.println(UtilBean.showResult("Profile info for " + id + " ready at " + button)); 
			}
		 } catch (Throwable e){
			Logger.getLogger("jsp.footer").error(AustinCtx.getErrorMessage(com.ibm.ccd.common.locale.ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
		                 new Object[]{"Could not display popup"}), e);
		 }
		 ThreadResource.getResourceForCurrentThread().getDBContext().commit();

         } catch (Throwable sqle) {
          ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
          sqle.printStackTrace();
          Logger.getLogger("jsp.footer").error(AustinCtx.getErrorMessage(com.ibm.ccd.common.locale.ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
		                 new Object[]{"Performance: rollback"}), sqle);
         } finally {        
          ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();         
        }
     

     // Pairs with registerJSP at the start of the page body.
     com.ibm.ccd.common.util.FuzaoThread.unregisterThread ();
    }

    // Runs after the page body, so a forward URL set by AustinCtx calls during rendering replaces
    // the page output.
    if (null!=AustinCtx && null!=AustinCtx.getGUIContext() && AustinCtx.getGUIContext().isJSPForwardSet()) {
       StringBuffer param = new StringBuffer("");
       HashMap jspForwardPageParams =  AustinCtx.getGUIContext().getJSPForwardParams();
       if (null != jspForwardPageParams && jspForwardPageParams.size() > 0){
            int ndx = 0;
            Set jspForwardPageParamsSet = jspForwardPageParams.entrySet();
            for (java.util.Iterator itr=jspForwardPageParamsSet.iterator(); itr.hasNext(); ){
                Map.Entry entry = (Map.Entry)itr.next();
                String paramKey = (String)entry.getKey();
                String paramVal = (String)entry.getValue();
                // The first entry is joined with "?" and later ones with "&"; for example {a=1,
                // b=2} yields "?a=1&b=2", in HashMap iteration order.
                if (ndx == 0) {
                    param.append("?" + paramKey + "=" + paramVal + "");
                } else {
                    param.append("&" + paramKey + "=" + paramVal + "");
                }
                ndx++;
            }
       }
       // Re-reads the UTF-8 bytes as ISO8859-1, so each non-ASCII character becomes one char per
       // byte, for example "é" becomes two chars.
       String nextPageURL = AustinCtx.getGUIContext().getJSPForwardURL() + new String(param.toString().getBytes("UTF-8") , "ISO8859-1");
       // Cleared before forwarding so a later page does not follow it again.
       AustinCtx.getGUIContext().setJSPForwardURL(null);
       out.clear();
       pageContext.forward(nextPageURL);      
       return;     
      }
      // end of check for forward url

	out.write("\n");
	out.write("\n");
	out.write("\n</html>\n");
} catch (Throwable t) {
    // Discards partial page output so the exception handler starts from an empty buffer.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
		// No tag is ever pushed in this page, so the loop ends at once; releasing the page context
		// returns it to the factory.
		while (!stack.empty()) {
			((javax.servlet.jsp.tagext.Tag) stack.pop()).release();
		}
		if (_jspxFactory != null)
			_jspxFactory.releasePageContext(pageContext);
  }
  }
}
