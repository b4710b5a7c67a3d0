/*
 * Renders the spell-checker dialog for the page whose sub-menu id is 210, but only after checking
 * the security context and the page permission. _jspService binds the request to the current
 * context. It forwards elsewhere when the security context is invalid or access is denied;
 * otherwise it writes the editor, the suggestion list, the dictionary selector and the buttons,
 * whose behaviour lives in the referenced scripts. The selector lists the configured default
 * locale first, then each other lexicon for which the plugin reports an available dictionary.
 * Around the page body, a perf log is opened and dumped, the thread's database context is
 * committed or rolled back, and any forward URL recorded in the GUI context is followed last.
 */
package spell;

import com.ibm.ccd.common.context.AustinContext;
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
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ccd.services.spell.CCDLexicon;
import com.ibm.ccd.services.spell.SpellService;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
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

public class all_spell_checker extends HttpJspBase {
/**
 * Page key passed to getPageURL, getPageId and getPageAustinOnlyFlag, and compared against the
 * literal ids in the access checks below.
 */
static int subMenu = 210;
/**
 * Set from the user's locale on each request and used to render lexicon locales as display names
 * in the dictionary list.
 */
Locale localeContext = null;

  /**
   * Guards the one-time call to _jspx_init; the flag is checked again inside the synchronized
   * block so that concurrent first requests run the init only once.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;

    PageContext pageContext = null;
    JspWriter out = null;

    Stack _jspx_resourceInjectionStack = new Stack();

    try {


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
      // Arguments follow the JspFactory contract: no error page, a session is required, an
      // 8192-character buffer, and auto-flush enabled.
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
  out.write("\n");
  out.write("\n\n");
  // Replaces the ISO-8859-1 content type set earlier; this can still take effect because the
  // little text written so far sits in the buffer and has not been sent.
  response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
  out.write("\n\n");
  out.write("\n\n");
  // Runs before getCurrentContext, so the context read next is the one bound for this request.
  HTTPUtils.setRequestCtxToCurrent(request);
  AustinContext austinContext = AustinContext.getCurrentContext();
  out.write("\n\n<html ");
  // Adds dir="RTL" to the html tag only when the context locale belongs to a bidi region;
  // otherwise it prints an empty string.
  out.print(LocaleUtils.isBidiRegion(austinContext.getLocaleContext().getLocale())
	  	?" dir=\"RTL\" ":"");

  out.write(">\n");

boolean renderPerfData = true; // set this to false if you do not want perf. info for a page

// check security context
String login = StringUtils.checkString(request.getParameter("trigo_login"), null);
// The context is re-initialized from the request only when a trigo_login parameter is present and
// non-empty.
if (null != login) {
	austinContext.initializeContextFromRequest(request);
}
// An invalid security context ends the page here. The request URI plus query is kept as the
// forward URL only for sub-menu 298 or a login request, so with sub-menu 210 it is kept only when
// trigo_login was sent. In every other case the forward URL is set to null.
if (!austinContext.getSecurityContext().isValid()) {
   String obj = null;
   if (subMenu == 298 || login != null) {
   		obj = request.getRequestURI()+"?"+request.getQueryString();
   }
   austinContext.getGUIContext().setJSPForwardURL(obj);

  out.write("\n");
 // Discards the buffered markup so the forward to page 262 starts from an empty response.
 out.clear();
           pageContext.forward(Tools.getURL(262)+"");
      return;
}

try {
  FuzaoThread.registerJSP(austinContext.getPageURL(subMenu));
  // Resets the thread's perf log before beginning a fresh "Page::" section; the finally block ends
  // that same section and dumps it.
  ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
  ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + austinContext.getPageURL(subMenu));

  // check whether the user has access rights

  int pagePermObjectAction = ObjectActionInfo.getObjectActionId(austinContext.getPageId(subMenu)+ "__view");
  boolean hasAccess = austinContext.getSecurityContext().hasAccess(pagePermObjectAction);

  // the enterprise page, panes and servers are always accessible
  if (ObjectActionInfo.getObjectActionName(pagePermObjectAction).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")
          || ObjectActionInfo.getObjectActionName(pagePermObjectAction).endsWith("PANE__view")
          || ObjectActionInfo.getObjectActionName(pagePermObjectAction).endsWith("SERVER__view")) {
    // Enterprise, pane and server view actions override the permission result, so these pages open
    // even when hasAccess was false.
    hasAccess = true;
  }

  // Only sub-menus 87, 263, 213, 323 and 278 are exempt; with subMenu at 210, accessDenied reduces
  // to !hasAccess.
  boolean accessDenied = subMenu != 87 && subMenu != 263 && !hasAccess &&
                     (subMenu != 213) && (subMenu != 323) && (subMenu != 278) && (subMenu != 263);
  boolean austinOnlyDenied = austinContext.getPageAustinOnlyFlag(subMenu) && !austinContext.isAustin();

  // indexOf("HELP_") != 0 means the page id does not start with HELP_. For example, "HELP_SPELL"
  // gives 0 and is never forwarded, while "SPELL_HELP_X" gives 6 and can be forwarded.
  if ((accessDenied || austinOnlyDenied) && austinContext.getPageId(subMenu).indexOf("HELP_") != 0) {// help pages can still be seen
    // The context is marked invalid before the forward to page 87, and the buffered output is
    // cleared so the forward can replace it.
    austinContext.setValid(false);
    out.clear();
    pageContext.forward(Tools.getURL(87));
    return;
  }

  austinContext.getGUIContext().setCurrentSubMenu(subMenu);

  austinContext.getCompanyId();

  out.write("\n\n");
  out.write("\n");
  out.write("\n\n");
  out.write("\n");
  out.write("\n");
  out.write("\n");
  out.write("\n");

// The spell_default_locale setting is passed to checkString with default_locale as the fallback.
// The result is compared with escaped locale strings, so its format must match Locale.toString,
// such as en_US.
String defaultLocale = StringUtils.checkString(Configuration.getValue("spell_default_locale"), Configuration.getValue("default_locale"));
this.localeContext = austinContext.getLocaleContext().getLocale();

  out.write("\n\n<html>\n  <head>\n    <title>");
  out.print(austinContext.getMessage(ResourceList.SPELL_INFO_SPELLING).toString());
  out.write("</title>\n    <script src=\"/js/modules/utils.js\"></script>\n    <script src=\"/js/includefiles/spell/all_spell_service_jsp_include.jsp\"></script>\n    <script src=\"/js/includefiles/spell/spell_service_jsp_include.jsp\"></script>\n    <script src=\"/js/includefiles/spell/all_spell_ui_jsp_include.jsp\"></script>\n    <script language=\"JavaScript\" src=\"js/AllSpellService.js\"></script>\n    <script language=\"JavaScript\" src=\"js/all_spell_checker_ui.js\"></script>\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"spell_checker.css\">\n  </head>\n\n  <body onload=\"BODY_onload()\" onunload=\"BODY_onunload()\" onkeydown=\"BODY_onkeydown()\">\n    <input type='hidden' name=\"locale\" value=\"");
  out.print(defaultLocale);
  out.write("\"/> \n    <table cellpadding=\"1\" cellspacing=\"1\" id=\"formTable\">\n\n      <!-- editor widget -->\n      <tr>\n        <td>\n          <table cellpadding=\"1\" cellspacing=\"1\">\n            <tr><td align=\"left\" colspan=\"2\"><span class=\"label\">");
  out.print(austinContext.getMessage(ResourceList.SPELL_INFO_NOT_IN_DICTIONARY).toString());
  out.write("</span></td></tr>\n            <tr>\n              <td class=\"widget\">\n                <textarea id=\"editorCtrl\" class=\"inputCtrl\" onpaste=\"editorCtrl_onpaste()\" onkeydown=\"editorCtrl_onkeydown()\"></textarea>\n              </td>\n              <td valign=\"top\">\n                <table cellpadding=\"1\" cellspacing=\"1\">\n                  <tr>\n                    <td>\n                      <button accesskey=\"I\" class=\"button\" name=\"ignoreBtn\" onclick=\"ignoreBtn_onclick()\" state=\"ignore\">\n                        <u>I</u>gnore\n                      </button>\n                    </td>\n                  </tr>\n                  <tr>\n                    <td>\n                      <button accesskey=\"G\" class=\"button\" name=\"ignoreAllBtn\" onclick=\"ignoreAllBtn_onclick()\">\n                       ");
  out.print(austinContext.getMessage(ResourceList.SPELL_INFO_IGNORE_ALL).toString());
  out.write("\n                      </button>\n                    </td>\n                  </tr>\n\n                  <tr><td><input class=\"button\" disabled=\"false\" type=button name=\"addToDictBtn\" value=\"");
  out.print(austinContext.getMessage(ResourceList.SPELL_INFO_ADD_TO_DICTIONARY).toString());
  out.write("\" onclick=\"addToDictBtn_onclick()\"></td></tr>\n                </table>\n              </td>\n            </tr>\n          </table>\n        </td>\n      </tr>\n\n      <!-- suggestions widget -->\n      <tr>\n        <td>\n          <table cellpadding=\"1\" cellspacing=\"1\">\n            <tr><td align=\"left\" colspan=\"2\"><span class=\"label\">");
  out.print(austinContext.getMessage(ResourceList.SPELL_INFO_SUGGESTIONS).toString());
  out.write("</span></td></tr>\n            <tr>\n              <td class=\"widget\">\n                <select size=\"10\" id=\"suggestionsCtrl\" class=\"inputCtrl\" onkeydown=\"suggestionsCtrl_onkeydown()\" ondblclick=\"suggestionsCtrl_ondblclick()\">\n                </select>\n              </td>\n              <td valign=\"top\">\n                <table cellpadding=\"1\" cellspacing=\"1\">\n                  <tr>\n                    <td>\n                      <button  accesskey=\"C\" class=\"button\" name=\"changeBtn\" onclick=\"changeBtn_onclick()\">\n                        ");
  out.print(austinContext.getMessage(ResourceList.SPELL_INFO_CHANGE).toString());
  out.write("\n                      </button>\n                    </td>\n                  </tr>\n                  <tr>\n                    <td>\n                      <button  accesskey=\"l\" class=\"button\" name=\"changeAllBtn\" onclick=\"changeAllBtn_onclick()\">\n                        ");
  out.print(austinContext.getMessage(ResourceList.SPELL_INFO_CHANGE_ALL).toString());
  out.write("\n                      </button>\n                    </td>\n                  </tr>\n                </table>\n              </td>\n            </tr>\n          </table>\n        </td>\n      </tr>\n\n      <tr>\n        <td>\n          <table cellpadding=\"1\" cellspacing=\"1\" >\n            <tr>\n              <td valign=\"bottom\">\n                <table cellpadding=\"1\" cellspacing=\"1\" class=\"widget\">\n                  <tr>\n                    <td align=\"left\">\n                      <span class=\"label\">");
  out.print(austinContext.getMessage(ResourceList.SPELL_INFO_DICTIONARY_LANGUAGE).toString());
  out.write("</span>\n                    </td>\n                    <td align=\"right\">\n                      <select name=\"dictCtrl\" id=\"dictCtrl\" class=\"inputCtrl\" onchange=\"dictCtrl_onchange()\">\n                        ");
//set up panel contents
  	        		String displayName = null;
	                String dictionaryLocale = null;
	                // The plugin instance is fetched once and reused in the second loop to ask
	                // whether each locale has a dictionary.
	                WinterTreePlugin winterTree = (WinterTreePlugin) WinterTreePlugin.getInstance();
	                // stop at the default locale, which is listed first
	                for (Iterator iteratorLocale = SpellService.getLexiconList().iterator(); iteratorLocale.hasNext();) {
	                    Locale currentLocale = ((CCDLexicon) iteratorLocale.next()).getLocale();
	                    displayName = currentLocale.getDisplayName( localeContext );
	                    dictionaryLocale = StringUtils.escapeForHTML(currentLocale.toString());
	                    // Locales that differ from the default are skipped, and the loop stops at
	                    // the first match. When a lexicon matches, displayName and
	                    // dictionaryLocale therefore describe the default dictionary when the
	                    // first option is written.
	                    if (!dictionaryLocale.equals(defaultLocale)) {

  out.write("\n                        \n                        ");

	                        continue;
	                    }
	                    break;
	                }

  // This first option is written without the availability check applied in the next loop, so the
  // default locale always leads the list.
  out.write("\n                        <option name=\"");
  out.print(displayName);
  out.write("\" value=\"");
  out.print(dictionaryLocale);
  out.write("\">");
  out.print(displayName);
  out.write("</option>\n                        \n                        ");

	                // Second pass over the same lexicon list: it adds every non-default locale
	                // whose dictionary the plugin reports as available, keeping the list order.
	                // With lexicons en_US, fr_FR and de_DE, default en_US, and only fr_FR
	                // available, the options are en_US then fr_FR.
	                for (CCDLexicon lexicon : (List<CCDLexicon>) SpellService.getLexiconList()) {
				       Locale currentLocale = lexicon.getLocale();
				       displayName = currentLocale.getDisplayName(localeContext);
				       // Availability is looked up with the same escaped locale string that
				       // becomes the option value.
				       Boolean hasDic = winterTree.isDictionaryAvailableForLocale(StringUtils.escapeForHTML(currentLocale.toString()));

	                   dictionaryLocale = StringUtils.escapeForHTML(currentLocale.toString());
	                   if(!dictionaryLocale.equals(defaultLocale) && hasDic){

  out.write("\n                          <option name=\"");
  out.print(displayName);
  out.write("\" value=\"");
  out.print(dictionaryLocale);
  out.write("\">");
  out.print(displayName);
  out.write("</option>\n                        ");

	                   }
                    }

  out.write("\n                        \n                      </select>\n                     \n                    </td>\n                  </tr>\n\n                  <tr>\n                    <td align=\"right\" colspan=\"2\">\n                      <input disabled class=button type=button name=\"Options\" value=");
  out.print(austinContext.getMessage(ResourceList.SPELL_INFO_OPTIONS).toString());
  out.write(" onclick=\"options_onclick()\">\n                    </td>\n                  </tr>\n                </table>\n              </td>\n              <td align=\"right\" valign=\"bottom\">\n                <table cellpadding=\"1\" cellspacing=\"1\">\n                  <tr><td>\n                      <input class=button type=button name=\"Cancel\" value=");
  out.print(austinContext.getMessage(ResourceList.SPELL_INFO_CANCEL).toString());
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
} catch (Throwable local_exception_variable_name) {
   // redirect the top window, or show the stack trace when exceptions are visible

   String userLocale = StringUtils.checkString(austinContext.getSecurityContext().getUserSettingValue(
            		  UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");
   // The default error output is a script that sends the top window to page 71, passing the user's
   // stored locale setting, or an empty string when it has none.
   String errorString = "<script language=\"JavaScript\">" +
        		"\ntop.document.location.href = \"" + Tools.getURL(71) + "?locale=" +
              userLocale +
              "\"\n" +
                    "</script>\n";
   try {
      // AustinExceptions are not logged here

      if (!(local_exception_variable_name instanceof AustinException)) {
            // Only exceptions that are not AustinExceptions are logged, with the generic
            // one-parameter message.
            Logger.getLogger("jsp.footer").error(austinContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[]{"Not an AustinException"}), local_exception_variable_name);
      }

         // the stack trace is shown only if exception_visible is set to true and the user is in Austin
         if("true".equals(Configuration.getValue("exception_visible", "")) && austinContext.isAustin()){
            CharArrayWriter newCharArrayWriter = new CharArrayWriter(1000);
            PrintWriter newPrintWriter = new PrintWriter(newCharArrayWriter);
            local_exception_variable_name.printStackTrace(newPrintWriter);
            errorString = UtilBean.showError(newCharArrayWriter.toString());
            newPrintWriter.close();
         }

   } catch (Throwable t) {

   } finally {
        // Printed from finally, so either the redirect script or the stack trace is written even
        // if the logging or trace steps throw.
        out.println(errorString);
   }
}finally {
       try {
            // The finally block runs on success, error and the early returns inside the try: it
            // cleans up the DB context, ends the perf section and switches the DB context to a
            // transaction. It then dumps the log, commits, rolls back on any failure, and always
            // cleans up again.
            ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();

            // write out the perf log of this page
            ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + austinContext.getPageURL(subMenu));


      ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();

            // dump returns the id of the stored profile, which is put into the popup URL for page
            // 218.
            int pagePerfId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();

            try {
               // The profile button is shown only when the session holds PERF_POPUP and
               // renderPerfData is true. A failure here is logged and does not stop the commit
               // that follows.
               if ((austinContext.getSessionContext().getFromSession("PERF_POPUP") != null) && renderPerfData) {
                  String openTrigoPopupWinURL = Tools.getURL(218)+ "?profile_id=" +  pagePerfId;
                       String popupButton = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>",
                             "onClick=\"openTrigoPopupWin('" + openTrigoPopupWinURL + "'); return false;\""
                             ,false, null);
                  out.println(UtilBean.showResult("Profile info for " +pagePerfId+
                             " ready at "+ popupButton ));
                 }
              } catch (Throwable t) {
                    Logger.getLogger("jsp.footer").error(austinContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
                          new Object[]{"Could not display popup"}), t);
              }

         ThreadResource.getResourceForCurrentThread().getDBContext().commit();
       } catch (Throwable t) {
            // Any failure in the perf or commit steps rolls back the thread's DB context, so the
            // perf writes are not committed partially.
            ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
            t.printStackTrace();
            Logger.getLogger("jsp.footer").error(austinContext.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1,
                         new Object[]{"Performance: rollback"}), t);
       } finally {
         ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
       }
    // Runs after the database cleanup, on every path that reaches this finally.
    FuzaoThread.unregisterThread();

}
   // Reached only after the page body completes: a forward recorded in the GUI context during the
   // request takes the place of the rendered output.
   if (null != austinContext && null != austinContext.getGUIContext() && austinContext.getGUIContext().isJSPForwardSet()) {
   	StringBuffer params = new StringBuffer("");
   	HashMap jspForwardParams = austinContext.getGUIContext().getJSPForwardParams();
   	if (null != jspForwardParams && jspForwardParams.size() > 0) {
   		Iterator it = jspForwardParams.entrySet().iterator();
        int count = 0;
        while(it.hasNext()){
        	
        	Map.Entry mapEntry = (Map.Entry)it.next();
        	// key and value are appended without encoding
        	String key = (String) mapEntry.getKey();
        	String value = (String) mapEntry.getValue();
        	// The first entry gets "?" and the rest "&". A map of a=1 and b=2 yields "?a=1&b=2",
        	// in the map's iteration order.
        	if (count == 0) {
        		params.append("?"+ key + "=" + value + "");
        	} else {
        		params.append("&"+ key + "=" + value + "");
        	}
        	++count;
        }
   	}
   	String forwardURL = austinContext.getGUIContext().getJSPForwardURL();
   	byte [] paramsBytesOfUTF8 = params.toString().getBytes("UTF-8");
   	// Each UTF-8 byte becomes one ISO-8859-1 character, so the URL carries the raw UTF-8 bytes.
   	// For example, "é" (C3 A9) becomes the two characters "Ã©".
   	String paramsStringOfUTF8 = new String(paramsBytesOfUTF8, "ISO8859-1");
   	forwardURL = forwardURL + paramsStringOfUTF8;
   	
    // The stored forward URL is cleared before forwarding, so a later request does not follow it
    // again.
    austinContext.getGUIContext().setJSPForwardURL(null);
    
 out.clear();
                        pageContext.forward(forwardURL);
                   return;
   }
  out.write("\n");
  out.write("\n");
  out.write("\n");
} catch (Throwable t) {
  // Discards any uncommitted buffered output before handlePageException processes the throwable.
  if (out != null && out.getBufferSize() != 0)
    out.clearBuffer();
  if (pageContext != null) pageContext.handlePageException(t);
} finally {
  // Tags on the injection stack are released in reverse push order, and the page context is
  // returned to the factory on every exit path.
  while (!_jspx_resourceInjectionStack.empty()) {
    ((Tag) _jspx_resourceInjectionStack.pop()).release();
  }
  if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
}
}
}
