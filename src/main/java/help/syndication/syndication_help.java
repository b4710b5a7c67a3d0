/*
 * Serves an HTML help page about the syndication module through a single servlet service method
 * that moves through fixed stages. It binds the request to the thread's AustinContext, checks that
 * the security context is valid, and otherwise forwards away. It then checks page authorization,
 * writes the banner and help text, and turns any failure into a redirect script or a stack-trace
 * display. A finally stage always closes the performance log and commits or rolls back the
 * thread's database context. A pending forward URL stored in the GUI context can still send the
 * request to another page after the content is written.
 */
package help.syndication;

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
import java.util.Iterator;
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

/**
 * Servlet for the help page. All per-request state lives in local variables, so the only state
 * shared across requests is the static page key and the init flag.
 */
public class syndication_help extends HttpJspBase {


  /**
   * Page key passed to every getPageURL, getPageId and getPageAustinOnlyFlag call, and compared
   * against the fixed ids in the access checks. It is static and not final, so a change here
   * affects every request.
   */
  static int subMenu = 37;
  static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/help/syndication/syndication_help.jsp#1 $";
  static final String cvsTagName = "$Name$";

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
    Stack<Tag> tagstack = new Stack<Tag>();


		try {
			// Runs _jspx_init at most once per class. The flag is tested again inside the lock, so
			// two threads arriving together on the first request cannot both run it.
			if (_jspx_inited == false) {
				synchronized (this) {
					if (_jspx_inited == false) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			// This charset is replaced by the Const.CHARSET_VALUE content type below, before
			// anything is committed to the client.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Uses no error page, takes part in the session, and buffers 8192 chars with autoflush
			// on. The buffer lets the out.clear() calls discard text before a forward, as long as
			// less than a full buffer has been written.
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

// Set the content-type to support localized characters
response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);

      out.write("\n\n");
      out.write("\n\n");

// Must run before getCurrentContext, because the context read on the next line is the one bound to
// this request's thread.
HTTPUtils.setRequestCtxToCurrent(request);
// get the context
AustinContext currentContext = AustinContext.getCurrentContext();


      out.write("\n\n<html ");

// Bidirectional-script locales get dir="RTL" on the html element, so the whole page lays out right
// to left.
if (LocaleUtils.isBidiRegion(currentContext.getLocaleContext().getLocale()))
{

      out.write(" dir=\"RTL\" ");

}

      out.write(">\n");

// Local switch that, together with the PERF_POPUP session attribute, decides whether the profile
// link is printed at the end.
boolean flgPopUpProfileWnd = true;//for developers to see the page profile

	// initialize the context from the request when trigo_login is given
	String trig = StringUtils.checkString(request.getParameter("trigo_login"),null);
    // When trigo_login is supplied, the context is rebuilt from the request parameters before
    // validity is checked.
    if (null != trig)
        currentContext.initializeContextFromRequest(request);

	if (!currentContext.getSecurityContext().isValid()) {
		// remember the requested URL so it can be reopened after login
		String jspForwardUrl = ((syndication_help.subMenu == 298) || (null != trig)) ? (request.getRequestURI() + "?" + request.getQueryString()) : null;
		currentContext.getGUIContext().setJSPForwardURL(jspForwardUrl);
      out.write("\n");
	
		// Buffered output is thrown away so the forward starts from an empty response. A forward
		// after the response is committed would fail.
		out.clear();
			pageContext.forward(Tools.getURL(262) +"");

	} else {// user is valid
        try { 

    // The "Page::" label begun here must match the one passed to end() in the finally stage, or
    // the timing is not closed.
    FuzaoThread.registerJSP(currentContext.getPageURL(subMenu));
    ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
    ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + currentContext.getPageURL(subMenu));

            // check authorization
            int pageObjAction = ObjectActionInfo.getObjectActionId(currentContext.getPageId(subMenu)+"__view");

            // Starts from the security context's grant for the "<pageId>__view" object action.
            // Some action names below override it.
            boolean authnResult = currentContext.getSecurityContext().hasAccess(pageObjAction);

            if(ObjectActionInfo.getObjectActionName(pageObjAction).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") || ObjectActionInfo.getObjectActionName(pageObjAction).endsWith("PANE__view") || ObjectActionInfo.getObjectActionName(pageObjAction).endsWith("SERVER__view")) {
                // enterprise, pane and server pages are viewable for everyone
                authnResult=true;
            }

            // Denied only when authnResult is false and subMenu is none of the listed ids. With
            // subMenu 37, this reduces to !authnResult. Whatever accessDenied or austinOnlyDenied
            // say, the context stays valid when the page id starts with "HELP_".
            boolean accessDenied = ((subMenu == 87)
                ||(subMenu == 263)
                || authnResult
                || (subMenu == 213)
                || (subMenu == 323)
                || (subMenu == 278)
                || (subMenu == 263)) == false;

            // check if the page is Austin-Only
            boolean austinOnlyDenied = (currentContext.getPageAustinOnlyFlag(subMenu)) && (currentContext.isAustin() == false);

            // help pages stay valid
            if ((accessDenied || austinOnlyDenied) && currentContext.getPageId(subMenu).indexOf("HELP_")!=0)
        	currentContext.setValid(false);
            
            currentContext.getGUIContext().setCurrentSubMenu(subMenu);

            int requestedCompanyId = currentContext.getCompanyId();
        
      out.write("\n\n");
      out.write("\n");
      out.write("\n");
      // Static banner markup with a search script that upper-cases the keyword before submitting.
      // The product title cell is filled by the next print.
      out.write("\n\n<script>\n// check if string has a space in it!\n// returns true if sText is a valid string\nfunction isStringValid(sText) {\n\tif (sText == null || sText == \"\")\n        return false;\n\n    //    for (var i=0; i<sText.length; i++) {\n    //        var c = sText.charAt(i);\n    //        if (c == '')\n    //            return false;\n    //    }\n    return true;\n}\n\nfunction search_text() {\n    var f = document.search_form;\n    var text = f.input_text.value;\n    if (isStringValid(text)) {\n        f.input_text.value = text.toUpperCase();\n        f.submit();\n    }\n    else {\n        alert(\"Please provide a keyword to perform a search\");;\n    }\n    return false;\n\n}\n</script>\n\n      <table border=0 cellspacing=0 cellpadding=0 width=100% style='border-style:solid; border-width:1px; border-color:646464'>\n        <tr>\n          <td bgcolor='ffffff' width='100%' valign='top' span class='body'>\n            <table width='100%' height='41' border='0' cellspacing='0' cellpadding='0' bgcolor='#CCCCCC'>\n              <tr>\n\t\t\t\t        <td valign='middle'><img src='/help/images/spacer.gif' width='1' height='41'></td>\n                <td valign='middle' span class='title' width='100%' height='41'><b>");
      // Localized product/version text for the current locale, printed inside the bold title cell.
      out.print( currentContext.getMessage(ResourceList.COMMON_INFO_HELP_PRODUCT_VERSION).toString() );
      out.write("</b><br></td>\n                <td>\n<!--\n                <table height='40' border='0' cellspacing='0' cellpadding='0'>\n                  <tr>\n                    <td nowrap><a href='/help/help_release_notes.jsp'>release notes</a></td>\n                    <td width='10' nowrap>&nbsp;&nbsp;</td>\n                    <td valign='middle' width='10' nowrap>\n                        <form name='search_form' method=post action='");
      // The help search form posts to the URL that HelpTools.getURL(7) returns.
      out.print( HelpTools.getURL( 7) );
      out.write("'>\n                        <input class='form' type='text' name='input_text' size='25' maxlength='200'>\n                    </td>\n                    <td width='10' NOWRAP valign='middle'><input type='hidden' name='casecheck' value='true'><img src='/images/newlook/prof_separator_arrow.gif' border='0'></td>\n\t\t\t\t            <td>&nbsp;<a href='#' onclick='search_text(); return false;'>search</a></td>\n                    <td width='10' nowrap>&nbsp;&nbsp;</td>\n                  </tr>\n                </table>\n\n-->\n                </td>\n              </tr>\n            </table>\n<!--            <font color='ffffff' size='3'>-------------------------------------------------------------------------------------------------------------------------------------------</font> -->\n          </td>\n        </tr>\n      </table>\n<br>\n");
      out.write("\n");
      out.write("\n\n");
      out.write("\n");
      // Fixed English help text, written the same way for every locale.
      out.write("\n\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td span class=\"body\">\n      <p>\n<br><br>\nSyndication is the method that a supplier uses to distribute their product catalog to\ncustomers. Trigo allows the supplier to connect to multiple marketplaces with multiple\ncatalogs using a single repository of data within Trigo.\n<br>\n<br>\nThe syndication module is composed of 3 different components:\n<br>\n<br>\n<b>Console</b><br>\nThe console in the Syndication module, similar to its role in the Aggregation module,\nprovides a general view of all previously created syndications and allows viewing of\nseveral of the steps.  The console also permits the user to add new syndications.\n<br>\n<br>\n<b>Generated files</b><br>\nThis component of Syndication allows the user to search all catalog files that were generated\nfor syndication to marketplaces.\n      </p>\n    </td>\n  </tr>\n</table>\n\n");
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
	}
	// display any errors that occurred
	catch (Throwable t)
	{
                // Built before the inner try so the finally below always has something to print.
                // It sends the top window to Tools.getURL(71) with the user's locale setting, or
                // with an empty locale when none is set.
                String closeScript = "<script language=\"JavaScript\">\ntop.document.location.href = \""+Tools.getURL(71)+"?locale=" + StringUtils.checkString(currentContext.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "") + "\"\n"
                                + "</script>\n";
		try
		{
			// log exceptions that are not AustinExceptions
			if(!(t instanceof AustinException))
			{ 
			    Logger logger = Logger.getLogger("jsp.footer");
			    logger.error(currentContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,new Object[]{"Not an AustinException"}), t);
			}
			// show the stack trace to the user if configured
			if( ("true".equals(Configuration.getValue("exception_visible",""))) && currentContext.isAustin()  ){
				CharArrayWriter err = new CharArrayWriter(1000);
				PrintWriter pw = new PrintWriter(err);
				t.printStackTrace(pw);
				closeScript = UtilBean.showError(err.toString());

				pw.close();
			}
		}
		catch (Throwable t2) { }
		finally{

			// Printed even when building the error display threw, since errors from that block are
			// swallowed above.
			out.println(closeScript);	//redirect script, or the error display

		}
	}
	finally
	{
		// Order matters here: clean the DB context, close the timing, open a transaction, and dump
		// the perf log to get its id. The id feeds the popup link, and the final commit persists
		// the work. Any failure rolls back, and cleanUp always runs last.
		try { 

    // cleanup: end performance reporting, and cleanup perflog (dump if needed)
    ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();

    ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + currentContext.getPageURL(subMenu)); 
    
    ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
    int perfID = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();

    try 
    { 
        // Shown only when the PERF_POPUP session attribute exists and flgPopUpProfileWnd is true.
        if( currentContext.getSessionContext().getFromSession("PERF_POPUP") != null && flgPopUpProfileWnd ) 
        {
            // create a profile link
            String profileUrl = Tools.getURL(218)+"?profile_id="+perfID;
            // create the link
            String perfLink = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('"+profileUrl+"'); return false;\"", false, null);
            // The link opens Tools.getURL(218) in a popup with profile_id set to the id returned
            // by dump().
            out.println(UtilBean.showResult("Profile info for "+perfID+" ready at "+perfLink));
            
        }
    }
    catch (Throwable t) 
    { 
        Logger logger = Logger.getLogger("jsp.footer");
        logger.error(currentContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,new Object[]{"Could not display popup"}), t);
    }

     // Commits only after the dump and the popup attempt. Popup errors are caught just above, so
     // they do not stop the commit.
     ThreadResource.getResourceForCurrentThread().getDBContext().commit();
} catch (Throwable t3) 
{ 
     // Reached if any step from the first cleanUp to commit throws. The error is printed, logged
     // under jsp.footer, and not rethrown.
     ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
    t3.printStackTrace();
    Logger logger = Logger.getLogger("jsp.footer");
    logger.error(currentContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,new Object[]{"Performance: rollback"}), t3);
} finally
{
    // Runs whether the commit or the rollback path was taken.
    ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
}

// unregister thread
FuzaoThread.unregisterThread();

	}
	
	//Define the JSP workflow. This means that if certain page has jspForward workflow instruction, then JSP forward to that page
	if(null != currentContext
	   && null != currentContext.getGUIContext() 
	   && currentContext.getGUIContext().isJSPForwardSet()){
	   	// Joins the stored parameters into a query string, in HashMap iteration order. For
	   	// example, {a=1, b=2} may give "?a=1&b=2".
	   	StringBuffer parameterString = new StringBuffer("");
	   	HashMap params = currentContext.getGUIContext().getJSPForwardParams();
	   	if(null != params && params.size() > 0){
	   		Iterator it = params.entrySet().iterator();
			int cr = 0; 
			while(it.hasNext()) { 
				Map.Entry entry = (Map.Entry) it.next();
				String key = (String) entry.getKey();
				String value = (String) entry.getValue(); 
				// cr counts entries, so only the first pair gets "?" and every later pair gets
				// "&".
				if (cr == 0) {
		   			parameterString.append("?"+key+"="+value+""); 
				} else { 
					parameterString.append("&"+key+"="+value+""); 
				} 
				cr++; 
			}
		}
		// The query string is encoded as UTF-8 bytes and read back as ISO-8859-1 characters, so
		// each non-ASCII character becomes one char per byte. For example, "é" becomes two chars.
		String jspForwardURL = currentContext.getGUIContext().getJSPForwardURL()+new String(parameterString.toString().getBytes("UTF-8"), "ISO8859-1");
		// Cleared before forwarding, so a later request using the same GUI context does not
		// forward again.
		currentContext.getGUIContext().setJSPForwardURL(null);
	
		// Drops the page content already buffered, so the target page's output is the only output
		// sent.
		out.clear();
			pageContext.forward(jspForwardURL +"");

	} else {

      out.write("\n");
      out.write("\n");
      out.write("\n");
	}
	}
} catch (Throwable t) {
	// Clears unflushed output before handlePageException, so a partial page does not come before
	// the error handling.
	if (out != null && out.getBufferSize() != 0)
	 out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t); 
} finally {
	 // Releases any tags pushed during rendering, newest first.
	 while(tagstack!=null && !tagstack.empty())
			tagstack.pop().release();

	// Returns the page context to the factory. It is skipped only when getDefaultFactory was never
	// reached.
	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);}}

	 /**
	  * Static, so every instance of this servlet shares one init flag.
	  */
	 static private boolean _jspx_inited = false;
	public final void _jspx_init() throws JspException {		}



}
