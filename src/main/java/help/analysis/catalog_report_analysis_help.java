/*
 * Serves a help page for creating catalog reports. It sets up the JSP page context and binds the
 * request to the current AustinContext. If the security context is invalid, it forwards to the URL
 * from Tools.getURL(262) and remembers a return URL in some cases. Otherwise it registers the
 * thread, starts a performance log, runs the page access check, writes the help header and topic
 * HTML, and then cleans up the thread's database context. That cleanup commits, or rolls back on
 * failure. Last, it forwards to any JSP forward URL set on the GUI context, adding its parameters
 * as a query string.
 */
package help.analysis;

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
import java.util.Set;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class catalog_report_analysis_help extends HttpJspBase {

	// Common fields
 	static int subMenu 					= 41;
 	static final String cvsHeader 		= "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/help/analysis/catalog_report_analysis_help.jsp#1 $";
 	static final String cvsTagName 		= "$Name$";

    /**
     * Static, so it is shared by all instances; the double-checked block in _jspService sets it
     * once after _jspx_init runs.
     */
    private static boolean _jspx_inited = false;

	public final void _jspx_init() throws JspException
	{

	}

    /**
     * Has two levels: the outer try/finally always releases the page context, and the inner block,
     * reached only with a valid session, has its own error handler and database cleanup.
     */
    public void _jspService( HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException 
		
		{
	  // Implicit Objects
	  JspFactory _jspxFactory = null;
	  PageContext pageContext = null;
	  JspWriter out = null;
				
	  // Tags pushed here are released in the outer finally; nothing in this method pushes onto it.
	  Stack _jspx_recursionStack = new Stack();

        try {
        	// The check is repeated inside the lock so two first requests cannot both run
        	// _jspx_init.
        	if (!_jspx_inited) {
      			synchronized (this) {
        			if (!_jspx_inited) {
			          _jspx_init();
			          _jspx_inited = true;
        			}
      			}
    		}
	        _jspxFactory = JspFactory.getDefaultFactory();            
    	    // A later call sets the charset from Const.CHARSET_VALUE instead.
    	    response.setContentType("text/html;charset=ISO-8859-1");   
      		// Arguments: no error page URL, session required, an 8192-byte output buffer, and
      		// autoflush on.
      		pageContext = _jspxFactory.getPageContext(this, request, response,"", true, 8192, true);
      		pageContext.getServletContext();
      		pageContext.getServletConfig();
      		pageContext.getSession();
      		out = pageContext.getOut();
			
			// Following this line is the actual JSP page content
        	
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
			

  			// Set the content type and charset of the response
  			

			out.write("\n\n");
			 response.setContentType("text/html; charset="+ Const.CHARSET_VALUE); 
			

			out.write("\n\n");
			

			out.write("\n\n");
			

   		   // Populate AustinContext from Request 
			HTTPUtils.setRequestCtxToCurrent(request);

			// Get the AustinContext of the current request
			AustinContext austinContext = AustinContext.getCurrentContext();
			
			

			out.write("\n\n<html ");
			 // Adds dir="RTL" to the html tag when the context locale belongs to a bidi region.
			 if (LocaleUtils.isBidiRegion(austinContext.getLocaleContext().getLocale())) { 
			out.write(" dir=\"RTL\" ");
			 } 
			out.write(">\n");
			
			// Never changes from 1, so the profile link in the cleanup depends only on the
			// PERF_POPUP session attribute.
			int profilePopup=1;
     		String trigo_login = StringUtils.checkString(request.getParameter("trigo_login"), null);
     		// Any non-null trigo_login value makes the context reinitialise from the request
     		// before validity is checked.
     		if(null != trigo_login)
			{
     			austinContext.initializeContextFromRequest(request);
     		}
			 // The return URL is request URI plus "?" plus query string. For example,
			 // /p?trigo_login=x is kept as "/p?trigo_login=x"; without trigo_login it stays null
			 // at menu 41.
			 if (!austinContext.getSecurityContext().isValid()) { 
				String jsp_forward_url	= null;
				
				// The URL to come back to is kept only for the trigo right menu page or a trigo login request
				if((subMenu == 298) || (null != trigo_login))
				{
					jsp_forward_url = request.getRequestURI();
					jsp_forward_url += "?"+request.getQueryString();
				}
				
				austinContext.getGUIContext().setJSPForwardURL(jsp_forward_url);
				

				out.write("\n");
				// Buffered output is discarded before forwarding so that only the target page's
				// content is sent.
				out.clear();
				pageContext.forward(Tools.getURL(262) + "");
				// Skips the rest of the page; the outer finally still releases the page context.
				return;

			} else {
		try{
				// We have a valid session
				FuzaoThread.registerJSP(austinContext.getPageURL(subMenu));

			    // Set page profile start point
			    ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
			    // The label must match the one passed to end() in the cleanup block so the two
			    // calls pair up.
			    ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::"+ austinContext.getPageURL(subMenu));
				  
				///////////////////////////////
				int pageObjectId = ObjectActionInfo.getObjectActionId(austinContext.getPageId(subMenu)+"__view");
				boolean isObjValid = austinContext.getSecurityContext().hasAccess(pageObjectId);
				String pageObjectName = ObjectActionInfo.getObjectActionName(pageObjectId);

				// The trigo side nav pages are always accessible
				if ( pageObjectName.equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") ||
					 pageObjectName.endsWith("PANE__view") ||
					 pageObjectName.endsWith("SERVER__view")
					 ) {
					isObjValid = true;
				}


			    // Perform page authorization
			    boolean isPageValid = (subMenu != 87 &&
			                          subMenu != 263)
			    						  && !isObjValid
			    						&&
			    		                subMenu != 213 &&			
			    		                subMenu != 323 &&			
			    		                subMenu != 278 &&			
			    		                
			    						(subMenu != 263);	
			    						
			    // True only for a page flagged Austin-only when the current user is not Austin.
			    boolean isPageRestricted = (austinContext.getPageAustinOnlyFlag(subMenu) && !austinContext.isAustin());
			    
			    if (  isPageValid || isPageRestricted) {
			    	// help pages are never invalidated
			    	if ( austinContext.getPageId(subMenu).indexOf("HELP_") != 0) {
			    		austinContext.setValid(false);
			    	}
			    }		
			    austinContext.getGUIContext().setCurrentSubMenu(subMenu);
			    austinContext.getCompanyId();

			
			out.write("\n\n");
			out.write("\n");
			out.write("\n");
			out.write("\n\n<script>\n// check if string has a space in it!\n// returns true if sText is a valid string\nfunction isStringValid(sText) {\n\tif (sText == null || sText == \"\")\n        return false;\n\n    //    for (var i=0; i<sText.length; i++) {\n    //        var c = sText.charAt(i);\n    //        if (c == '')\n    //            return false;\n    //    }\n    return true;\n}\n\nfunction search_text() {\n    var f = document.search_form;\n    var text = f.input_text.value;\n    if (isStringValid(text)) {\n        f.input_text.value = text.toUpperCase();\n        f.submit();\n    }\n    else {\n        alert(\"Please provide a keyword to perform a search\");;\n    }\n    return false;\n\n}\n</script>\n\n      <table border=0 cellspacing=0 cellpadding=0 width=100% style='border-style:solid; border-width:1px; border-color:646464'>\n        <tr>\n          <td bgcolor='ffffff' width='100%' valign='top' span class='body'>\n            <table width='100%' height='41' border='0' cellspacing='0' cellpadding='0' bgcolor='#CCCCCC'>\n              <tr>\n\t\t\t\t        <td valign='middle'><img src='/help/images/spacer.gif' width='1' height='41'></td>\n                <td valign='middle' span class='title' width='100%' height='41'><b>");
			
								// The header shows the localized product-version message.
								out.print(austinContext.getMessage(ResourceList.COMMON_INFO_HELP_PRODUCT_VERSION).toString());
							
			out.write("</b><br></td>\n                <td>\n<!--\n                <table height='40' border='0' cellspacing='0' cellpadding='0'>\n                  <tr>\n                    <td nowrap><a href='/help/help_release_notes.jsp'>release notes</a></td>\n                    <td width='10' nowrap>&nbsp;&nbsp;</td>\n                    <td valign='middle' width='10' nowrap>\n                        <form name='search_form' method=post action='");
			// This form sits inside an HTML comment in the output, so the browser shows no search
			// box.
			out.print(HelpTools.getURL(7));
			out.write("'>\n                        <input class='form' type='text' name='input_text' size='25' maxlength='200'>\n                    </td>\n                    <td width='10' NOWRAP valign='middle'><input type='hidden' name='casecheck' value='true'><img src='/images/newlook/prof_separator_arrow.gif' border='0'></td>\n\t\t\t\t            <td>&nbsp;<a href='#' onclick='search_text(); return false;'>search</a></td>\n                    <td width='10' nowrap>&nbsp;&nbsp;</td>\n                  </tr>\n                </table>\n\n-->\n                </td>\n              </tr>\n            </table>\n<!--            <font color='ffffff' size='3'>-------------------------------------------------------------------------------------------------------------------------------------------</font> -->\n          </td>\n        </tr>\n      </table>\n<br>\n");
			out.write("\n");
			out.write("\n\n");
			out.write("\n");
			// Topic body: a question heading and placeholder text.
			out.write("\n\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td span class=\"subtitle\">\n      <br><br><p>How can I create a catalog report?</p>\n    </td>\n  </tr>\n  <tr>\n    <td span class=\"body\">\n      <p>\n<br>\nHelp on this topic is in construction.\n      </p>\n    </td>\n  </tr>\n</table>\n\n");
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
		  }catch( final Throwable t){
		  	String localeParam = StringUtils.checkString(austinContext.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db,
			"DEFAULT_INSTANCE"),"");
		  	String exceptionHandlerFragment = "<script language=\"JavaScript\">\n" +
					"top.document.location.href = \"" +Tools.getURL(71)+"?locale="+localeParam+"\"\n" +
		  			"</script>\n";

		  		try { 
					// Only errors that are not AustinException are logged here.
					if(!(t instanceof AustinException)){
						//exception not handled, log error
						Logger logger = Logger.getLogger("jsp.footer");
						logger.error(austinContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Not an AustinException"}),t);
					 }

		  			// When the exception_visible setting is "true" and the user is Austin, the
		  			// printed stack trace replaces the redirect script.
		  			if("true".equals(Configuration.getValue("exception_visible", "")) && austinContext.isAustin()){
		  				CharArrayWriter charWriter = new CharArrayWriter(1000);
		  				PrintWriter pw = new PrintWriter(charWriter);
		  				t.printStackTrace(pw);
		  				exceptionHandlerFragment = UtilBean.showError(charWriter.toString());
		  				pw.close();
		  			}
		  		}catch(final Throwable t2){
		  			// ignore
		  		}finally{
		  			// Runs even if building the fragment failed, so the client always gets either
		  			// the redirect or the trace.
		  			out.println(exceptionHandlerFragment);
		  		}
		  }finally{
		  	try {//cleanup
			  	// Order matters: clean up, close the perf entry, switch to a transaction, dump the
			  	// log, show the optional link, then commit.
			  	ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
			  	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::"+ austinContext.getPageURL(subMenu));
			  	ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
		  	   // Display profile popup
		  	   int profileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
		  	   try{
		  		   if (austinContext.getSessionContext().getFromSession("PERF_POPUP")!=null && profilePopup == 1) {
		  			String tgtPageURL = Tools.getURL(218) + "?profile_id="+profileId;
		  			StringBuilder linkScript = new StringBuilder();
		  	
		  	   		linkScript.append("<b><u>");
		  	   		linkScript.append(" Page Profile ");
		  	   		linkScript.append("</u></b>");
		  			String shortJS = UtilBean.getSubmitButtonJS(linkScript.toString(), "onClick=\"openTrigoPopupWin('"+tgtPageURL+"'); return false;\"", false, null);
		  	
		  			   out.println(UtilBean.showResult("Profile info for "+profileId+" ready at " +shortJS ));
		  		   }
		  		}catch(Throwable t){
			  		Logger logger = Logger.getLogger("jsp.footer");
					logger.error(austinContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Could not display popup"}),t);
		  		}
	
		  		   ThreadResource.getResourceForCurrentThread().getDBContext().commit();
		  	  }catch(final Throwable tx){
		  		// Any failure in the cleanup sequence rolls back, and the next finally cleans up
		  		// the database context once more.
		  		ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
		  		tx.printStackTrace();
	  			Logger logger = Logger.getLogger("jsp.footer");
	  			logger.error(austinContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Performance: rollback"}),tx);
		  	}finally{
			  	ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
		  	}
			// Pairs with registerJSP at the start of the valid-session branch.
			FuzaoThread.unregisterThread();
		  }
		}

				
				// Handle the jsp_forward_url
				if (null != austinContext && null != austinContext.getGUIContext() && austinContext.getGUIContext().isJSPForwardSet()) 
				{				
					StringBuffer parameters = new StringBuffer("");
					HashMap map = austinContext.getGUIContext().getJSPForwardParams();
					if(null != map && map.size() > 0)
					{
						int i=0;
						Set set = map.entrySet();
						Iterator iter = set.iterator();
						while(iter.hasNext())
						{
							Map.Entry me = (Map.Entry)iter.next();
							String name = (String)me.getKey();
							String value = (String)me.getValue();
							// The first entry opens the query with "?", and each later one is
							// joined with "&". For example, {a=1, b=2} gives "?a=1&b=2", in
							// HashMap iteration order.
							if( i == 0)
								parameters.append("?"+name+"="+value+"");
							else
								parameters.append("&"+name+"="+value+"");
							i++;
						}
					}
					
					// The query string's UTF-8 bytes are reread as ISO8859-1, so each non-ASCII
					// character becomes one character per byte; "é" becomes "Ã©".
					String forwardTo = austinContext.getGUIContext().getJSPForwardURL()+new String(parameters.toString().getBytes("UTF-8"),"ISO8859-1");
					// The stored URL is cleared so a later request using the same GUI context does
					// not forward again.
					austinContext.getGUIContext().setJSPForwardURL(null);
									
					out.clear();
					pageContext.forward(forwardTo);
					return;

				}
				else {
				

				out.write("\n");
				out.write("\n");
				out.write("\n");
				}
		
		} catch( Throwable t) {
         // Buffered page output is discarded so the exception page is not mixed with partial
         // content.
         if (out != null && out.getBufferSize() != 0) {
           out.clearBuffer();
         }
         if (pageContext != null) pageContext.handlePageException(t);
        }
       finally {
       while (!_jspx_recursionStack.empty())
       ((Tag)_jspx_recursionStack.pop()).release();
       // Runs on every path, including the early returns after a forward.
       if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
       }
	}
  
    
}
