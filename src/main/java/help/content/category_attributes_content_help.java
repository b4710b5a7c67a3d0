/*
 * Serves a help page about category attributes and category-specific attributes as a JSP servlet.
 * It binds the request to the thread's AustinContext, sends unauthenticated users to a login
 * forward, and runs an authorization check before writing the header, the static help text and the
 * images. A per-thread performance log and the JSP registration are opened before the body and
 * closed in the footer's finally block, where the database context is cleaned up, committed or
 * rolled back. If a forward URL was set during the request, that forward replaces the page output
 * at the end.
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

public class category_attributes_content_help extends HttpJspBase {

  /**
   * Page key passed to getPageURL, getPageId, getPageAustinOnlyFlag and setCurrentSubMenu, and
   * compared against fixed ids in the access checks.
   */
  static int subMenu = 32;

  static final String cvsHeader =
    "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/help/content/category_attributes_content_help.jsp#1 $";
  static final String cvsTagName = "$Name:  $";

  /**
   * Static flag, so the one-time init runs once per class rather than once per instance.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty hook, called once under the lock in _jspService.
   */
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Stack _jspx_exceptionTargets = new Stack();

    try {
      // Double-checked test: the unsynchronized read skips the lock once init is done, and the
      // second read inside the lock stops two racing threads from both calling init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Creates the page context with a session, an 8192-character buffer and autoflush on.
      // Because of the buffer, out.clear() can discard output later as long as nothing has been
      // flushed yet.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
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
 // Replaces the content type set at the top with the configured charset. This works because the
 // response has not been committed yet.
 response.setContentType("text/html; charset=" + Const.CHARSET_VALUE); 
      out.write("\n\n");

      out.write("\n\n");
 // Must come before getCurrentContext so the context read on the next line reflects this request.
 HTTPUtils.setRequestCtxToCurrent(request); 
 AustinContext currentContext = AustinContext.getCurrentContext(); 
      out.write("\n\n<html ");
 // Adds dir="RTL" to the html tag when the user's locale is in a bidirectional region.
 if ( LocaleUtils.isBidiRegion(currentContext.getLocaleContext().getLocale()) ) { 
      out.write(" dir=\"RTL\" ");
 } 
      out.write(">\n");

  // Only the performance-popup branch in the footer reads this flag, and it needs it to be true.
  boolean toFooter = true;

  // loginParam stays null unless StringUtils.checkString returns a value for trigo_login. A
  // non-null value makes the context reinitialize from this request.
  String loginParam = StringUtils.checkString( request.getParameter("trigo_login"), null );
  if (null != loginParam)
    currentContext.initializeContextFromRequest(request);

  if ( !currentContext.getSecurityContext().isValid() ) {

      String queryString = null;
      // With subMenu at its initial 32, only a trigo_login parameter causes the current URI and
      // query to be saved as the URL to return to after login.
      if (subMenu==298 || null!=loginParam) {
          queryString = request.getRequestURI()+"?"+request.getQueryString();
      }

      currentContext.getGUIContext().setJSPForwardURL(queryString);
      
      out.write("\n");
      // Discards the buffered markup written so far so the forward can proceed. The return that
      // follows skips the try block, so no perf log or footer cleanup runs for this path.
      out.clear();

      
      pageContext.forward(Tools.getURL(262)+"");
      return;
  }

  try {
      
      // Registers the page for this thread. The matching FuzaoThread.unregisterThread is in the
      // footer's finally block.
      FuzaoThread.registerJSP( currentContext.getPageURL(subMenu) );

      // Resets the per-thread perf log and begins a "Page::" span. The footer ends it under the
      // same label and then dumps it.
      ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
      ThreadResource.getResourceForCurrentThread().getPerfLog().begin( "Page::" + currentContext.getPageURL(subMenu) );

      // is authorized?
      int objectActionId = ObjectActionInfo.getObjectActionId( currentContext.getPageId(subMenu) + "__view" );
      // Access is checked against the object action named by the page id plus "__view".
      boolean authorized = currentContext.getSecurityContext().hasAccess(objectActionId);

    //HOWTO: add exceptions in the code below.
    if (ObjectActionInfo.getObjectActionName(objectActionId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") ||
        ObjectActionInfo.getObjectActionName(objectActionId).endsWith("PANE__view") ||
        ObjectActionInfo.getObjectActionName(objectActionId).endsWith("SERVER__view")
        ) {
      // Grants view access regardless of the security check when the action name is
      // PAGE_OBJ_TRIGO_ENTERPRISE__view or ends in PANE__view or SERVER__view.
      authorized = true;
    }

    // these page ids are viewable without access rights
    boolean notAuthorized = subMenu!=87 &&
          subMenu!=263 &&
          !authorized &&
          subMenu!=213 &&
          subMenu!=323 &&
          subMenu!=278 &&
          subMenu!=263;
    // True only for a page flagged as Austin-only when the current context is not Austin.
    boolean austinOnly = currentContext.getPageAustinOnlyFlag(subMenu) && !currentContext.isAustin();
    // indexOf("HELP_") != 0 means the page id does not start with "HELP_". For example, an
    // unauthorized page id "HELP_X" gives indexOf 0, so the context stays valid, while "X_HELP_"
    // gives 2 and is invalidated.
    if ( (notAuthorized || austinOnly) && currentContext.getPageId(subMenu).indexOf("HELP_") != 0 ) {
      currentContext.setValid(false);
    }

    currentContext.getGUIContext().setCurrentSubMenu(subMenu);
    currentContext.getCompanyId();
      
      out.write("\n\n");

      out.write("\n");

      out.write("\n");

      // Emits the client-side search helpers and the header table. The search form sits inside an
      // HTML comment, so browsers do not render it, even though the server still fills in its
      // action URL below.
      out.write("\n\n<script>\n// check if string has a space in it!\n// returns true if sText is a valid string\nfunction isStringValid(sText) {\n\tif (sText == null || sText == \"\")\n        return false;\n\n    //    for (var i=0; i<sText.length; i++) {\n    //        var c = sText.charAt(i);\n    //        if (c == '')\n    //            return false;\n    //    }\n    return true;\n}\n\nfunction search_text() {\n    var f = document.search_form;\n    var text = f.input_text.value;\n    if (isStringValid(text)) {\n        f.input_text.value = text.toUpperCase();\n        f.submit();\n    }\n    else {\n        alert(\"Please provide a keyword to perform a search\");;\n    }\n    return false;\n\n}\n</script>\n\n      <table border=0 cellspacing=0 cellpadding=0 width=100% style='border-style:solid; border-width:1px; border-color:646464'>\n        <tr>\n          <td bgcolor='ffffff' width='100%' valign='top' span class='body'>\n            <table width='100%' height='41' border='0' cellspacing='0' cellpadding='0' bgcolor='#CCCCCC'>\n              <tr>\n\t\t\t\t        <td valign='middle'><img src='/help/images/spacer.gif' width='1' height='41'></td>\n                <td valign='middle' span class='title' width='100%' height='41'><b>");
      // The header title is the localized product-version message from the context.
      out.print(currentContext.getMessage(ResourceList.COMMON_INFO_HELP_PRODUCT_VERSION).toString());
      out.write("</b><br></td>\n                <td>\n<!--\n                <table height='40' border='0' cellspacing='0' cellpadding='0'>\n                  <tr>\n                    <td nowrap><a href='/help/help_release_notes.jsp'>release notes</a></td>\n                    <td width='10' nowrap>&nbsp;&nbsp;</td>\n                    <td valign='middle' width='10' nowrap>\n                        <form name='search_form' method=post action='");
      out.print( HelpTools.getURL(7));
      out.write("'>\n                        <input class='form' type='text' name='input_text' size='25' maxlength='200'>\n                    </td>\n                    <td width='10' NOWRAP valign='middle'><input type='hidden' name='casecheck' value='true'><img src='/images/newlook/prof_separator_arrow.gif' border='0'></td>\n\t\t\t\t            <td>&nbsp;<a href='#' onclick='search_text(); return false;'>search</a></td>\n                    <td width='10' nowrap>&nbsp;&nbsp;</td>\n                  </tr>\n                </table>\n\n-->\n                </td>\n              </tr>\n            </table>\n<!--            <font color='ffffff' size='3'>-------------------------------------------------------------------------------------------------------------------------------------------</font> -->\n          </td>\n        </tr>\n      </table>\n<br>\n");

      out.write("\n");

      out.write("\n\n");

      out.write("\n");

      // Static help body with two sections, "Category attributes" and "Category-specific
      // attributes", each followed by a screenshot at 783 by 408 pixels.
      out.write("\n\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td span class=\"subtitle\">\n      <br><br><p>Category Attributes</p>\n    </td>\n  </tr>\n  <tr>\n    <td span class=\"body\">\n      <p>\n<br>\nThe <b>\"details\"</b> icon next to a category's name, when browsing the tree, is a users link to modifying that category's\nattributes and category-specific attributes.\n<br>\n<br>\n<b>Category attributes</b><br>\nAllow the user to create attributes for a category within the category tree itself. If, for example, all items within a\ncategory are a particular type of product, such as computer printers, and are made by a particular manufacturer, such as\nJoe's printers, then the user could build a category specification that would include the attributes \"Brand\" and \"Product.\"\nThe user could also build in an image attribute that would allow an image to be associated with the category name. Using\nattributes such as these will enrich the content stored within product catalogs. These become most useful when the catalog is\nexported for distribution/syndication.\n<br>\n<br>\nThe circled portion of the figure below highlights where the category attributes are stored and maintained.\n<br>\n<br>\n    </td>\n  </tr>\n  <tr>\n    <td>\n      <img src='../images/content/Cat_Tree_Build4.gif' border='0' width='783' height='408'>\n    </td>\n  </tr>\n  <tr>\n    <td span class=\"body\">\n<b>Category-specific attributes</b><br>\nThey can also add to the richness of your catalog content. These types of attributes allow the user to uniquely describe items\nwithin a selected category.  If, for example, a category tree had a category named \"Pens,\" and the pens found within that\ncategory are a variety of different colors, the user could create a category-specific attribute named \"Color\" to make it\npossible give each item found only in that category color as an attribute. By adding the attribute as a category-specific attribute,\nthe user avoids having to assign a color to every item in the catalog, regardless of its categorization, since the item <b>inherits</b>\nthe category-specific attribute.\n<br>\n<br>\nThe figure below highlights the area where the addition and modification of category-specific attributes takes place on the category\ndetail screen.\n<br>\n<br>\n    </td>\n  </tr>\n  <tr>\n    <td>\n      <img src='../images/content/Cat_Tree_Build5.gif' border='0' width='783' height='408'>\n    </td>\n  </tr>\n  <tr>\n    <td span class=\"body\">\nThe category spec list may be used to sort through category specs that a user creates, which is where the category-specific attributes\nare defined. So a cattegory spec, assigned to a category becomes the category-specific attribute set for that particular category.\n<br>\n<br>\nCategory specifications and category-specific attributes add to the richness of the content that will eventually be syndicated\nto different marketplaces and eProcurement applications.\n    </td>\n  </tr>\n</table>\n\n");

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
            // replace the exception output with a redirect script
            String redirectTo = Tools.getURL(71);
            
            
            // The locale is appended to the error redirect. If no setting comes back, checkString
            // with "" leaves the parameter empty.
            String locale = currentContext.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE");
            locale = StringUtils.checkString( locale , "" );
            // By default the page answers any failure with a script that sends the top window to
            // the error URL, instead of showing the exception.
            String errorOutput = "<script language=\"JavaScript\">\n" +
                    "top.document.location.href = \""+redirectTo+"?locale="+locale+"\"\n" +
                    "</script>\n";
            try {
                // AustinException instances are not logged here. Every other Throwable is logged
                // with its stack trace.
                if (!(e instanceof AustinException)) {
                    Logger.getLogger("jsp.footer").error( currentContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Not an AustinException"}), e);
                
                }
                    // The stack trace replaces the redirect script only when the configuration
                    // value exception_visible is exactly "true" and the context is Austin.
                    if ("true".equals(Configuration.getValue("exception_visible", "")) && currentContext.isAustin() ) {
                        CharArrayWriter caw = new CharArrayWriter(1000);
                        PrintWriter pw = new PrintWriter(caw);
                        e.printStackTrace(pw);
                        String errMessage = caw.toString();
                        errorOutput = UtilBean.showError(errMessage);
                        pw.close();
                    }
            
            } catch (Throwable x) {
                //cannot do anything
            } finally {
                // Runs in finally, so the redirect or error markup is printed even if logging or
                // formatting above throws.
                out.println( errorOutput );            
            }
            
        } finally {
            try {

                // Footer order: clean up the DB context, close the perf span, switch the context
                // to transactional use, dump the log, optionally show the popup, then commit. Any
                // failure in these steps rolls back instead.
                ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
                ThreadResource.getResourceForCurrentThread().getPerfLog().end( "Page::" + currentContext.getPageURL(subMenu)  );

                ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();

                

                // dump returns the id that the profile link below uses as profile_id.
                int sessionId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
                try {
                    // The profile link is shown only when the session holds a PERF_POPUP entry. A
                    // failure while building it is logged and does not block the commit.
                    if ( currentContext.getSessionContext().getFromSession( "PERF_POPUP" ) != null &&
                        toFooter )
                    {
                        String linkToHTML =  Tools.getURL(218) + "?profile_id=" + sessionId;
                        linkToHTML = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('"+linkToHTML+"'); return false;\"",  false, null);
                        out.println( UtilBean.showResult("Profile info for " + sessionId + " ready at " + linkToHTML));
                        
                       
                    }
                } catch (Throwable x) {
                    Logger.getLogger("jsp.footer").error(currentContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Could not display popup"}), x);
                }
                
                ThreadResource.getResourceForCurrentThread().getDBContext().commit();

            } catch (Throwable x) {
                // Rollback is reached for any Throwable from cleanup, the perf log or the commit
                // itself.
                ThreadResource.getResourceForCurrentThread().getDBContext().rollback();

                x.printStackTrace();
                Logger.getLogger("jsp.footer").error(currentContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] { "Performance: rollback"}), x);
                

            } finally {
                // Cleanup runs again after either commit or rollback.
                ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
            }

            FuzaoThread.unregisterThread();
      }
      
      
      
      
      // A forward URL set in the GUI context while the page ran takes priority over the rendered
      // page. The else branch only writes trailing newlines.
      if (null != currentContext && null != currentContext.getGUIContext() && currentContext.getGUIContext().isJSPForwardSet()){
          StringBuffer sb = new StringBuffer("");
          HashMap forwardParams = currentContext.getGUIContext().getJSPForwardParams();
          // Builds the query string in HashMap iteration order: the first pair gets "?" and later
          // pairs get "&". For example, {a=1, b=2} may become "?a=1&b=2". Keys and values are
          // appended without URL encoding.
          if(null != forwardParams && forwardParams.size()>0){
              int i=0;
              Set entrySet = forwardParams.entrySet();
              for (Iterator iterator = entrySet.iterator(); iterator.hasNext();) {
                  Map.Entry object = (Map.Entry) iterator.next();
                  String key = (String) object.getKey();
                  String value = (String) object.getValue();
                  if(i==0){
                      sb.append("?"+key+"="+value+"");
                  }
                  else{
                      sb.append("&"+key+"="+value+"");
                  }
                  i++;
              }
          }
          // the parameter string is passed on as its UTF-8 bytes read as ISO8859-1
          String res = currentContext.getGUIContext().getJSPForwardURL()+ new String(sb.toString().getBytes("UTF-8"),"ISO8859-1");
          // Clears the stored forward URL so it is not applied again.
          currentContext.getGUIContext().setJSPForwardURL(null);
          
          // Drops the rendered page from the buffer so that only the forward target's output
          // reaches the client.
          out.clear();
          
          pageContext.forward(res);
  } else {
      out.write("\n");

      out.write("\n");

      out.write("\n");

  }

     } catch (Throwable t) {
       // Before the error page is rendered, whatever is still in the buffer is discarded.
       // handlePageException is called only when a page context exists.
       if (out != null && out.getBufferSize() != 0)
         out.clearBuffer();
       if (pageContext != null) pageContext.handlePageException(t);
     } finally {
       // Releases any tag handlers left on the stack, then returns the page context to the
       // factory, whether or not the page failed.
       while (!_jspx_exceptionTargets.empty())
         ((Tag) _jspx_exceptionTargets.pop()).release();
       if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
     }
   }
}
