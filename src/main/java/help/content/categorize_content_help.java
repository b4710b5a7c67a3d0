/*
 * Serves a fixed help page on categorizing items, wrapped in the application's standard request
 * scaffolding. Each request first binds the HTTP request to the thread's context. It may
 * re-initialize that context from posted login data, and it forwards to a login page when the
 * security context is invalid. Otherwise it registers the thread, starts a per-thread performance
 * section, computes page access and writes the help HTML; any error writes a redirect script
 * instead. A cleanup step then commits or rolls back the thread's DB context, dumps the
 * performance log and unregisters the thread, and finally a forward URL left on the GUI context,
 * if any, is followed with its parameters.
 */
package help.content;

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

/**
 * Request handling happens in _jspService; per-request state lives in locals and the thread-bound
 * context, and the only shared fields are the statics below.
 */
public class categorize_content_help extends HttpJspBase {
    /**
     * Page number passed to every context lookup (page URL, page id, Austin-only flag, current
     * submenu); none of the exempt numbers in the permission check below is 33, so access for this
     * page rests on allow.
     */
    static int subMenu = 33;
    static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/help/content/categorize_content_help.jsp#1 $";
    static final String cvsTagName = "$Name:  $";

    /**
     * Static, so the empty init runs once per loaded class, behind the double check in
     * _jspService.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

	JspFactory    _jspxFactory = null;
	PageContext pageContext = null;
	JspWriter out = null;
	Stack _jspx_pWriters = new Stack();

	try {
	    // Double check: only the first request takes the lock and runs _jspx_init, and later
	    // requests skip the lock on the outer test.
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
	    // An 8192-character buffer with autoflush lets out.clear() before a forward drop what was
	    // written, as long as the buffer has not yet filled and flushed.
	    pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);

	    pageContext.getServletContext();
	    pageContext.getServletConfig();
	    pageContext.getSession();
	    out         = pageContext.getOut();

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

    // Replaces the ISO-8859-1 type set above with the charset from Const.
    response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
	    out.write("\n\n");
	    out.write("\n\n");

// initialize HTTP to Austin Context bridge
HTTPUtils.setRequestCtxToCurrent(request);

// get current austin context
AustinContext austinc = AustinContext.getCurrentContext();

	    out.write("\n\n<html ");

        // Right-to-left layout is chosen from the context's locale, so bidi locales get dir=RTL on
        // the html element.
        if (LocaleUtils.isBidiRegion(austinc.getLocaleContext().getLocale())) {
	    out.write(" dir=\"RTL\" ");
	}

	    out.write(">\n");

// Local switch that, together with the PERF_POPUP session entry, decides in the cleanup block
// whether the profile link is printed.
boolean popup_perf = true;

// get regular params to check for authentication info
String trigo_login = StringUtils.checkString(request.getParameter("trigo_login"),null);

// if we have authentication info back from the POST then initialize context from request
if (null != trigo_login) {
	// Only when trigo_login is non-null after checkString does the context re-read identity from
	// the request; otherwise it keeps what setRequestCtxToCurrent bound.
	austinc.initializeContextFromRequest(request); 
} 

// bail out if user is not valid
if (!austinc.getSecurityContext().isValid() ) {	
        // keep the requested page so the user returns to it after logging in
        String pgURI = null;
        // The return URL is kept only for submenu 298 or a login post; with subMenu at 33 that
        // means only after a login post, and pgURI stays null otherwise.
        if (subMenu == 298 || null != trigo_login) {
            pgURI = request.getRequestURI() + "?" + request.getQueryString();
        }

	        // Stores the return target on the GUI context for the login page, null when none was
	        // kept.
	        austinc.getGUIContext().setJSPForwardURL(pgURI);

	    out.write("\n");
        out.clear(); 
        pageContext.forward(Tools.getURL(262) + "");
 // This return comes before the inner try, so the DB cleanup, perf end and thread unregister in
 // its finally do not run on this path; only the outer finally releasing the page context does.
 return;}

	try {

	// Registers the thread under the page URL; unregisterThread after the cleanup block is its
	// counterpart, so a throw in the page body still leads to unregistering.
	FuzaoThread.registerJSP(austinc.getPageURL(subMenu));
	    
	// initialize performance profiler
	ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
	// reset then begin opens a timed section named Page::<url>; the end call in the cleanup block
	// uses the same name to close it.
	ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::"+austinc.getPageURL(subMenu));

// Access is looked up through the action named after the page id plus __view.
int obj_action_id = ObjectActionInfo.getObjectActionId(austinc.getPageId(subMenu)+"__view");
boolean allow = austinc.getSecurityContext().hasAccess(obj_action_id);

// you can always see the enterprise page
if (ObjectActionInfo.getObjectActionName(obj_action_id).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") ) {
	// Name-based overrides grant view access to the enterprise page and to any action ending in
	// PANE__view or SERVER__view, whatever hasAccess returned.
	allow = true;
// you can always see all PANES...everything is filtered by the mini-menu objects
} else if (ObjectActionInfo.getObjectActionName(obj_action_id).endsWith("PANE__view")) {
	allow = true;
// you can always see all SERVER resources
} else if (ObjectActionInfo.getObjectActionName(obj_action_id).endsWith("SERVER__view")) {
	allow = true;
}

//  jump out if the user does not have access to particular page parameter
boolean isInvalidPermissionCheck = 
					subMenu != 87 &&  
		 			subMenu != 263 && 
		 			!allow &&  
		 			subMenu != 213 &&  
					subMenu != 323 &&
					subMenu != 278 &&
					subMenu != 263;	

// Pages flagged Austin-only are blocked when the context's isAustin() is false.
boolean isAustinOnly = austinc.getPageAustinOnlyFlag(subMenu) && !austinc.isAustin();

	// A failed check marks the context invalid instead of stopping output, and only for page ids
	// not starting with HELP_; for example, a denied page with id HELP_X still renders and leaves
	// the context valid.
	if (isInvalidPermissionCheck || isAustinOnly) {
	// help pages stay valid
	if ( !austinc.getPageId(subMenu).startsWith("HELP_")) {
 austinc.setValid(false);}
}
// Recorded for every request that reaches this point, allowed or not.
austinc.getGUIContext().setCurrentSubMenu(subMenu);

// display content

austinc.getCompanyId();

	    out.write("\n\n");
	    out.write("\n");
	    out.write("\n");
	    // Inline script: isStringValid returns false for null or empty text, and search_text
	    // upper-cases the keyword and submits search_form or alerts, returning false so the link
	    // does not navigate.
	    out.write("\n\n<script>\n// check if string has a space in it!\n// returns true if sText is a valid string\nfunction isStringValid(sText) {\n\tif (sText == null || sText == \"\")\n        return false;\n\n    //    for (var i=0; i<sText.length; i++) {\n    //        var c = sText.charAt(i);\n    //        if (c == '')\n    //            return false;\n    //    }\n    return true;\n}\n\nfunction search_text() {\n    var f = document.search_form;\n    var text = f.input_text.value;\n    if (isStringValid(text)) {\n        f.input_text.value = text.toUpperCase();\n        f.submit();\n    }\n    else {\n        alert(\"Please provide a keyword to perform a search\");;\n    }\n    return false;\n\n}\n</script>\n\n      <table border=0 cellspacing=0 cellpadding=0 width=100% style='border-style:solid; border-width:1px; border-color:646464'>\n        <tr>\n          <td bgcolor='ffffff' width='100%' valign='top' span class='body'>\n            <table width='100%' height='41' border='0' cellspacing='0' cellpadding='0' bgcolor='#CCCCCC'>\n              <tr>\n\t\t\t\t        <td valign='middle'><img src='/help/images/spacer.gif' width='1' height='41'></td>\n                <td valign='middle' span class='title' width='100%' height='41'><b>");
		// The header title is the localized product-version message taken from the context.
		out.print(austinc.getMessage(ResourceList.COMMON_INFO_HELP_PRODUCT_VERSION).toString());
	    out.write("</b><br></td>\n                <td>\n<!--\n                <table height='40' border='0' cellspacing='0' cellpadding='0'>\n                  <tr>\n                    <td nowrap><a href='/help/help_release_notes.jsp'>release notes</a></td>\n                    <td width='10' nowrap>&nbsp;&nbsp;</td>\n                    <td valign='middle' width='10' nowrap>\n                        <form name='search_form' method=post action='");
	 out.print(HelpTools.getURL(7)); 
	    out.write("'>\n                        <input class='form' type='text' name='input_text' size='25' maxlength='200'>\n                    </td>\n                    <td width='10' NOWRAP valign='middle'><input type='hidden' name='casecheck' value='true'><img src='/images/newlook/prof_separator_arrow.gif' border='0'></td>\n\t\t\t\t            <td>&nbsp;<a href='#' onclick='search_text(); return false;'>search</a></td>\n                    <td width='10' nowrap>&nbsp;&nbsp;</td>\n                  </tr>\n                </table>\n\n-->\n                </td>\n              </tr>\n            </table>\n<!--            <font color='ffffff' size='3'>-------------------------------------------------------------------------------------------------------------------------------------------</font> -->\n          </td>\n        </tr>\n      </table>\n<br>\n");
	    out.write("\n");
	    out.write("\n\n");
	    out.write("\n");
	    // Fixed help text with no dynamic parts; its relative image and link paths resolve against
	    // this page's directory.
	    out.write("\n\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n    <p>&nbsp</p>\n<tr><td span class=\"subtitle\">\n<p>How can I categorize an item?</p>\n</td></tr>\n\n<tr><td span class=\"body\">\n<br>\nWithin Content Management, Trigo provides the user with the tools to not only enhance the content that is stored for each item,\nbut also provides tools to organize the way that items can be accessed and viewed.  Trigo achieves this by allowing the user\nto apply categorization schemes, known as category trees or taxonomies, to a catalog as a way to organize the items stored within it.\nFor more information on category trees, <a href='build_cat_tree_content.jsp'>click here</a>.\n<br><br>\n<b>Categorization</b> of an item can be done in two ways.<br>\nThey are:<br>\n<ul>\n<li>In Content Management:  <b>Move Item Function</b>\n<li>In Aggregation:  <b>Item to Category Map Feed</b>\n</ul>\n<br>\n</td></tr>\n\n<tr><td span class=\"subtitle\">\nMoving an Item to a Category\n</td></tr>\n\n<tr><td span class=\"body\">\nTrigo allows you to categorize an item on two different screens within Content Management.\nThe first screen that can be used is the item list screen, an example of which is displayed below.\nAs you can see along the bottom of the screen, you have the option to select which category tree you would like to categorize the item.\nOnce you select the correct tree, you then need to click on the \"Move Items in Tree\" button.\n<br><br>\n</td></tr>\n\n<tr><td>\n\n<img src='../images/content/Categorize1.gif' border='0' width='1024' height='488'>\n    <p>&nbsp;</p>\n</td></tr>\n\n<tr><td span class=\"body\">\nFrom here, a window pops up in which the user must select the category to which the item is to be moved.\nThat screen can be seen below.  Once the category has been selected, click on \"SAVE\" to commit the categorization of the item\nand close the pop up window.\n<br><br>\n</td></tr>\n\n<tr><td>\n<img src='../images/content/Categorize2.gif' border='0' width='768' height='536'>\n    <p>&nbsp;</p>\n</td></tr>\n\n<tr><td span class=\"body\">\nA user can also categorize an item from the item detail screen.  The screen below details the similar positioning and function\nof the button used to categorize item, \"Recategorize Within Tree.\"  This button is used in exactly the same way as\n\"Move Items in Tree\" was used in the item list screen.\n<br><br>\n\n</td></tr>\n\n<tr><td>\n<img src='../images/content/Categorize3.gif' border='0' width='603' height='482'>\n    <p>&nbsp;</p>\n</td></tr>\n\n<tr><td span class=\"subtitle\">\nItem to Category Map Feed\n</td></tr>\n\n<tr><td span class=\"body\">\n<br>\nThe alternative method of categorizing items is to use an item to category map feed.  The upload could simply be a list of\nProduct IDs (e.g. SKUs, Item Numbers) and its assignment within the category tree.  This is a feed type that can be setup and\nfetched like any other feed from the <a href='../aggregation/create_feed_aggregation_help.jsp'> aggregation console <a>.\n\n\n<br><br>\n\n\n</td></tr></table>\n");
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

// Any page error lands here; locale comes from the user's LOCALE setting with an empty fallback
// and is passed as the locale parameter of the error page.
String locale = StringUtils.checkString(austinc.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"),"");
 
// Default error output is a script that moves the top frame, so a framed or nested page is
// replaced as a whole.
String jspErrRedirect = "<script language=\"JavaScript\">\n" +
			"top.document.location.href = \""+Tools.getURL(71)+"?locale="+locale+"\"\n" +
			"</script>\n"; 

//Add detailed logging for exceptions
try{
    // Only throwables that are not AustinException are logged here with their stack trace.
    if (!(e instanceof AustinException)) { 
        Logger.getLogger("jsp.footer").error(austinc.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,new Object[]{"Not an AustinException" }),e);
    }
	//Used to upload exception errors to the web page while testing.
	if ("true".equals(Configuration.getValue("exception_visible",""))&& austinc.isAustin()) {
		// When the exception_visible setting is "true" and the context isAustin, the stack trace
		// is rendered through showError in place of the redirect script.
		CharArrayWriter c_out = new CharArrayWriter(1000); 		
		PrintWriter writer = new PrintWriter(c_out);
		e.printStackTrace(writer);	  
		String jspErrText = c_out.toString();
		jspErrRedirect = UtilBean.showError(jspErrText);
		writer.close();
	}
        
} catch(Throwable t) {
}
finally{
	// In finally, so either the redirect or the trace is written even if the logging above threw
	// and was swallowed.
	out.println(jspErrRedirect); 
}
}
finally {	

// Runs for every outcome of the page body: cleanUp, close the perf section, useTransaction, dump,
// optionally show the link, then commit; a throw anywhere in this try goes to rollback instead.
try {
	// final cleanup block => finishes transactions, errorchecking
	ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
	ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::"+austinc.getPageURL(subMenu));
        ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
        // dump returns the profile id that the popup link passes as profile_id.
        int print_res = ThreadResource.getResourceForCurrentThread().getPerfLog().dump(); 

	try {	    
            // The link shows only if the session holds PERF_POPUP and popup_perf is true; a
            // failure here is logged and does not prevent the commit below.
            if (null != austinc.getSessionContext().getFromSession("PERF_POPUP") && popup_perf) {
		String perfURL = Tools.getURL(218) + "?profile_id=" + print_res;
		String perfLink = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('"+perfURL+"'); return false;\"",false,null);
		out.println(UtilBean.showResult("Profile info for " + print_res + " ready at " + perfLink));		
	    }}
	catch (Throwable t) {
		Logger.getLogger("jsp.footer").error(austinc.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
		new Object[]{"Could not display popup"}),t);
	}

        // Commit comes last, so any earlier failure in this try takes the rollback branch rather
        // than committing.
        ThreadResource.getResourceForCurrentThread().getDBContext().commit();
	
} catch (Throwable c) {
        ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
    c.printStackTrace();
    Logger.getLogger("jsp.footer").error(austinc.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
    new Object[]{"Performance: rollback"}),c);
} finally {
  // cleanUp runs again whether commit or rollback happened.
  ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
 
}
// Placed after the try/catch, so it runs even when cleanup failed, provided the cleanUp in finally
// does not itself throw.
FuzaoThread.unregisterThread();

}
	// A forward requested on the GUI context during the page replaces the page output: parameters
	// become a query string, the stored URL is cleared, buffered output is dropped and control is
	// forwarded.
	if (null != austinc && null != austinc.getGUIContext() && austinc.getGUIContext().isJSPForwardSet())
	{ StringBuffer forwardParams = new StringBuffer(""); HashMap fwdparams = austinc.getGUIContext().getJSPForwardParams();
        if (null != fwdparams && fwdparams.size() > 0)
	{ int i = 0;    // hot-send params via forward 
            for (java.util.Iterator iterKeys = fwdparams.entrySet().iterator(); iterKeys.hasNext();)
            { Map.Entry fwdparamentry = (Map.Entry) iterKeys.next();
                String fwdkey = (String) fwdparamentry.getKey(); String fwdval = (String) fwdparamentry.getValue();                     
                // The first entry gets ? and later ones &, with keys and values appended as-is;
                // for example {a=1, b=2} gives ?a=1&b=2, in whatever order the HashMap iterates.
                if (i == 0) { forwardParams.append("?"+fwdkey+"="+fwdval+""); }
                else        { forwardParams.append("&"+fwdkey+"="+fwdval+""); }
                i++; } }
            
            // params are re-read from their UTF-8 bytes as ISO8859-1
            String forwardURL = austinc.getGUIContext().getJSPForwardURL()+ (new String((forwardParams.toString().getBytes("UTF-8")), "ISO8859-1"));
            austinc.getGUIContext().setJSPForwardURL(null);
            out.clear();
            pageContext.forward(forwardURL);
            return; 
        }

	    out.write("\n");
	    out.write("\n");
	    out.write("\n\n\n");
    } catch (Throwable t) {
	// Outer handler: drops unflushed output and hands the error to the container's page-exception
	// handling.
	if (out != null && out.getBufferSize() != 0) out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
    } finally {
	while (!_jspx_pWriters.empty()) ((Tag)_jspx_pWriters.pop()).release();
	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
}
}
