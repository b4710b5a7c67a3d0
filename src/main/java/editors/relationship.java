/*
 * Serves the HTML editor for a relationship value, after checking the user's login and page access
 * for sub menu 361. The service method binds the request to the current AustinContext. It forwards
 * elsewhere when the security context is invalid or page access fails. Otherwise it writes a page
 * whose client script lets a user pick a catalog and an item key, and returns them as one
 * delimited string. Around the page body it runs a per-thread performance log, commits or rolls
 * back the thread's DB context, and may then forward to a URL stored on the GUI context.
 */
package editors;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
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
import com.ibm.ccd.common.util.Utils;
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

// Editor page for a relationship value: catalog, item pk and display name.
public class relationship extends HttpJspBase {
    /**
     * Sub menu id that selects this page's URL, page id and access rules. With 361, none of the
     * exempt ids in the access test match, and the 298 test never holds, so only the trigo_login
     * parameter keeps a return URL when the session is invalid. It is static and not final, so
     * every request sees any change to it.
     */
    static int subMenu = 361;
    // <editor-fold defaultstate="collapsed" desc=" Generated Servlet Code ">

    public final void _jspx_init()
            throws JspException {
    }

    /**
     * Handles one request. The page body is written into the page context's buffered writer and is
     * dropped by out.clear() whenever the code forwards instead. The outer catch hands any
     * escaping Throwable to handlePageException, and the outer finally always releases the page
     * context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;

        // Holds tag handlers to release in the outer finally; nothing is pushed here, so the loop
        // there ends at once.
        Stack _jspx_iStack = new Stack();
        try {
            // Double-checked flag: only the first request runs _jspx_init, and the synchronized
            // block keeps two concurrent first requests from both running it.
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
            // Requests a session, an 8192-char buffer and auto-flush. The buffer is what lets the
            // later out.clear() calls discard written text before a forward.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    "",
                    true, 8192, true);
            // The results of these three getters are discarded. Only getOut's writer is used.
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();

            out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n");
            out.write("\n\n\n\n\n\n\n");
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

            // Switches the charset to Const.CHARSET_VALUE after the first setContentType.
            response.setContentType("text/html; charset=" + Const.CHARSET_VALUE);
            out.write("\n\n");
            out.write("\n\n");

            // Binds the request to the current thread's context, so the AustinContext fetched next
            // reflects this request's locale and security state.
            HTTPUtils.setRequestCtxToCurrent(request);
            AustinContext austinCtx = AustinContext.getCurrentContext();
            out.write("\n\n");
            out.write("<html ");
            // Right-to-left regions get dir="RTL" on the html element.
            if (LocaleUtils.isBidiRegion(austinCtx.getLocaleContext().getLocale())) { out.write(" dir=\"RTL\" "); }
            out.write(">\n");
            // A trigo_login parameter makes the context re-read itself from the request before the
            // validity check below.
            String trigoLogin = StringUtils.checkString(request.getParameter("trigo_login"), null);
            if (null != trigoLogin) {
                austinCtx.initializeContextFromRequest(request);
            }
            // An invalid security context sends the user to the page behind Tools.getURL(262). The
            // return URL stored first is the full request URI plus query, or null when neither
            // condition holds.
            if (!austinCtx.getSecurityContext().isValid()) {
                String jspForward = null;
                if ((subMenu == 298) || (null != trigoLogin)) {
                    jspForward = request.getRequestURI() + '?' + request.getQueryString();
                }
                austinCtx.getGUIContext().setJSPForwardURL(jspForward);
                out.write("\n");
                // Discards the text already buffered so that the forward starts from an empty
                // response.
                out.clear();
                pageContext.forward(Tools.getURL(262) + "");
                return;
            }
            try {
                // Registers this page with the thread, and starts a fresh perf log entry named
                // "Page::" plus the page URL. The inner finally ends that same entry and
                // unregisters the thread.
                FuzaoThread.registerJSP(austinCtx.getPageURL(subMenu));
                ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
                ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + austinCtx.getPageURL(subMenu));
                // obtaining Object Action Enum Integer Value
                int objAction = ObjectActionInfo.getObjectActionId(austinCtx.getPageId(subMenu) + "__view");
                // The action id is looked up from the page id plus "__view". For example, a page
                // id of X gives the action name "X__view".
                boolean bHasAccess = austinCtx.getSecurityContext().hasAccess(objAction);

                // these object actions are always accessible
                String objectActionName = ObjectActionInfo.getObjectActionName(objAction);
                // Actions named PAGE_OBJ_TRIGO_ENTERPRISE__view, or ending in PANE__view or
                // SERVER__view, are granted regardless of the security context.
                if (objectActionName.equals("PAGE_OBJ_TRIGO_ENTERPRISE__view") ||
                        objectActionName.endsWith("PANE__view") ||
                        objectActionName.endsWith("SERVER__view")) {
                    bHasAccess = true;
                }

                // access is only denied when it was not granted and the page is not one of the exempt sub menus
                if (bHasAccess == false && subMenu != 87 && subMenu != 263 && bHasAccess == false && subMenu != 213 && subMenu != 323 && subMenu != 278 && subMenu != 263) {
                    // do nothing
                } else {
                    // Reached when access was already granted or the sub menu is one of the listed
                    // ids. For 361, only the first case applies.
                    bHasAccess = true;
                }

                // True only when the page is flagged Austin-only and the current user is not an
                // Austin user.
                boolean isPageAustinOnly = austinCtx.getPageAustinOnlyFlag(subMenu) && !austinCtx.isAustin();
                // deny access if user does not have access to the page or if user is not an Austin user trying to access an Austin Only Page.
                if ((!bHasAccess || isPageAustinOnly) && !austinCtx.getPageId(subMenu).startsWith("HELP_")) {
                    // Marks the context invalid and forwards to the page behind Tools.getURL(87).
                    // Pages whose id starts with HELP_ skip this denial. The return sits inside
                    // the inner try, so the inner finally still commits and unregisters the
                    // thread, but the later forward check is skipped.
                    austinCtx.setValid(false);
                    out.clear();
                    pageContext.forward(Tools.getURL(87));
                    return;
                }
                // Records this sub menu as current on the GUI context before the page is written.
                austinCtx.getGUIContext().setCurrentSubMenu(subMenu);
                austinCtx.getCompanyId();
                out.write("\n\n");
                out.write("\n");
                // Client script: init renames the catalog select and link ids by prefixing the
                // bound element's id, which keeps several editors on one page apart. It loads the
                // key, display name and catalog list from that element and stores each as
                // originalvalue. getValue renames the ids back and writes the hidden "catalog/pk"
                // field. It returns "" when the catalog or key is empty, else catalog + delimiter
                // + pk. The display name is added only when catalog and pk still equal their
                // originals and the original name is not empty. For example, C, 12 and Name give
                // C, delimiter, 12, delimiter, Name.
                out.write("\n<html>\n<head>\n<meta http-equiv=Content-Type content=\"text/html; charset=UTF-8\">\n<style>\ntd, .ui-editor-string\n{\nbackground-color: #eeeeee;\nfont-family: Tahoma, Verdana, Helvetica, Arial, Sans-serif;\nfont-size: 9pt;\n}\n\n.ui-editor-string-textbox\n{\n   width: 100%;\n}\n\n.ui-editor-string-charcnt\n{\n  color: red;\n  font-weight: bold;\n}\n.ui-editor-string-remaining\n{\ntext-align: right;\nwhite-space: nowrap;\n}\n\ninput, select\n{\n    font-size: 8pt;\n    border:1px solid #222222;\n    font-family: Tahoma, Verdana, Helvetica, Arial, Sans-serif;\n}\n\nbody\n{\n    border: 2px solid #222222;\n}\n</style>\n\t\n<script language=\"JavaScript\" src=\"/js/includefiles/js/relationship_jsp_include.jsp\"></script>\n<script src=\"/js/tools.js\"></script>\n<script src=\"/js/modules/utils.js\"></script>\n<script>\nvar isEditorLoaded = false;\nvar hiddenRelElement = null;\nvar relCtrl = null;\nvar g_callbacks = {};\nfunction setCallbacks(callbacks)\n{\n    if (callbacks)\n    {\n        g_callbacks = callbacks;\n    }\n}\n\nfunction init (ele, catalogNames, ctrId)\n{\n\t// unique-id for Relationship attributes (fix # WPC00037310) -- tmarlow\n\t\n\tif (document.getElementById(\"catalog\")) {\n\n\t\tdocument.getElementById(\"catalog\").id = ele.id + \"_catalog\";\n\t\tdocument.getElementById(\"viewItemA\").id = ele.id + \"_viewItemA\";\n        document.getElementById(\"chooseItemA\").id = ele.id + \"_chooseItemA\";\n        document.getElementById(\"ImgChooseItemA\").id = ele.id + \"_ImgChooseItemA\";\n        document.getElementById(\"ImgViewItemA\").id = ele.id + \"_ImgViewItemA\";\n\t}\n\t\n\trelCtrl = ele; \n    var key = \"\";\n    var ctgName = \"\";\n\n    var stringVals = ele.value ;\n\tvar display = \"\";    \n\thiddenRelElement = ele.parentElement.document.getElementById(ele.name + \"WPC_RESERVED_RELATION_SUFFIX\");\n\t// gridCell is set in case of multiedit.\n\tif (( hiddenRelElement == null ) && ( ele.gridCell != null ))\n    {\n            hiddenRelElement = ele.gridCell.parentElement.document.getElementById( ele.gridCell.name + \"WPC_RESERVED_RELATION_SUFFIX\" );\n    }\n   \n    ctgName = ele.ctgName;\n\tdocument.getElementById(\"key\").value = ele.itmPk;\n\tdocument.getElementById(\"key\").originalvalue = ele.itmPk;\n\n\n    document.getElementById(\"lblDisplayName\").innerText = (ele.itmDisplayValue == \"null\") ? \"\":ele.itmDisplayValue ;\n    document.getElementById(\"lblDisplayName\").originalvalue = (ele.itmDisplayValue == \"null\")? \"\":ele.itmDisplayValue ;\n\n    \n    if (catalogNames)\n    {\n        var catalogs = catalogNames.split(\",\");\n        \n\t\t// unique-id for Relationship attributes (fix # WPC00037310) -- tmarlow\n\t\tvar selectEle = document.getElementById(ele.id + \"_catalog\");\n        \n        selectEle.options.length = 0;\n\n        var len = catalogs.length;\n        selectEle.options[0] = new Option (\"\", \"\");\n        for (var i = 1; i < len+1; i++)\n        {\n            var name = catalogs[i-1];\n            selectEle.options[i] = new Option (name, name);\n            if (ctgName == name)\n            {\n                selectEle.options[i].selected = true;\n                selectEle.originalvalue = ctgName;\n            }\n        }\n    }\n    document.getElementById(\"ctrId\").value = ctrId;\n}\n\nfunction getOriginalCtgName()\n{\n\t// unique-id for Relationship attributes (fix # WPC00037310) -- tmarlow\n\t\n\tvar ctgSelect = document.getElementById(relCtrl.id + \"_catalog\");\n    return ctgSelect.originalvalue;\n}\n\nfunction getOriginalItemPk()\n{\n\treturn document.getElementById(\"key\").originalvalue;\n}\nfunction getOriginalDisplayName()\n{\n\treturn document.getElementById(\"lblDisplayName\").originalvalue;\n}\n\n/*\n * getValue will take care of populating the related entries details like itmPk, displayName, ctgName.\n * And decides to populate displayName based on the original value.\n */\nfunction getValue ()\n{\n    var ctgName = getCtgName(relCtrl);\n    var pk = getItemPk();\n    var displayName = \"\";\n\tvar originalCtgName = getOriginalCtgName();\n\tvar originalPk = getOriginalItemPk();\n\tvar originalDisplayName = getOriginalDisplayName();\t\n\t\n\t// unique-id for Relationship attributes (fix # WPC00037310) -- tmarlow \n\tdocument.getElementById(relCtrl.id + \"_catalog\").id = \"catalog\";\n\tdocument.getElementById(relCtrl.id + \"_viewItemA\").id = \"viewItemA\";\n    document.getElementById(relCtrl.id + \"_chooseItemA\").id = \"chooseItemA\";\n    document.getElementById(relCtrl.id + \"_ImgChooseItemA\").id = \"ImgChooseItemA\";\n    document.getElementById(relCtrl.id + \"_ImgViewItemA\").id = \"ImgViewItemA\";\n    \n    if (pk == \"\" || ctgName == \"\")\n    {\n    \tif(hiddenRelElement)\n    \t\thiddenRelElement.value = \"\";\n    \t\t\n\t\trelCtrl.itmPk = \"\";\n\t\trelCtrl.ctgName = \"\";\n\t\trelCtrl.itmDisplayValue = \"\";    \t\t\n    \treturn \"\";\n    }\n    else\n    {\t\n    \tif(hiddenRelElement)\n    \t{\n\t    \thiddenRelElement.value = ctgName + \"/\" + pk;\n\t    }\n\n\t\trelCtrl.itmPk = pk;\n\t\trelCtrl.ctgName = ctgName;\n\t\trelCtrl.itmDisplayValue = \"\";\n\t    \n\t    var reldelim = document.getElementById(\"relationValueDelim\").value;\n\t    \n\t    if( originalCtgName == ctgName && originalPk == pk)\n\t    {\n\t    \tif(originalDisplayName != \"\")\n\t    \t\tdisplayName = reldelim + originalDisplayName;\n\t    \t\t\n\t    \trelCtrl.itmDisplayValue = originalDisplayName ;\n\t    }\n\t    return ctgName + reldelim + pk + displayName;\n    }\n}\nfunction getDisplayName()\n{\n\treturn document.getElementById(\"lblDisplayName\").innerText;\n}\n\nfunction focusAndSelect()\n{\n\t// unique-id for Relationship attributes (fix # WPC00037310) -- tmarlow \n    if (relCtrl) {\n\t\t\n     document.all[relCtrl.id + \"_catalog\"].focus();\n    }\n}\n\nfunction getCtgName (ele)\n{\n\t// unique-id for Relationship attributes (fix # WPC00037310) -- tmarlow\n    var ctgSelect = document.getElementById(ele.id+\"_catalog\");\n    return ctgSelect.options[ctgSelect.selectedIndex].text;\n}\n\nfunction getItemPk ()\n{\n    return document.getElementById(\"key\").value;\n}\n\nfunction viewItem (ele)\n{\n    var isNewUI = ");
                // Writes the server's true or false straight into the script, so viewItem opens
                // the simplified single-edit page when true and the item data entry page
                // otherwise.
                out.print(Utils.isSimplifiedSingleEditUi());
                // Rest of the client page. viewItem and chooseItem both alert and stop when no
                // catalog is chosen. chooseItem's popup callback stores the picked pk and display
                // text as both the current and original values, so a later getValue keeps that
                // display name. The off-screen inputs call hide_e on focus, which fires the
                // oneditorclose callback and sets editorHidden so the editor does not reopen at
                // once. The delimiter that getValue uses is read from the hidden
                // relationValueDelim input.
                out.write("\n\tif(isNewUI)                                         \n         var url = \"/cynetra/new_single_edit_ui.jsp\";\n    else\n         var url = \"/cynetra/item_data_entry.jsp\";     \n    var winArgs = new Array();\n    winArgs[\"form_name_handle\"] = ele;\n    \n    // unique-id for Relationship attributes (fix # WPC00037310) -- tmarlow\n    var ctgId = document.getElementById(relCtrl.id + \"_catalog\").value;\n    var ctrId = document.getElementById(\"ctrId\").value;\n    var ctgName = getCtgName(relCtrl);\n    if (ctgName == \"\")\n    {\n\t\talert (RELATIONSHIP.YOU_MUST_SELECT_A_CATALOG_JS);\n    }\n    else\n    {\n        openTrigoPopupWinWithArgs(url +\n                     \"?name=popup_relationship\"\n                     + \"&bStandAlone=true\"\n                     + \"&doit=modify_item_in_data_entry\"\n                     + \"&itemPk=\" + encode_utf8(getItemPk())\n                     + \"&version_id=999999999\"\n                     + \"&ctgName=\" + encode_utf8(getCtgName(relCtrl))\n                     + \"&ctrId=\" + ctrId\n                     + \"&bCloseOnExit=true\"\n                     , 768, 1024, 0, 0);\n    }\n}\n\n\nfunction chooseItem (ele)\n{\n    var url = \"/cynetra/cat_browse_select_popup.jsp\";\n    var winArgs = new Array();\n    winArgs[\"form_name_handle\"] = ele;\n    winArgs.onItemSelected = function (pk,display) {\n    document.getElementById(\"key\").value = pk;\n    document.getElementById(\"lblDisplayName\").innerText = display;\n    document.getElementById(\"key\").originalvalue = pk;\n    document.getElementById(\"lblDisplayName\").originalvalue = display;\n    };\n    \n    // unique-id for Relationship attributes (fix # WPC00037310) -- tmarlow\n    var ctgName = getCtgName(relCtrl);\n    var selectEle = document.getElementById(relCtrl.id + \"_catalog\");\n    selectEle.originalvalue = ctgName;\n    \n    if (ctgName == \"\")\n    {\n\t\talert (RELATIONSHIP.YOU_MUST_SELECT_A_CATALOG_JS);\n    }\n    else\n    {\n        openTrigoPopupWinWithArgs(url+\"?doit=new&sequence=2&ctgName=\" + encode_utf8(ctgName), 350, 250, 0, 0, winArgs);\n    }\n}\nfunction setEditorLoaded()\n{\n   isEditorLoaded = true;\n}\n</script>\n</head>\n\n<body class='ui-editor-string' onload='setEditorLoaded()'>\n\n<!-- hidden input to hide editor when shift-tabbing -->\n<span style=\"position:absolute; left:-200px;top: -200px\">\n<input type=text onfocus=\"hide_e();\">\n</span>\n\n\n<table cellpadding=0>\n<input type=hidden id=\"ctrId\"> \n<tr><td><script>document.write(RELATIONSHIP.CATALOG_JS);</script></td><td> <select id=\"catalog\" originalvalue=\"\"></select></td></tr>\n<tr><td><script>document.write(RELATIONSHIP.REL_KEY_JS);</script></td><td> <input id=\"key\" name=\"key\" type=text originalvalue=\"\">\n\n\n\n\n<script>\nfunction hide_e() {\n\n var callback = g_callbacks['oneditorclose'];\n\n        if (callback)\n        {\t\n\t    // flag so that editor is not immediately brought up again\n            // when focusing back on the original field\n            relCtrl.editorHidden = true;\n\n            callback(this, event);\n        }\n}\n</script>\n\n\n\n<a id=\"viewItemA\" title=\"\"  href='' onclick='viewItem(this); return false;'><img id=\"ImgViewItemA\" border=0 src=\"/images/newlook/action_view_icon.gif\"></a>\n<a id=\"chooseItemA\" title=\"\" href='' onclick='chooseItem(this); return false;'>\n<img id=\"ImgChooseItemA\" border=0 src=\"/images/newlook/action_edit_icon.gif\"></a></td></tr>\n<tr><td><script>document.write(RELATIONSHIP.DISPLAY_NAME_JS);</script></td><td><label id=\"lblDisplayName\" name=\"lblDisplayName\" originalvalue=\"\"></label></td>\n\n\n<!-- hidden input to hide editor when tabbing -->\n<span style=\"position:absolute; left:-200px;top: -200px\">\n<input type=text onfocus=\"hide_e();\">\n</span>\n\n<input type=\"hidden\" name=\"relationValueDelim\" id=\"relationValueDelim\" value=\"&#xBB;\"/>\n\n</tr>\n </table>\n<script>\n    function setHrefTitle(){\n        var vItem = document.getElementById(\"viewItemA\");\n        vItem.title = RELATIONSHIP.VIEW_ITEM_JS;\n        var cItem = document.getElementById(\"chooseItemA\");\n        cItem.title = RELATIONSHIP.CHOOSE_ITEM_JS;\n     }\n    setHrefTitle();\n</script>\n\n</body>\n</html>\n");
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
                // On failure, redirect the top window to the page behind URL 71, keeping the user's locale.
                String localeValue = StringUtils.checkString(austinCtx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "");
                // Default error output: a script that sends the top window to the URL from
                // Tools.getURL(71), with the user's locale setting appended as a query parameter.
                String errMsg = "<script language=\"JavaScript\">\n" + "top.document.location.href = \"" + Tools.getURL(71) + "?locale=" + localeValue + "\"\n" + "</script>\n";
                try {
                    // Only exceptions that are not AustinException are logged here;
                    // AustinException passes through without a log entry.
                    if (!(e instanceof AustinException)) {
                        Logger.getLogger("jsp.footer").error(austinCtx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Not an AustinException"}), e);
                    }
                    // show the error only if requested and the user is an Austin user.
                    if ("true".equals(Configuration.getValue("exception_visible", "")) && austinCtx.isAustin()) {
                        // The stack trace replaces the redirect script only when the
                        // exception_visible setting is "true" and the user is an Austin user.
                        CharArrayWriter caw = new CharArrayWriter(1000);
                        PrintWriter pw = new PrintWriter(caw);
                        e.printStackTrace(pw);
                        // From here, the user sees the formatted trace instead of being
                        // redirected.
                        errMsg = UtilBean.showError(caw.toString());
                        pw.close();
                    }
                } catch (Throwable e1) {
                    // do nothing
                } finally {
                    // Runs even if logging or trace formatting threw, so some error output is
                    // always written.
                    out.println(errMsg);
                }
            } finally {
                // Holds the id returned by the perf log dump. The profile link uses it to open
                // that profile.
                int profileId;
                // Always true here, so the popup depends only on the PERF_POPUP session entry.
                boolean showProfilePopup = true;
                try {
                    // Cleans up the DB context before the perf entry is closed and a transaction
                    // is started for the dump.
                    ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();

                    ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + austinCtx.getPageURL(subMenu));
                    // The perf dump runs in this transaction, which is committed below or rolled
                    // back if anything in this block throws.
                    ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();
                    // Writes the log and returns its id, which the profile URL uses as profile_id.
                    profileId = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
                    try {
                        // A non-null PERF_POPUP session entry adds a "Page Profile" button that
                        // opens the page behind Tools.getURL(218) for this profile. A failure here
                        // is only logged, so the commit still runs.
                        Object perfProfile = austinCtx.getSessionContext().getFromSession("PERF_POPUP");
                        if ((perfProfile != null) && showProfilePopup) {
                            String profileURL = Tools.getURL(218) + "?profile_id=" + profileId;
                            String profileLink = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", "onClick=\"openTrigoPopupWin('" + profileURL + "'); return false;\"", false, null);
                            out.println(UtilBean.showResult("Profile info for " + profileId + " ready at " + profileLink));
                        }
                    } catch (Throwable e) {
                        Logger.getLogger("jsp.footer")
                              .error(austinCtx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Could not display popup"}),
                                    e);
                    }

                    // Commits the perf dump. It is reached only when nothing above in this try
                    // threw.
                    ThreadResource.getResourceForCurrentThread().getDBContext().commit();

                } catch (Throwable e) {
                    // Rolls back on any failure in ending, dumping or committing the perf log,
                    // then logs it.
                    ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
                    e.printStackTrace();
                    Logger.getLogger("jsp.footer")
                          .error(austinCtx.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, new Object[] {"Performance: rollback"}),
                                e);
                } finally {
                    // The DB context is cleaned up whether the commit or the rollback ran.
                    ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
                }
                // Unregisters the thread after every inner path, including the access-denied
                // return.
                FuzaoThread.unregisterThread();
            }
            // Handle the JSP forward, if has been set
            if (null != austinCtx && null != austinCtx.getGUIContext() && austinCtx.getGUIContext().isJSPForwardSet()) {
                // Builds the query string for a forward that the page or its callees stored on the
                // GUI context.
                StringBuffer jspForwardBuff = new StringBuffer("");
                HashMap jspForwardParams = austinCtx.getGUIContext().getJSPForwardParams();
                // The first entry gets "?" and the rest get "&". For example, a=1 and b=2 give
                // "?a=1&b=2", in HashMap iteration order. Keys and values are appended without URL
                // encoding.
                if (null != jspForwardParams && jspForwardParams.size() > 0) {
                    boolean firstParam = true;
                    Set entrySet = jspForwardParams.entrySet();
                    for (Iterator iter = entrySet.iterator(); iter.hasNext();) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String paramKey = (String) entry.getKey();
                        String paramVal = (String) entry.getValue();
                        if (firstParam) {
                            //add '?' and then attach the parameter
                            jspForwardBuff.append("?" + paramKey + "=" + paramVal + "");
                            firstParam = false;
                        } else {
                            //attach the parameter with '&' prefix 
                            jspForwardBuff.append("&" + paramKey + "=" + paramVal + "");
                        }
                    }
                }
                // Re-reads the UTF-8 bytes of the query as ISO8859-1, so each byte becomes one
                // char. For example, "é" becomes two chars for the bytes C3 and A9.
                String jspForwardURL = austinCtx.getGUIContext().getJSPForwardURL() + new String(jspForwardBuff.toString().getBytes("UTF-8"), "ISO8859-1");
                // Clears the stored URL so that a later request does not forward again.
                austinCtx.getGUIContext().setJSPForwardURL(null);
                // Drops the buffered page so that only the forward target's output is sent.
                out.clear();
                pageContext.forward(jspForwardURL);
                return;
            }
            out.write("\n");
            out.write("\n");
            out.write("\n");
        } catch (Throwable t) {
            // Discards partial output before the error page is rendered, when the writer is
            // buffered.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Delegates to the container's error handling. If the page context was never created,
            // the Throwable is dropped.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            while (!_jspx_iStack.empty()) ((Tag) _jspx_iStack.pop()).release();
            // Returns the page context to the factory. This runs on every path, including the
            // forwards and returns above.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
    /**
     * Set once by the first request. It is not volatile, and the re-check inside the synchronized
     * block is what stops a second init call.
     */
    private static boolean _jspx_inited = false;

    // </editor-fold>
}
