/*
 * Renders a help page on creating purchase-order reports, wrapped in session checks, page
 * permission checks and performance logging. For each request, _jspService binds the request's
 * context to the current thread. If the security context is invalid, it forwards away at once.
 * Otherwise it checks page access for subMenu, writes the header and help body, and then, in a
 * finally block, ends the perf log, commits or rolls back the thread's DB context and unregisters
 * the thread. A forward URL left in the GUI context, with its parameters appended, replaces the
 * closing output with a forward.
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

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

public  class order_report_analysis_help extends HttpJspBase
{

/**
 * Page key passed to getPageURL, getPageId, getPageAustinOnlyFlag and setCurrentSubMenu; it is
 * also compared with the fixed ids below, none of which equal 40.
 */
static int subMenu = 40;
static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/help/analysis/order_report_analysis_help.jsp#1 $";
static final String cvsTagName = "$Name$";

  /**
   * Empty init hook, run at most once through the double-checked block in _jspService.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Static, so it is shared by every instance, while the lock taken below is on the instance.
   */
  private static boolean _jspx_inited = false;

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException 
{
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    try {
      // Checked twice so that only early requests enter the synchronized block; once the flag is
      // true, requests skip it.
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
      // Buffered 8192-character writer with autoflush; the buffer is what lets out.clear() below
      // discard markup before a forward.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();


      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
      // Replaces the ISO-8859-1 content type with Const.CHARSET_VALUE; this is allowed because the
      // buffered output has not yet been sent.
      response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
      out.write("\n\n\n\n");
 
	//
	// get current austin context from request
	HTTPUtils.setRequestCtxToCurrent( request );
	// Read only after setRequestCtxToCurrent has bound this request's context to the thread.
	AustinContext ctx = AustinContext.getCurrentContext();  
	
      out.write("\n\n<html ");

	// Right-to-left locales get dir="RTL" on the html element.
	if( LocaleUtils.isBidiRegion(ctx.getLocaleContext().getLocale()) ) 
	{
	
      out.write(" dir=\"RTL\" ");

	}
	
      out.write(">\n");

	// controls whether the page profile popup may be shown
	boolean profilePopup = true;

	//
	// Initialize the context from the request when a login parameter is passed
	//
	String REQ_LOGIN = StringUtils.checkString( request.getParameter( "trigo_login" ), null );

	if( null != REQ_LOGIN )
	{
		ctx.initializeContextFromRequest( request );
	}

	// Invalid security context: store a return URL, then forward without rendering the page.
	if( !ctx.getSecurityContext().isValid() ) 
	{
		String forwardURL = null;
	
		//
		// Reintialize context for auto-login with page parameters
		//
		if (subMenu == 298 || null != REQ_LOGIN)
		{
			// Since subMenu is 40, not 298, this runs only when trigo_login was passed, and the
			// return URL keeps the full query string.
			forwardURL = request.getRequestURI() + "?" + request.getQueryString();
		}

		ctx.getGUIContext().setJSPForwardURL( forwardURL );
	
      out.write("\n");

		// Clearing the buffer gives the forward target an empty response. Returning here, before
		// the inner try, skips the perf-log and DB handling below.
		out.clear();
		pageContext.forward( Tools.getURL( 262 ) + "" );
		
		return;
	}
	
	try {
		boolean pageAccess = true;

		// Paired with FuzaoThread.unregisterThread at the end of the finally block below.
		FuzaoThread.registerJSP( ctx.getPageURL( subMenu ) );
		
		// The label passed to begin must match the one passed to end() in the finally block.
		ThreadResource.getResourceForCurrentThread().getPerfLog().reset(); 
		ThreadResource.getResourceForCurrentThread().getPerfLog().begin( "Page::" + ctx.getPageURL( subMenu ) );

		// The action name is the page id plus "__view"; for example, page id P gives "P__view".
		int pageActionId = ObjectActionInfo.getObjectActionId( ctx.getPageId( subMenu )+ "__view" );

		pageAccess = ctx.getSecurityContext().hasAccess(pageActionId);
		
		// Names equal to the enterprise view, or ending in PANE__view or SERVER__view, grant
		// access whatever hasAccess returned.
		if ( ObjectActionInfo.getObjectActionName(pageActionId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")
			|| ObjectActionInfo.getObjectActionName(pageActionId).endsWith("PANE__view")
			|| ObjectActionInfo.getObjectActionName(pageActionId).endsWith("SERVER__view"))
		{
			pageAccess = true;
		}

		// these sub menu ids always go through, even without page access
		boolean pageDenied =
            subMenu != 87 && 
            subMenu != 263 && 
            pageAccess == false && 
		    subMenu != 213  && 
		    subMenu != 323  && 
			subMenu != 278  &&
			subMenu != 263;

		boolean austinOnlyDenied = ctx.getPageAustinOnlyFlag( subMenu ) && !ctx.isAustin();

		// A denial invalidates the context only for page ids not starting with "HELP_", and
		// rendering continues either way.
		if( (pageDenied || austinOnlyDenied) &&
		// allow access to all help pages
			ctx.getPageId( subMenu ).indexOf("HELP_") != 0 
			)
		{
			ctx.setValid( false );
		}

		ctx.getGUIContext().setCurrentSubMenu( subMenu );

		// make sure the company id is initialized before it is used
		ctx.getCompanyId();

      out.write("\n\n");
      out.write("\n");
      // Header markup. Its script upper-cases a non-empty keyword before submitting and alerts on
      // null or empty input.
      out.write("\n\n\n<script>\n// check if string has a space in it!\n// returns true if sText is a valid string\nfunction isStringValid(sText) {\n\tif (sText == null || sText == \"\")\n        return false;\n\n    //    for (var i=0; i<sText.length; i++) {\n    //        var c = sText.charAt(i);\n    //        if (c == '')\n    //            return false;\n    //    }\n    return true;\n}\n\nfunction search_text() {\n    var f = document.search_form;\n    var text = f.input_text.value;\n    if (isStringValid(text)) {\n        f.input_text.value = text.toUpperCase();\n        f.submit();\n    }\n    else {\n        alert(\"Please provide a keyword to perform a search\");;\n    }\n    return false;\n\n}\n</script>\n\n      <table border=0 cellspacing=0 cellpadding=0 width=100% style='border-style:solid; border-width:1px; border-color:646464'>\n        <tr>\n          <td bgcolor='ffffff' width='100%' valign='top' span class='body'>\n            <table width='100%' height='41' border='0' cellspacing='0' cellpadding='0' bgcolor='#CCCCCC'>\n              <tr>\n\t\t\t\t        <td valign='middle'><img src='/help/images/spacer.gif' width='1' height='41'></td>\n                <td valign='middle' span class='title' width='100%' height='41'><b>");
      // Header title comes from the localized resource list for the context's locale.
      out.print( ctx.getMessage( ResourceList.COMMON_INFO_HELP_PRODUCT_VERSION).toString());
      out.write("</b><br></td>\n                <td>\n<!--\n                <table height='40' border='0' cellspacing='0' cellpadding='0'>\n                  <tr>\n                    <td nowrap><a href='/help/help_release_notes.jsp'>release notes</a></td>\n                    <td width='10' nowrap>&nbsp;&nbsp;</td>\n                    <td valign='middle' width='10' nowrap>\n                        <form name='search_form' method=post action='");
      out.print( HelpTools.getURL( 7 ));
      out.write("'>\n                        <input class='form' type='text' name='input_text' size='25' maxlength='200'>\n                    </td>\n                    <td width='10' NOWRAP valign='middle'><input type='hidden' name='casecheck' value='true'><img src='/images/newlook/prof_separator_arrow.gif' border='0'></td>\n\t\t\t\t            <td>&nbsp;<a href='#' onclick='search_text(); return false;'>search</a></td>\n                    <td width='10' nowrap>&nbsp;&nbsp;</td>\n                  </tr>\n                </table>\n\n-->\n                </td>\n              </tr>\n            </table>\n<!--            <font color='ffffff' size='3'>-------------------------------------------------------------------------------------------------------------------------------------------</font> -->\n          </td>\n        </tr>\n      </table>\n<br>\n");
      out.write("\n");
      out.write("\n\n");
      out.write("\n");
      // Fixed help body for this topic.
      out.write("\n\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td span class=\"subtitle\">\n      <br><br><p>How can I create a report on purchase orders?</p>\n    </td>\n  </tr>\n  <tr>\n    <td span class=\"body\">\n      <p>\n<br>\nHelp on this topic is in construction.\n      </p>\n    </td>\n  </tr>\n</table>\n\n");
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
	catch(Throwable e)
	{
		
		// User locale setting, or "" when it is missing; it is appended to the redirect URL
		// written below.
		String lang = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");	
		// By default the error output is a script that redirects the top window, with the user's
		// locale passed as a query parameter.
		String errorMessage = "<script language=\"JavaScript\">\ntop.document.location.href = \"" + Tools.getURL(71) + "?locale=" + lang + "\"\n" + "</script>\n" ;

		try
		{
			// Only throwables other than AustinException are logged here.
			if( !( e instanceof AustinException ) )
			{
				Logger.getLogger( "jsp.footer" ).error( ctx.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Not an AustinException" } ), e);
			}
			// The stack trace replaces the redirect script only when the exception_visible setting
			// is exactly "true" and ctx.isAustin() holds.
			if( "true".equals(Configuration.getValue("exception_visible", "")) && ctx.isAustin() )
			{
				CharArrayWriter ca = new CharArrayWriter( 1000 );
				PrintWriter pw = new PrintWriter( ca );
				e.printStackTrace( pw );
				errorMessage = UtilBean.showError( ca.toString() );
				pw.close();
			}
		}
		catch(Throwable dup_e) { }
		finally
		{
			out.println( errorMessage );
		}	
	}
	finally 
	{
		try 
		{
			// Order matters: clean up, end the perf log, start a transaction, dump the log for its
			// profile id, optionally show a link, then commit. Any failure rolls back and is
			// logged, and cleanUp runs again in the inner finally.
			ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
			ThreadResource.getResourceForCurrentThread().getPerfLog().end( "Page::" + ctx.getPageURL( subMenu ) );
			ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
			int profileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
			try
			{
				// The link appears only when the session holds PERF_POPUP (profilePopup is true
				// here). For example, profile id 57 links to Tools.getURL(218) + "?profile_id=57".
				if(ctx.getSessionContext().getFromSession("PERF_POPUP") != null && profilePopup )
				{
					String urlProfile = Tools.getURL(218) + "?profile_id=" + profileId;
					String JS = "onClick=\"openTrigoPopupWin('" + urlProfile + "');" +
							 " return false;\"";
							String urlProfileFormatted = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", JS,false,null);
					out.println( UtilBean.showResult( "Profile info for "	+ profileId + " ready at " + urlProfileFormatted ) );
				}
			}
			catch(Throwable e)
			{
				// A failure to show the link is logged but does not stop the commit that follows.
				Logger.getLogger( "jsp.footer" ).error( ctx.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Could not display popup" } ), e);
			}
				
			ThreadResource.getResourceForCurrentThread().getDBContext().commit();
		}
		catch(Throwable e)
		{
			ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
			e.printStackTrace();
			Logger.getLogger( "jsp.footer" ).error( ctx.getErrorMessage( ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Performance: rollback" } ), e);
		}
		finally
		{
			ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
		}
		
		// Undoes the registerJSP call made before rendering.
		FuzaoThread.unregisterThread();	
	}

    // if a JSP forward URL was set, we forward here:
    if( null != ctx && 
	    null != ctx.getGUIContext() && 
		ctx.getGUIContext().isJSPForwardSet() )
	{	
		// Builds a query string from any forward parameters stored in the GUI context.
		StringBuffer params = new StringBuffer("");
		
		// if forward params are in ctx, add to URL
		HashMap forwardParams = ctx.getGUIContext().getJSPForwardParams();						
		if( null != forwardParams && 
			forwardParams.size() > 0 )
		{
			Iterator it = forwardParams.entrySet().iterator();
			int count = 0;
			while ( it.hasNext() ) 
			{
				Map.Entry pairs = (Map.Entry)it.next();
				String argName = (String)pairs.getKey();
				String argValue = (String)pairs.getValue();
				// The first entry gets "?" and later ones "&", in the map's iteration order; for
				// example, a=1 then b=2 gives "?a=1&b=2".
				if( count == 0 ) 
				{
					params.append("?" + argName + "=" + argValue + ""); 	
				}
				else
				{
					params.append("&" + argName + "=" + argValue + ""); 
				}	
				count++;	
			}
		}						
		
		// The parameter string is re-read as UTF-8 bytes decoded as ISO8859-1, so each byte
		// becomes one char before being appended to the stored URL.
		String forwardURL = ctx.getGUIContext().getJSPForwardURL() + new String(params.toString().getBytes("UTF-8"), "ISO8859-1");
		// The stored URL is cleared before forwarding so the setting is not acted on again.
		ctx.getGUIContext().setJSPForwardURL(null);								
		
        out.clear();
        pageContext.forward( forwardURL );
	 	return;
    }
	
      out.write("\n");
      out.write("\n");
      out.write("\n");
    } catch (Throwable t) {
      // Discards buffered output before handing the throwable to the page context's exception
      // handling.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases the page context whether the request ended normally, forwarded or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
