/*
 * Serves the spell-checking dialog page. It binds the request to the current context and sends
 * users without a valid security context to a sign-in URL. Users without view rights are also
 * turned away, unless the page id starts with HELP_. Pages that pass get an HTML form with an
 * editor, a suggestion list, buttons and a dictionary drop-down built from the spell service's
 * lexicons, with the configured spell locale listed first. Rendering runs between a
 * performance-log begin and end, and a finally block then commits or rolls back the thread's
 * database context and unregisters the thread. Errors become a script that redirects the browser's
 * top window, and a forward queued in the GUI context is followed after cleanup.
 */
package spell;

import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.plugins.wintertree.WinterTreePlugin;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ccd.services.spell.CCDLexicon;
import com.ibm.ccd.services.spell.SpellService;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class spell_checker extends HttpJspBase {
  /**
   * Passed to every context page lookup below (page URL, page id, restriction flag, current
   * submenu) and compared against the hard-coded id lists in the sign-in and access checks.
   */
  static int subMenu = 210;
  /**
   * Set from the request's locale on each request before the dictionary drop-down is built;
   * lexicon display names are rendered in this locale.
   */
  Locale localeContext = null;

  /**
   * Guards the one-time call to _jspx_init; tested once outside and once inside the lock so later
   * requests skip synchronization.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty, so the first-request step only results in the flag being set.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  /**
   * Each path through this method either forwards, returns after forwarding, or writes the page;
   * the outermost finally releases the page context obtained from the factory in every case.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Stack _jspx_tags = new Stack();


    try {
      // The second test inside the synchronized block keeps two concurrent first requests from
      // both running _jspx_init.
      if(!_jspx_inited){
        synchronized(this){
          if(!_jspx_inited){
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Page context with session enabled, an 8192-character buffer and auto flush; this buffer is
      // what lets the later out.clear() calls drop written text before a forward.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      out.write("\n\n\n\n\n\n");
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
 // Replaces the content type set above so the charset comes from Const.CHARSET_VALUE instead of
 // ISO-8859-1.
 response.setContentType("text/html; charset="+com.ibm.ccd.common.util.Const.CHARSET_VALUE); 

out.write("\n\n");

out.write("\n\n");

      com.ibm.ccd.common.context.AustinContext context = null;
      // Must run before getCurrentContext so the returned context reflects this request; locale,
      // security and page data below are all read from it.
      HTTPUtils.setRequestCtxToCurrent(request);
      context = com.ibm.ccd.common.context.AustinContext.getCurrentContext();

// right-to-left layout for bidi locales
String bidiControl = "";
// For a bidi region the outer html tag gets dir="RTL"; for any other locale the tag is written
// with no attribute.
if(com.ibm.ccd.common.util.LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale())){
	bidiControl = " dir=\"RTL\" ";
}

out.write("\n\n<html ");
out.print( bidiControl );
out.write(">\n");

    // enables the page profile link
    boolean PROFILE_I = true;

      // Checking to see if user/pass info is present in request
      String user = StringUtils.checkString(request.getParameter("trigo_login"), null);
      // A non-null trigo_login parameter means sign-in data came with the request, so the context
      // is built from the request before its validity is tested.
      if (null != user)
      {
          context.initializeContextFromRequest(request);
      }

      // Invalid, forward to login screen
      if (!context.getSecurityContext().isValid())
      {
          String returnPage = null;
          // If we got user and pass, then we got invalid user or pass, so we
          // return to the original page
          if (subMenu == 298 || user != null) {
              // Saves this page's URI plus query string so sign-in can return here, e.g.
              // /spell?x=1; only done when sign-in fields were sent or the submenu id is 298,
              // otherwise null is stored as the forward URL.
              returnPage = request.getRequestURI()+"?"+request.getQueryString();
          }
          context.getGUIContext().setJSPForwardURL(returnPage);

          String retPath = Tools.getURL(262);
          out.write("\n");
          // Drops what was buffered so far (the html tag and blank lines) so the forward can take
          // over the response.
          out.clear();
          pageContext.forward(retPath+"");
          // This return comes before the inner try, so the performance and database cleanup in its
          // finally block does not run on this path.
          return;
      }

    try {

// Registers the thread under this page's URL; unregisterThread at the end of the inner finally
// block pairs with it.
FuzaoThread.registerJSP(context.getPageURL(subMenu));
//are we allowed to view this page or not?
ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
// The label "Page::" plus the page URL must match the one passed to end() in the finally block for
// the entry to be closed.
ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::"+context.getPageURL(subMenu));

//view access
int pageActionId=ObjectActionInfo.getObjectActionId(context.getPageId(subMenu)+"__view");
boolean isViewAccess=context.getSecurityContext().hasAccess(pageActionId);
// Three name rules override a denial: the exact enterprise view action, or any action ending in
// PANE__view or SERVER__view, grants view access whatever hasAccess returned.
if(ObjectActionInfo.getObjectActionName(pageActionId).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")){
isViewAccess=true;
}
if(ObjectActionInfo.getObjectActionName(pageActionId).endsWith("PANE__view")){
isViewAccess=true;
}
if(ObjectActionInfo.getObjectActionName(pageActionId).endsWith("SERVER__view")){
isViewAccess=true;
}

//automatically granted access pages in austin.
isViewAccess=isViewAccess||
   (subMenu==87) ||
   (subMenu==263) ||
   (subMenu==213) ||
   (subMenu==323) ||
   (subMenu==278);

// A page carrying the restriction flag for this submenu is viewable only when the context's own
// flag check is true; pages without the flag pass.
boolean viewAccessMapping = (!context.getPageAustinOnlyFlag(subMenu) || context.isAustin()) ; //Austin user protection.

// invalidate the context when access is denied, except for help pages
if (((!isViewAccess)||(!viewAccessMapping))&& (context.getPageId(subMenu).indexOf("HELP_")!=0)) {
   // Reached when either test fails and the page id does not begin with HELP_ (indexOf not 0);
   // because this sits inside the inner try, the finally block's perf and database cleanup still
   // runs after the return.
   context.setValid(false);
   out.clear();
   pageContext.forward(Tools.getURL(87));
   return;
}
// Recorded only once both sign-in and access checks have passed.
context.getGUIContext().setCurrentSubMenu(subMenu);

context.getCompanyId();

out.write("\n\n");
out.write("\n");
out.write("\n\n");
out.write("\n");
out.write("\n");
out.write("\n");
out.write("\n");

// default spell-check locale from configuration
String userLocale = StringUtils.checkString(Configuration.getValue("spell_default_locale"), Configuration.getValue("default_locale"));

// userLocale above is the configured spell default, with default_locale passed to checkString as
// the fallback; it names the preselected dictionary and is compared with locale strings such as
// en_US, while localeContext is the viewer's locale used for display names.
localeContext =  context.getLocaleContext().getLocale();

out.write("\n\n<html>\n  <head>\n    <title>");
out.print(context.getMessage(ResourceList.SPELL_INFO_SPELLING).toString());
// The hidden locale input carries userLocale into the page; the handler names in the onload,
// onclick and onkeydown attributes are not defined in this page, so they must come from the
// included scripts.
out.write("</title>\n    <script src=\"/js/modules/utils.js\"></script>\n    <script src=\"/js/includefiles/spell/spell_service_jsp_include.jsp\"></script>\n    <script src=\"/js/includefiles/spell/spell_ui_jsp_include.jsp\"></script>\n    <script language=\"JavaScript\" src=\"js/SpellService.js\"></script>\n    <script language=\"JavaScript\" src=\"js/spell_checker_ui.js\"></script>\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"spell_checker.css\">\n  </head>\n\n  <body onload=\"BODY_onload()\" onunload=\"BODY_onunload()\" onkeydown=\"BODY_onkeydown()\">\n    <input type='hidden' name=\"locale\" value=\"");
out.print(userLocale);
out.write("\"/> \n    <table cellpadding=\"1\" cellspacing=\"1\" id=\"formTable\">\n\n      <!-- editor widget -->\n      <tr>\n        <td>\n          <table cellpadding=\"1\" cellspacing=\"1\">\n            <tr><td align=\"left\" colspan=\"2\"><span class=\"label\">");
out.print(context.getMessage(ResourceList.SPELL_INFO_NOT_IN_DICTIONARY).toString());
out.write("</span></td></tr>\n            <tr>\n              <td class=\"widget\">\n                <textarea id=\"editorCtrl\" class=\"inputCtrl\" onpaste=\"editorCtrl_onpaste()\" onkeydown=\"editorCtrl_onkeydown()\"></textarea>\n              </td>\n              <td valign=\"top\">\n                <table cellpadding=\"1\" cellspacing=\"1\">\n                  <tr>\n                    <td>\n                      <button accesskey=\"I\" class=\"button\" name=\"ignoreBtn\" onclick=\"ignoreBtn_onclick()\" state=\"ignore\">\n                        <u>I</u>gnore\n                      </button>\n                    </td>\n                  </tr>\n                  <tr>\n                    <td>\n                      <button accesskey=\"G\" class=\"button\" name=\"ignoreAllBtn\" onclick=\"ignoreAllBtn_onclick()\">\n                       ");
out.print(context.getMessage(ResourceList.SPELL_INFO_IGNORE_ALL).toString());
out.write("\n                      </button>\n                    </td>\n                  </tr>\n\n                  <tr><td><input class=\"button\" disabled=\"false\" type=button name=\"addToDictBtn\" value=\"");
out.print(context.getMessage(ResourceList.SPELL_INFO_ADD_TO_DICTIONARY).toString());
out.write("\" onclick=\"addToDictBtn_onclick()\"></td></tr>\n                </table>\n              </td>\n            </tr>\n          </table>\n        </td>\n      </tr>\n\n      <!-- suggestions widget -->\n      <tr>\n        <td>\n          <table cellpadding=\"1\" cellspacing=\"1\">\n            <tr><td align=\"left\" colspan=\"2\"><span class=\"label\">");
out.print(context.getMessage(ResourceList.SPELL_INFO_SUGGESTIONS).toString());
out.write("</span></td></tr>\n            <tr>\n              <td class=\"widget\">\n                <select size=\"10\" id=\"suggestionsCtrl\" class=\"inputCtrl\" onkeydown=\"suggestionsCtrl_onkeydown()\" ondblclick=\"suggestionsCtrl_ondblclick()\">\n                </select>\n              </td>\n              <td valign=\"top\">\n                <table cellpadding=\"1\" cellspacing=\"1\">\n                  <tr>\n                    <td>\n                      <button  accesskey=\"C\" class=\"button\" name=\"changeBtn\" onclick=\"changeBtn_onclick()\">\n                        ");
out.print(context.getMessage(ResourceList.SPELL_INFO_CHANGE).toString());
out.write("\n                      </button>\n                    </td>\n                  </tr>\n                  <tr>\n                    <td>\n                      <button  accesskey=\"l\" class=\"button\" name=\"changeAllBtn\" onclick=\"changeAllBtn_onclick()\">\n                        ");
out.print(context.getMessage(ResourceList.SPELL_INFO_CHANGE_ALL).toString());
out.write("\n                      </button>\n                    </td>\n                  </tr>\n                </table>\n              </td>\n            </tr>\n          </table>\n        </td>\n      </tr>\n\n      <tr>\n        <td>\n          <table cellpadding=\"1\" cellspacing=\"1\" >\n            <tr>\n              <td valign=\"bottom\">\n                <table cellpadding=\"1\" cellspacing=\"1\" class=\"widget\">\n                  <tr>\n                    <td align=\"left\">\n                      <span class=\"label\">");
out.print(context.getMessage(ResourceList.SPELL_INFO_DICTIONARY_LANGUAGE).toString());
out.write("</span>\n                    </td>\n                    <td align=\"right\">\n                      <select name=\"dictCtrl\" id=\"dictCtrl\" class=\"inputCtrl\" onchange=\"dictCtrl_onchange()\">\n                        ");

	  // define vars used for lexicon iteration
    String lexicon = null;
    String lexiconDisplay = null;
    // Used only in the second loop, to test whether a dictionary exists for each locale.
    WinterTreePlugin wtp = (WinterTreePlugin)WinterTreePlugin.getInstance();

    // set the specified locale as the first option
    for (CCDLexicon amLexicon : (List<CCDLexicon>) (List) SpellService.getLexiconList()) {
      // Walks the lexicon list until one whose escaped locale string equals userLocale; lexicon
      // and lexiconDisplay keep that entry's values after the break and feed the first option
      // below. Example: with en_US, fr_FR, de_DE and userLocale fr_FR, the loop stops at fr_FR.
      Locale loc = amLexicon.getLocale();
      lexicon = loc.getDisplayName(localeContext);
      lexiconDisplay = StringUtils.escapeForHTML(loc.toString());
      // since we only want this lexicon to be first, break from loop as soon as we find it.
      if (lexiconDisplay.equals(userLocale)) {
        break;
      }

                        out.write("\n                        \n                        ");
    }

                        // Writes the preferred lexicon as the first, and so default, option; this
                        // one is not checked for dictionary availability.
                        out.write("\n                        <option name=\"");
out.print(lexicon );
out.write("\" value=\"");
out.print(lexiconDisplay );
out.write('"');
out.write('>');
out.print(lexicon );
out.write("</option>\n                        \n                        ");

	  for (CCDLexicon amLexicon : (List<CCDLexicon>) (List) SpellService.getLexiconList()) {
        Locale loc = amLexicon.getLocale();
        lexicon = loc.getDisplayName(localeContext);
        // Availability is queried with the same escaped locale string that becomes the option
        // value.
        Boolean dictAvailable = wtp.isDictionaryAvailableForLocale(StringUtils.escapeForHTML(loc.toString()));
        lexiconDisplay = StringUtils.escapeForHTML(loc.toString());     
        // Skips the preferred lexicon already written and any locale without a dictionary;
        // continuing the example, en_US and de_DE follow fr_FR if both have dictionaries.
        if (!lexiconDisplay.equals(userLocale) && dictAvailable) {

                        out.write("\n                          \t<option name=\"");
out.print(lexicon );
out.write("\" value=\"");
out.print(lexiconDisplay );
out.write('"');
out.write('>');
out.print(lexicon );
out.write("</option>\n                        ");

	}
   }

                        out.write("\n\n                      </select>\n                    </td>\n                  </tr>\n\n                  <tr>\n                    <td align=\"right\" colspan=\"2\">\n                      <input disabled class=button type=button name=\"Options\" value=");
out.print(context.getMessage(ResourceList.SPELL_INFO_OPTIONS).toString());
out.write(" onclick=\"options_onclick()\">\n                    </td>\n                  </tr>\n                </table>\n              </td>\n              <td align=\"right\" valign=\"bottom\">\n                <table cellpadding=\"1\" cellspacing=\"1\">\n                  <tr><td>\n                      <input class=button type=button name=\"Cancel\" value=");
out.print(context.getMessage(ResourceList.SPELL_INFO_CANCEL).toString());
out.write(" onclick=\"cancel_onclick()\">\n                  </tr></td>\n                </table>\n              </td>\n            </tr>\n          </table>\n        </td>\n      </tr>\n    </table>\n  </body>\n</html>\n\n");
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
// on failure send the user back to the sign-in page; exception details are only shown when configured
    String userLangTag = StringUtils.checkString(context.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");
    // Default error output is a script setting the top window's location to the URL from
    // Tools.getURL(71) with the user's locale setting appended, e.g. ?locale=fr_FR, or ?locale=
    // when the setting is empty.
    String error = "<script language=\"JavaScript\">\n"
                    + "top.document.location.href = \""+Tools.getURL(71)+"?locale="
                    + userLangTag +"\"\n"
                    + "</script>\n";
try {
  // Throwables of the application's own exception class are not logged here; all others are logged
  // with their stack under jsp.footer.
  if (!(e instanceof AustinException)) {
    Logger.getLogger("jsp.footer").error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Not an AustinException"}), e);
  }

	   //show exception debug info only if exception_visible is set
   if ("true".equals(Configuration.getValue("exception_visible","")) && context.isAustin()) {
    // When exception_visible is exactly "true" and the context's flag check holds, the redirect
    // script is replaced by the stack trace rendered through UtilBean.showError.
    java.io.CharArrayWriter out2 = new java.io.CharArrayWriter(1000);
    java.io.PrintWriter pout = new java.io.PrintWriter(out2);
    e.printStackTrace(pout);
    error = UtilBean.showError(out2.toString());
    pout.close();
   }

}
catch (Throwable down) {
}
finally {
  // Written in finally so the redirect script or stack trace is still sent if logging or stack
  // capture throws; the empty catch above swallows that second failure.
  out.println(error);
}

}

finally {

    // Order matters: clean the DB context, close the perf entry, start a transaction, dump the
    // perf log to get profileId, then commit; any failure rolls back instead.
    try{
        ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
        ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::"+context.getPageURL(subMenu));
        ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
        int profileId=ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
        try{
            // The profile link appears only when the session holds PERF_POPUP and PROFILE_I is
            // true; a failure here is logged and does not stop the commit below.
            if (context.getSessionContext().getFromSession("PERF_POPUP") != null && PROFILE_I) {
                // E.g. profile id 42 gives the URL from Tools.getURL(218) plus ?profile_id=42,
                // opened through openTrigoPopupWin.
                String url = Tools.getURL(218)+"?profile_id="+profileId;
                String link = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('"+url+"'); return false;\"", false, null);
                String txt = "Profile info for " + profileId + " ready at " + link;
                out.println(UtilBean.showResult(txt));
            }
        }catch(Throwable t){
            Logger.getLogger("jsp.footer").error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Could not display popup"}), t);
        }
        ThreadResource.getResourceForCurrentThread().getDBContext().commit();
    }catch(Throwable t){
        ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
        t.printStackTrace();
        Logger.getLogger("jsp.footer").error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Performance: rollback"}), t);
    }finally{
        // Runs after both the commit and the rollback path, so the DB context is cleaned up either
        // way.
        ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
    }

    // Runs after the database work on each request that reached the inner try, including the
    // access-denied forward.
    FuzaoThread.unregisterThread();

}

//forward to another url if one was requested
if (null != context && null != context.getGUIContext() && context.getGUIContext().isJSPForwardSet()) {
  // Reached only when rendering finished without an earlier return and a forward URL is set in the
  // GUI context.
  StringBuffer jspParameterString = new StringBuffer("");
  HashMap h = context.getGUIContext().getJSPForwardParams();
  if (null!= h && h.size() >0) {
    int pos = 0 ;
    // Parameters are joined in the map's iteration order, the first with ? and the rest with &,
    // e.g. {a=1, b=2} gives ?a=1&b=2; keys and values are appended as they are, with no URL
    // encoding.
    for (Map.Entry entry : (Set<Map.Entry>) h.entrySet()) {
      String key = (String)entry.getKey();
      String value = (String)entry.getValue();
      if (pos == 0) {
        jspParameterString.append("?"+key+"="+value+"");
      }
      else {
        jspParameterString.append("&"+key+"="+value+"");
      }
      pos++;
    }
  }
  // The query string's UTF-8 bytes are read back as ISO8859-1, so each non-ASCII character becomes
  // one character per UTF-8 byte; e.g. é, two bytes in UTF-8, turns into two characters.
  String forwardURL = context.getGUIContext().getJSPForwardURL()+ new String(jspParameterString.toString().getBytes("UTF-8"), "ISO8859-1");
  // The stored URL is reset to null once it has been used to build forwardURL.
  context.getGUIContext().setJSPForwardURL(null);
  out.clear();
  pageContext.forward(forwardURL); return;
}

out.write("\n");
out.write("\n");
out.write("\n");

} catch (Throwable t) {
  // A page-level failure discards any buffered output before handlePageException takes over, so a
  // half-written page is not sent along with the error.
  if (out != null && out.getBufferSize() != 0)
    out.clearBuffer();
  if (pageContext != null) pageContext.handlePageException(t);
} finally {
  // Releases any tag handlers left on the stack, then returns the page context to the factory;
  // both run even after a forward or a page exception.
  while (!_jspx_tags.empty())
    ((Tag) _jspx_tags.pop()).release();
  if(_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
}
  }

}
