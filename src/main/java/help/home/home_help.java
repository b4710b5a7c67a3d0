/*
 * Renders the home-page help screen as HTML for a single request. _jspService gets a page context
 * and binds the request to the current AustinContext. If the security context is not valid, it
 * stores an optional return URL and forwards away. Otherwise it registers the thread, starts a
 * perf-log entry, checks view access for page subMenu and writes the help markup; on failure it
 * writes a redirect script or, when configured for internal users, a stack trace. A finally block
 * ends the perf log, commits or rolls back the thread's DB context and unregisters the thread, and
 * then any forward URL stored in the GUI context is followed with its parameters appended.
 */
package help.home;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.help.HelpTools;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class home_help extends HttpJspBase 
{
  /**
   * Key used to look up this page's id, URL and internal-only flag on the context. The value 6 is
   * not one of the ids granted access unconditionally, so access here depends on the view action
   * check.
   */
  static int subMenu = 6;
  static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/help/home/home_help.jsp#1 $";
  static final String cvsTagName = "$Name$";
  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws JspException 
  {
  }
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException 
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;

    Stack pageStack = new Stack();
 
    try 
    {
      // The flag is tested outside the lock and again inside it, so requests that arrive after it
      // is set skip synchronization entirely.
      if (!_jspx_inited) 
      {
        synchronized (this) 
        {
          if (!_jspx_inited) 
          {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // An 8192-character buffer with autoflush lets the later out.clear() calls drop already
      // written markup before a forward, as long as the buffer has not been flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      out.write("\n\n\n\n\n\n\n");
      out.write("\n");
      out.write("\n\n");
      out.write("\n");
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


  //======================================================================
  // Response Headers
  //======================================================================
  response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
  out.write("\n\n");

  // This initializes the Context
  out.write("\n\n");

  // Must run before getCurrentContext so that locale, security and session lookups below refer to
  // this request.
  HTTPUtils.setRequestCtxToCurrent(request);
  AustinContext context = AustinContext.getCurrentContext();

  out.write("\n\n<html ");

  // Bidi-region locales get dir="RTL" on the html element; other locales get a bare <html>.
  if(LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale()))
  {

  out.write(" dir=\"RTL\" ");

  }


  out.write(">\n");
 //Login authentication
  boolean isDebugOn = true;
  // A non-null value marks the request as a login submission, which changes both context
  // initialization and the stored return URL below.
  String validateLoginFlag = StringUtils.checkString(request.getParameter("trigo_login"), null);
  final String urlQueryStringDelimiter = "?";
  
  // If it is coming from login page the context is reinitialized before its validity is checked.
  if (null != validateLoginFlag)
  {  
	  // Re-initializing before the validity check lets credentials submitted with this request be
	  // considered.
	  context.initializeContextFromRequest(request);
  }
  
  if ( !context.getSecurityContext().isValid()){
  	String destinationURL = null;
    // A return URL is kept only for subMenu 298 or a login submission; otherwise null is stored,
    // which clears any earlier forward URL.
    if( (subMenu == 298 || null != validateLoginFlag) ){
      destinationURL = request.getRequestURI() + urlQueryStringDelimiter + request.getQueryString();
    }
  	context.getGUIContext().setJSPForwardURL( destinationURL );
  	
    out.write("\n");
    // Clearing the buffer drops the markup written so far so that the forward can replace the
    // response; return stops the rest of the page.
    out.clear();
    pageContext.forward(Tools.getURL(262) + ""); return;
 	}

  try 
  {
    FuzaoThread.registerJSP(context.getPageURL(subMenu));
    ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
    // Paired with the end call in the outer finally, which uses the same "Page::" plus page URL
    // label.
    ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + context.getPageURL(subMenu));
    // The action name is the page id plus "__view", e.g. page id "X" gives "X__view".
    int page_action_id = ObjectActionInfo.getObjectActionId(context.getPageId(subMenu) + "__view");
    boolean valid_action = context.getSecurityContext().hasAccess( page_action_id );
    // Names equal to the enterprise page action, or ending in PANE__view or SERVER__view, count as
    // granted whatever hasAccess returned.
    if ( ObjectActionInfo.getObjectActionName(page_action_id).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") ||
         ObjectActionInfo.getObjectActionName(page_action_id).endsWith("PANE__view") ||
         ObjectActionInfo.getObjectActionName(page_action_id).endsWith("SERVER__view")){
    	valid_action=true;
    }
    
    // Some pages are always accessible; all others need the view action.
    boolean isValid = ((subMenu == 87) 
            || (subMenu == 263) 
            || valid_action
            || (subMenu == 213)
            || (subMenu == 323)
            || (subMenu == 278)
			|| (subMenu == 263));
    
    boolean isInternalUserOnly = context.getPageAustinOnlyFlag( subMenu ) && !context.isAustin();
    // indexOf(...)!=0 means the page id does not start with "HELP_", so help pages are never
    // marked invalid here, even without access or when internal-only.
    if( (!isValid || isInternalUserOnly) && context.getPageId( subMenu ).indexOf( "HELP_" )!=0 )
    {
      context.setValid(false);
    }
    context.getGUIContext().setCurrentSubMenu(subMenu);

  context.getCompanyId();

  out.write("\n\n");
  out.write("\n");
  out.write("\n");
  // The inline search_text script rejects an empty keyword with an alert, and otherwise
  // upper-cases it before submitting search_form.
  out.write("\n\n<script>\n// check if string has a space in it!\n// returns true if sText is a valid string\nfunction isStringValid(sText) {\n\tif (sText == null || sText == \"\")\n        return false;\n\n    //    for (var i=0; i<sText.length; i++) {\n    //        var c = sText.charAt(i);\n    //        if (c == '')\n    //            return false;\n    //    }\n    return true;\n}\n\nfunction search_text() {\n    var f = document.search_form;\n    var text = f.input_text.value;\n    if (isStringValid(text)) {\n        f.input_text.value = text.toUpperCase();\n        f.submit();\n    }\n    else {\n        alert(\"Please provide a keyword to perform a search\");;\n    }\n    return false;\n\n}\n</script>\n\n      <table border=0 cellspacing=0 cellpadding=0 width=100% style='border-style:solid; border-width:1px; border-color:646464'>\n        <tr>\n          <td bgcolor='ffffff' width='100%' valign='top' span class='body'>\n            <table width='100%' height='41' border='0' cellspacing='0' cellpadding='0' bgcolor='#CCCCCC'>\n              <tr>\n\t\t\t\t        <td valign='middle'><img src='/help/images/spacer.gif' width='1' height='41'></td>\n                <td valign='middle' span class='title' width='100%' height='41'><b>");
  out.print(context.getMessage(ResourceList.COMMON_INFO_HELP_PRODUCT_VERSION).toString());
  out.write("</b><br></td>\n                <td>\n<!--\n                <table height='40' border='0' cellspacing='0' cellpadding='0'>\n                  <tr>\n                    <td nowrap><a href='/help/help_release_notes.jsp'>release notes</a></td>\n                    <td width='10' nowrap>&nbsp;&nbsp;</td>\n                    <td valign='middle' width='10' nowrap>\n                        <form name='search_form' method=post action='");
  out.print(HelpTools.getURL(7));
  out.write("'>\n                        <input class='form' type='text' name='input_text' size='25' maxlength='200'>\n                    </td>\n                    <td width='10' NOWRAP valign='middle'><input type='hidden' name='casecheck' value='true'><img src='/images/newlook/prof_separator_arrow.gif' border='0'></td>\n\t\t\t\t            <td>&nbsp;<a href='#' onclick='search_text(); return false;'>search</a></td>\n                    <td width='10' nowrap>&nbsp;&nbsp;</td>\n                  </tr>\n                </table>\n\n-->\n                </td>\n              </tr>\n            </table>\n<!--            <font color='ffffff' size='3'>-------------------------------------------------------------------------------------------------------------------------------------------</font> -->\n          </td>\n        </tr>\n      </table>\n<br>\n");
  out.write("\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td span class=\"subtitle\"><br>\n      <p>Home Page</p><br>\n    </td>\n  </tr>\n  <tr>\n    <td span class=\"body\">\n      <p>This is a user's home page on the Trigo application. It is fully configurable,\n         and many versions of the home page might be saved to serve different information\n         to the user when s/he logs into the application.</p><br>\n      </td>\n  </tr>\n  <tr>\n    <td span class=\"body\">\n      <p>The \"my pages\" list in the third left hand side navigation module on the application\n         interface provides the user instant access to any of the versions of the home page that\n         that user has configured and saved</p><br>\n    </td>\n  </tr>\n  <tr>\n    <td span class=\"body\">\n      <p>Further help on how to configure the home page and the available options, can be found\n         under the ");
  out.print(HelpTools.getLink(8, "customize home section"));
  out.write("</p><br>\n    </td>\n  </tr>\n</table>\n\n");
  out.write("\n");
  out.write("\n");
  out.write("\n");
  out.write("\n");
  out.write("\n");
  out.write("\n");
  out.write("\n");
  out.write("\n\n\n\n            <p>&nbsp;</p>\n");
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
  } catch (Throwable ex){
    // Get the user's locale
    String userLocale = StringUtils.checkString(context.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");

    // Default output for any failure: a script that sends the top window to the Tools.getURL(71)
    // address with the user's locale as a query parameter, e.g. "?locale=" followed by an empty
    // value when no setting exists.
    String logoutURL = "<script language=\"JavaScript\">\n" +
                 "top.document.location.href = \"" + Tools.getURL(71) + "?locale=" + userLocale + "\"\n" +
                 "</script>\n";
 

    try 
    {
      // Only exceptions that are not AustinException are logged here.
      if (!(ex instanceof AustinException)) 
      {
        Logger.getLogger("jsp.footer").error(
              context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Not an AustinException" }), ex);
      }
      // The stack trace replaces the redirect script only when the exception_visible setting is
      // exactly "true" and context.isAustin() holds.
      if ("true".equals(Configuration.getValue("exception_visible", "")) && context.isAustin()){
      CharArrayWriter os = new CharArrayWriter(1000);
      PrintWriter pw = new PrintWriter(os);
      ex.printStackTrace(pw);
      logoutURL = UtilBean.showError(os.toString());
      pw.close();
      }
    } catch (Throwable t){
      // just in case
    } finally {
      // Placed in finally so that the redirect script, or the trace, is written even if logging or
      // formatting throws.
      out.println(logoutURL);
    }
    
  } finally {

    try {
      // Step order matters: cleanUp, end the perf entry, switch to a transaction, then dump, which
      // returns the profile id used in the link below.
      ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
      ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + context.getPageURL(subMenu));
      ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
      int profile_id = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
      try {
        // The profile link is shown only when the session holds a PERF_POPUP entry.
        if (context.getSessionContext().getFromSession("PERF_POPUP") != null && 
          isDebugOn) {

          // For profile id 42 this gives the Tools.getURL(218) address followed by
          // "?profile_id=42".
          String tURL = Tools.getURL(218) + "?profile_id=" + profile_id;
          String profile_link = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + tURL + "'); return false;\"", false, null);

          out.println(UtilBean.showResult("Profile info for " + profile_id + " ready at " + profile_link));
        }
      } catch (Throwable t) {
   
        // just in case we dont want cleanup to fail
        Logger.getLogger("jsp.footer").error(
          context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Could not display popup" }), t);
      }

      // Commit is reached only if every step above succeeded; any Throwable instead leads to the
      // rollback below.
      ThreadResource.getResourceForCurrentThread().getDBContext().commit();

    } catch (Throwable t) {
      ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
      
      t.printStackTrace();
      Logger.getLogger("jsp.footer").error(
        context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Performance: rollback" }), t);
    } finally {
      // Runs whether the commit or the rollback path was taken.
      ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
    }
    // Matches registerJSP; it runs after the DB cleanup, on both the success and the failure path.
    FuzaoThread.unregisterThread();
  }

  if( null!= context){
    // A forward URL stored during this request, for example the return URL set on invalid
    // security, is followed here after the page output is cleared.
    if ( (null != context.getGUIContext()
        && context.getGUIContext().isJSPForwardSet())){
      // Append any forward parameters to the stored URL and forward to it.
      StringBuffer jspForwardParameters = new StringBuffer("");
        int count = 0;
      HashMap<String, String> jspForwardParamMap = null;
        // The first entry is prefixed with "?" and the rest with "&", so {a=1, b=2} gives
        // "?a=1&b=2"; the order follows HashMap iteration and is not fixed.
        if(null != (jspForwardParamMap = context.getGUIContext().getJSPForwardParams())&&(jspForwardParamMap.size()>0)){
            for(Map.Entry<String,String> params: jspForwardParamMap.entrySet()){
                String key = params.getKey();
                String value = params.getValue();
                
                if(count==0){
                  jspForwardParameters.append(urlQueryStringDelimiter+key+"="+value+"");
                }
                else{
                  jspForwardParameters.append("&"+key+"="+value+"");
                }
                count++;
            }
        }
        // The parameter string is encoded to UTF-8 bytes and each byte is read back as one
        // ISO8859-1 character, so "é" becomes two characters; ASCII text is unchanged.
        String returnURL = (context.getGUIContext().getJSPForwardURL() + (new String(jspForwardParameters.toString().getBytes("UTF-8"),"ISO8859-1")));
        // Clearing the stored URL keeps a later request on this context from forwarding to it
        // again.
        context.getGUIContext().setJSPForwardURL(null);
        out.clear();
        pageContext.forward(returnURL); return;
    }
  }

  out.write("\n");
  out.write("\n");
  out.write("\n");
        } catch (Throwable t) {
          // The buffer is cleared only when the writer exists and is buffered, and then the page
          // context handles the exception.
          if (out == null || out.getBufferSize() == 0 )
            ; // do nothing
          else 
            out.clearBuffer();
          if (pageContext != null) 
            pageContext.handlePageException(t);
        }
    finally 
    {
      // Releases any tag handlers left on the stack, then returns the page context to the factory
      // that supplied it.
      while (!pageStack.empty()) 
        ((Tag) pageStack.pop()).release();
      if (_jspxFactory != null)
        _jspxFactory.releasePageContext(pageContext);
    }
  }
}
