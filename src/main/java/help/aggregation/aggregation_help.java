/*
 * Renders a static help page on aggregation as a precompiled JSP servlet. The request is bound to
 * the thread's context, the html tag is opened, and an invalid security context causes a forward
 * elsewhere before any page work starts. Otherwise the thread is registered, a perf log is
 * started, view rights are checked, and the help HTML is written. A failure in that body prints a
 * redirect script or a stack trace. Cleanup then ends the perf log and commits or rolls back the
 * DB context. A forward URL stored in the GUI context is followed last.
 */
package help.aggregation;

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

public class aggregation_help extends HttpJspBase {

    /**
     * Read and set only in the double-checked block at the top of _jspService, so _jspx_init runs
     * once per class.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

	static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/help/aggregation/aggregation_help.jsp#1 $";
	static final String cvsTagName = "$Name$";

	/**
	 * Key used to look up this page's URL, page id and Austin-only flag, and compared against
	 * fixed values in the access checks; a static, so every request sees the same value.
	 */
	static int subMenu = 13;


    public void _jspService(HttpServletRequest request, HttpServletResponse
		response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        // Nothing in this method pushes onto the stack, but the outer finally pops and releases
        // any Tag left on it.
        Stack _jspx_iterators = new Stack();


        try {
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // An 8192-character buffer with autoflush keeps early output unsent, so out.clear()
            // can still discard it before a forward.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();

            out.write("\n\n\n\n\n\n\n");
            out.write("\n");
            out.write("\n");
            out.write("\n\n");
            out.write("\n");
            out.write("\n\n\n");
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
            // Replaces the ISO-8859-1 content type set above with the configured charset; it must
            // run before the response is committed to take effect.
            response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
            out.write("\n\n");
            out.write("\n\n");

	// Binds this request to the current thread before the thread's context is read on the next
	// line.
	HTTPUtils.setRequestCtxToCurrent(request);
	AustinContext context = AustinContext.getCurrentContext();

            out.write("\n\n<html ");
    if (LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale())){
      out.write(" dir=\"RTL\" ");
    }
            out.write(">\n");

boolean display_text_wrapper = true;

		// A non-null trigo_login both reinitialises the context from the request and, in the
		// invalid-session branch, causes the current URI to be saved.
		String trigo_login = StringUtils.checkString(request.getParameter
			("trigo_login"),null);

		if (trigo_login != null)
			context.initializeContextFromRequest(request);

		if (!context.getSecurityContext().isValid() ) {

			// Because subMenu is 13, the first branch applies unless trigo_login is present; for
			// example /x.jsp?a=1 with trigo_login saves "/x.jsp?a=1", otherwise null is saved.
			String queryStr = null;

			// pass this down only if in the main part of the application (or trying to login from anything other than home page)
			if( !( subMenu == 298 || trigo_login !=
				null ) )
				queryStr = null;
			else
				queryStr = request.getRequestURI() +
					"?" + request.getQueryString();



	context.getGUIContext().setJSPForwardURL(queryStr);


            out.write("\n");

	// Discards the buffered html tag so the forward target writes to an empty response;
	// JspWriter.clear throws if the buffer was already flushed.
	out.clear();


            pageContext.forward(Tools.getURL(262)+"");
            // Returns before the inner try, so the perf log, DB commit and thread unregister below
            // never run for an invalid session; the outer finally still releases the page context.
            return;
        }

		try {
		// Paired with FuzaoThread.unregisterThread after the cleanup block.
		FuzaoThread.registerJSP(context.getPageURL(subMenu));

		// Resets the perf log before begin so this page's timing starts clean; end uses the same
		// "Page::" label.
		ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
		ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::"+context.getPageURL(subMenu));



		// The view right is looked up by the page id with "__view" appended.
		int objectActionGroupId =  ObjectActionInfo.
				getObjectActionId(context.getPageId(subMenu)
				 + "__view"  );

		boolean hasAccess = context.getSecurityContext().hasAccess(
		objectActionGroupId);

		// pages that don't check for view rights
		if(  ObjectActionInfo.
		getObjectActionName(objectActionGroupId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") ||
		ObjectActionInfo.getObjectActionName(objectActionGroupId).endsWith("PANE__view") ||
		ObjectActionInfo.
		getObjectActionName(objectActionGroupId).endsWith("SERVER__view")){

			hasAccess = true;
		}

		// some pages stay reachable without view rights
		boolean doesNotHaveAccess =
			subMenu != 87 && subMenu != 263 && !hasAccess && subMenu != 213
			&& subMenu != 323 && subMenu != 278 && subMenu != 263;

		boolean doesNotHaveAusOnly = ( context.getPageAustinOnlyFlag(subMenu)
		&& !context.isAustin());

		// Marking invalid only sets a flag and the page still renders; page ids beginning with
		// "HELP_" (indexOf returns 0) are never marked, whatever the rights.
		if ((doesNotHaveAccess ||  doesNotHaveAusOnly)
			&& context.getPageId(subMenu).indexOf("HELP_") != 0){
			context.setValid(false);

		}

		// Records this page's sub menu in the GUI context.
		context.getGUIContext().setCurrentSubMenu(subMenu);

	// The return value is discarded.
	context.getCompanyId();

            out.write("\n\n");
            out.write("\n");
            out.write("\n");
            // Inside the script, search_text upper-cases the keyword and submits search_form only
            // when it is non-null and non-empty; otherwise it shows an alert.
            out.write("\n\n<script>\n// check if string has a space in it!\n// returns true if sText is a valid string\nfunction isStringValid(sText) {\n\tif (sText == null || sText == \"\")\n        return false;\n\n    //    for (var i=0; i<sText.length; i++) {\n    //        var c = sText.charAt(i);\n    //        if (c == '')\n    //            return false;\n    //    }\n    return true;\n}\n\nfunction search_text() {\n    var f = document.search_form;\n    var text = f.input_text.value;\n    if (isStringValid(text)) {\n        f.input_text.value = text.toUpperCase();\n        f.submit();\n    }\n    else {\n        alert(\"Please provide a keyword to perform a search\");;\n    }\n    return false;\n\n}\n</script>\n\n      <table border=0 cellspacing=0 cellpadding=0 width=100% style='border-style:solid; border-width:1px; border-color:646464'>\n        <tr>\n          <td bgcolor='ffffff' width='100%' valign='top' span class='body'>\n            <table width='100%' height='41' border='0' cellspacing='0' cellpadding='0' bgcolor='#CCCCCC'>\n              <tr>\n\t\t\t\t        <td valign='middle'><img src='/help/images/spacer.gif' width='1' height='41'></td>\n                <td valign='middle' span class='title' width='100%' height='41'><b>");
            out.print(context.getMessage(ResourceList.
								COMMON_INFO_HELP_PRODUCT_VERSION).toString());
            out.write("</b><br></td>\n                <td>\n<!--\n                <table height='40' border='0' cellspacing='0' cellpadding='0'>\n                  <tr>\n                    <td nowrap><a href='/help/help_release_notes.jsp'>release notes</a></td>\n                    <td width='10' nowrap>&nbsp;&nbsp;</td>\n                    <td valign='middle' width='10' nowrap>\n                        <form name='search_form' method=post action='");
            // Supplies the action URL for the search form inside the HTML comment.
            out.print(HelpTools.getURL(7));
            out.write("'>\n                        <input class='form' type='text' name='input_text' size='25' maxlength='200'>\n                    </td>\n                    <td width='10' NOWRAP valign='middle'><input type='hidden' name='casecheck' value='true'><img src='/images/newlook/prof_separator_arrow.gif' border='0'></td>\n\t\t\t\t            <td>&nbsp;<a href='#' onclick='search_text(); return false;'>search</a></td>\n                    <td width='10' nowrap>&nbsp;&nbsp;</td>\n                  </tr>\n                </table>\n\n-->\n                </td>\n              </tr>\n            </table>\n<!--            <font color='ffffff' size='3'>-------------------------------------------------------------------------------------------------------------------------------------------</font> -->\n          </td>\n        </tr>\n      </table>\n<br>\n");

	// display_text_wrapper is set to true and never changed, so the aggregation text is always
	// written.
	if (display_text_wrapper) {

            out.write("\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td span class=\"subtitle\"><br>\n      <p>Aggregation: To gather into a mass, sum or whole.</p>\n      <p>&nbsp;</p>\n    </td>\n  </tr>\n  <tr>\n    <td span class=\"body\">\n      <p>Aggregation is the tool that is used to create supplier catalogs from\n        various sources of data. Aggregation consists of defining and conducting\n        numerous data and file feeds into Trigo that would, through assembling\n        all of the pieces of data, create a product catalog that is complete and\n        easily browsed. This module is composed of 2 components:</p>\n      </td>\n  </tr>\n  <tr>\n    <td span class=\"body\">\n      <p>&nbsp;</p>\n    </td>\n  </tr>\n  <tr>\n    <td span class=\"body\">\n      <p><b>1. Console</b><br><br>\n      \tThe console acts as a control center for aggregating data into Trigo.\n        It lists all of the Feeds that have been created for aggregation purposes. Feeds\n        let you define, populate and modify various Trigo Entities such as Catalogs,\n        Category Trees and Maps, the feed's target, using imported data. From the console you can define new\n        feeds, delete feeds and browse the configuration of existing feeds. </p>\n\n      <p>Aggregation of data into trigo using the feeds console is a three step process.<br>\n\n        <ul>\n<li> a user must create a feed through which all data will be imported from its source into Trigo.\n<li> once a feed is created it can be used to import data into Trigo by fetching the relevant files using the <b><u>fetch</u></b> &nbsp;\n             <img src='../../images/newlook/action_go_icon.gif'> &nbsp; button of the feed.\n<li> once you have fetched one or more files, you use the <b><u>load</u></b> &nbsp;\n             <img src='../../images/newlook/action_go_icon.gif'> &nbsp; button of the feed to perform the actual aggregation. This\n             is the step that populates/modifies the Trigo entity (catalog, category tree, item set, etc.) that is the target of the feed.             This action is performed through the scheduler and is the job that does the major portion of the data transfer work.\n        </ul>\n        <br>\n\n      <p><b>2. Create | Edit</b><br><br>\n      \tThe Create/Edit screen provides the user the opportunity to view and\n        modify all previously defined components of data feeds and syndications.\n      </p>\n    </td>\n  </tr>\n</table>\n\n");
	
        }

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

		} catch (Throwable e) {
			// Default error output: a script that sends the top window to Tools.getURL(71) with
			// the user's locale setting; for a setting of en_US the query is "?locale=en_US".
			String displayOnBrowser = "<script language=\"JavaScript\">\n"
			+ "top.document.location.href = \""
			+ Tools.getURL(71)
			+ "?locale=" + StringUtils.checkString
			(context.getSecurityContext().getUserSettingValue(UserSettingEnum.
			LOCALE_ENUM.db, "DEFAULT_INSTANCE"),"")
			+ "\"\n"
			+ "</script>\n";

				try {
					// AustinException instances are not logged here; any other Throwable is logged
					// with the generic message.
					if( ! (e instanceof AustinException) )
					Logger.getLogger("jsp.footer").error(context.getErrorMessage(
								ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
				new Object[]{"Not an AustinException"}
				), e);

					// The stack trace replaces the redirect script only when the configuration
					// value exception_visible is exactly "true" and context.isAustin() holds.
					if ("true".equals(Configuration.getValue("exception_visible","")) && context.isAustin() ) {
					CharArrayWriter buf = new CharArrayWriter(1000);
					PrintWriter writer = new PrintWriter(buf);
					e.printStackTrace(writer);
					displayOnBrowser = UtilBean.showError(buf.toString());
					writer.close();
					}
				} catch(Throwable ee){

				// consume as far as possible
				} finally {
					// Runs even if logging or trace capture throws, so the client always gets
					// either the redirect script or the trace.
					out.println(displayOnBrowser);
				}
		} finally {
			// Order matters: the DB context is cleaned up and the perf log ended before
			// useTransaction, dump and commit; any Throwable in this sequence triggers rollback.
			try {

			ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();

			ThreadResource.getResourceForCurrentThread().getPerfLog().end
				("Page::"+context.getPageURL(subMenu));

			ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();

			// The id returned by dump is the one shown in the profile link below.
			int profileId = ThreadResource.getResourceForCurrentThread().
			getPerfLog().dump();

			try {
				boolean showProfile = true;

				// The profile link is printed only when the session holds a PERF_POPUP entry.
				if (context.getSessionContext().getFromSession
					("PERF_POPUP")!=null && showProfile) {

					// With a profileId of 42 the link becomes Tools.getURL(218) followed by
					// "?profile_id=42".
					String url = Tools.getURL(218) +
							"?profile_id=" +
							(profileId);
					String pageProfile = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>","onClick=\"openTrigoPopupWin('"+url+"'); return false;\"",false,null);
					out.println(UtilBean.showResult("Profile info for " +
													profileId +
													" ready at " + pageProfile));
				}

			} catch (Throwable e) {
					// A failure building the link is only logged, so the commit below still runs.
					Logger.getLogger("jsp.footer").error
					(context.getErrorMessage(
					ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1 ,
					new Object[]{"Could not display popup"}
					), e);
			}

			ThreadResource.getResourceForCurrentThread().getDBContext().commit();
			} catch (Throwable e) {

						// Rolls back whatever the commit sequence left pending, then logs the
						// Throwable.
						ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
						e.printStackTrace();
					Logger.getLogger("jsp.footer").error(
					context.getErrorMessage(
					ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1 ,
					new Object[]{"Performance: rollback"}
					), e );

			}
			finally{

			// Cleans up the DB context on success and on rollback alike.
			ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();

			}
	// Ends the registration made by registerJSP; it runs only once the page body and its cleanup
	// have finished.
	FuzaoThread.unregisterThread();

	}

	{

			// A forward URL stored in the GUI context during this request is followed here, after
			// the page has been written.
			if( null != context &&
			null != context.getGUIContext() &&
			context.getGUIContext().isJSPForwardSet()) {

				// Builds a query string from the stored params: the first entry gets "?", the rest
				// "&"; {a=1,b=2} yields "?a=1&b=2", in whatever order the HashMap iterates.
				StringBuffer forwardParams = new StringBuffer("");
				HashMap fParams = context.getGUIContext().getJSPForwardParams();
				if( null!= fParams && fParams.size() > 0 ) {
						Iterator it = fParams.entrySet().iterator();
						int pos=0;
						while (it.hasNext()) {
							Map.Entry e = (Map.Entry)it.next();
							String key = (String)e.getKey();
							String value = (String)e.getValue();
							if( pos==0){
								forwardParams.append("?"+key+"="+value+"");

							}
							else {
								forwardParams.append("&"+key+"="+value+"");
							}
							pos++;
						}
				}
				StringBuffer sb = new StringBuffer();
				sb.append(context.getGUIContext().getJSPForwardURL());
				// Each UTF-8 byte of the query string becomes one ISO-8859-1 character, so a
				// single non-ASCII character such as "é" becomes two characters.
				sb.append( new String( forwardParams.toString().getBytes("UTF-8"), "ISO8859-1"));



		// Clears the stored URL so that later use of the context does not repeat this forward.
		context.getGUIContext().setJSPForwardURL(null);

		// Empty the buffer before forwarding
		out.clear();


            pageContext.forward(sb.toString());
            return;
        }}



            out.write("\n");
            out.write("\n");
            out.write("\n");
        } catch (Throwable t) {
            // Discards partially written output so the error page is not appended to it.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases each Tag left on the iterator stack, then returns the page context to the
            // factory.
            while (!_jspx_iterators.empty())
                ((Tag) _jspx_iterators.pop()).release();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
