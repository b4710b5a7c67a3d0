/*
 * Serves a block of JavaScript that defines a right-click attribute menu (AttrOptions.showMenu)
 * and its menu item types, plus the relEdit and linkEdit picker helpers. _jspService fetches the
 * current AustinContext once, then writes fixed script text. Between those pieces it prints values
 * from the server: localized labels, image markup, popup base URLs from Tools.getURL and the
 * spell_check configuration flag. The browser therefore gets script whose labels, URLs and
 * spell-check item are fixed at request time. Menu items it builds are passed to showMenu and
 * handled by openTrigoPopupWin, which this output does not define.
 */
package js.dalvania;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.jasper.runtime.JspException;

/**
 * A JSP page servlet whose whole response body is the script text written in _jspService; it keeps
 * no per-request state in fields.
 */
public class renderingutils extends HttpJspBase
{

    /**
     * Static one-time flag checked by _jspService so that _jspx_init runs before the first request
     * is served; it is shared by every instance of this class.
     */
    private static boolean _jspx_inited = false;


    /**
     * One-time initialisation hook called under the lock in _jspService; its body does nothing, so
     * the flag only records that the call happened.
     */
    public final void _jspx_init() throws JspException
    {
    }

    /**
     * Writes the script in a fixed order: the menu builder first, then the item constructors and
     * their MenuItem prototypes, then the picker helpers. On any Throwable, buffered output is
     * discarded and the error goes to the page context; the page context is always released in
     * finally.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {

		// These start as null so the catch and finally blocks can tell how far setup got before a
		// failure and skip cleanup for objects that were never created.
		javax.servlet.jsp.JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		javax.servlet.http.HttpSession session = null;
		javax.servlet.jsp.JspWriter out = null;
		javax.servlet.jsp.PageContext _jspx_page_context = null;
		java.util.Stack _jspx_seen_tags = new java.util.Stack();
    
    try {
      // Double check around a lock: the unlocked test avoids taking the lock on every request, and
      // the test inside the lock stops two first requests from both running _jspx_init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      // The content type and UTF-8 charset must be set before the writer is obtained from the page
      // context, so that the localized text printed below is encoded as UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      // Arguments are an empty error page URL, session needed, an 8192-character buffer and
      // autoflush on; the buffer is what lets the catch block clear partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      _jspx_page_context = pageContext;
      javax.servlet.ServletContext application = pageContext.getServletContext();
      javax.servlet.ServletConfig config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      
                  

      out.write("\n\n\n\n\n\n\n");
      out.write('\n');
      out.write('\n');
      out.write("\n\n");
      out.write('\n');
     // The context is fetched once and used for every localized message and image string printed
     // below, so all labels share the caller's locale.
     AustinContext currentContext = AustinContext.getCurrentContext(); 
      // showMenu builds the item array in order: a separator and RunScriptMenuItem only when bURL
      // is truthy, then the help item and a separator. If bDate is set, a DateMenuItem and a
      // separator follow. The three inheritance pushes are commented out inside the emitted
      // script, so their constructors below are defined but never pushed.
      out.write("\n\nfunction AttrOptions()\n{\n}\n\nAttrOptions.showMenu =\nfunction(enID, enContID, enEntID, enEntVer, enInhID, enInhContID, bCat, bContainer, topWidget, exitWidget, uRL, helpSpell,locale, helpURL, toPath, toSrc, toRev, toHelp, toSpell, bURL, bDate, dateName)\n{\n     var m = [];\n//    m.push(new InheritancePathMenuItem(enContID, uRL, toPath, getFrame(\"rightframe\")));\n//    m.push(new InheritanceMenuItem(enEntVer, enInhID, enInhContID, topWidget, exitWidget, bContainer, toSrc, getFrame(\"rightframe\")));\n//    m.push(new ReverseInheritanceMenuItem(enID, enContID, enEntID, bCat, toRev, getFrame(\"rightframe\")));\n    if (bURL)\n    {\n        m.push(new MenuSeparator());\n        m.push(new RunScriptMenuItem(bURL, getFrame(\"rightframe\")));\n    }\n//    m.push(new MenuSeparator());\n    m.push(new HelpLinkMenuItem(helpSpell, helpURL, toHelp, getFrame(\"rightframe\")));\n    m.push(new MenuSeparator());\n    if(bDate){\n        m.push(new DateMenuItem(dateName));\n        m.push(new MenuSeparator());\n    }\n    if(\"");
      // The configuration value is spliced into a quoted string in the browser-side test, so the
      // choice is made per request. For example, a value of true yields if("true"=="true"), which
      // pushes SpellCheckMenuItem, while any other value leaves that item out.
      out.print(Configuration.getValue("spell_check"));
      out.write("\"==\"true\")\n    m.push(new SpellCheckMenuItem(helpSpell, toSpell, getFrame(\"rightframe\")));\n    showMenu(m);\n};\n\nfunction DateMenuItem(dateName)\n{\n    this.dateName = dateName;\n    this.text = \"Show Editor\";\n}\n\nDateMenuItem.prototype = new MenuItem(\"\",\n                                            function () {\n                                                this.invoke();\n                                            });\n\nDateMenuItem.prototype.invoke =\n    function () {\n        var ele = document.getElementById(this.dateName);\n        calPopup = window.createPopup();\n        calPopupDoc = calPopup.document;\n        calPopupDoc.open( \"text/html\", \"replace\" );\n        calPopupDoc.write(\"\"+useThisAsCalContents+\"\");\n        calPopupDoc.close();\n        calPopupBody = calPopupDoc.body;\n        calPopupBody.style.border = '1px solid #cdd6a9';\n        //openTrigoPopupWin(\"/editors/calendar.jsp?dateName=\"+this.dateName,35,25,top,left);\n        openTrigoPopupWin(\"/editors/calendar_opt.html\",35,25,top,left);\n    };\n\n\nfunction InheritancePathMenuItem(enContID, uRL, toPath, frame)\n{\n    this.enContID = enContID;\n    this.uRL = uRL\n    this.toPath = toPath;\n    this.frame = frame;\n    this.disabled = !toPath;\n}\n\nInheritancePathMenuItem.prototype = new MenuItem(\"");
      // The image markup and the localized text, joined by &nbsp;, are printed between JavaScript
      // double quotes and become the label string passed to the MenuItem prototype.
      out.print(currentContext.getImageString(9517, "absmiddle", 0).toString());
      out.write("\" + \"&nbsp;\" + \"");
      out.print(currentContext.getMessage(ResourceList.RENDER_INFO_DISPLAY_INHERIT_PATHS).toString());
      out.write("\",\n                                                    function() {\n                                                        var enContID = this.enContID;\n                                                        var uRL = this.uRL;\n                                                        var base = \"");
      // Base URL for the inheritance-path popup; the emitted handler appends catalog_id and values
      // from the item's stored enContID and uRL.
      out.print(Tools.getURL(81));
      out.write("\";\n                                                        openTrigoPopupWin(base + \"?catalog_id=\"+enContID+\"&values=\"+uRL, 430, 300, 50, 50);\n                                                    });\n\nfunction InheritanceMenuItem(enEntVer, enInhID, enInhContID, topWidget, exitWidget, bContainer, toSrc, frame)\n{\n    this.topWidget = topWidget;\n    this.enInhID = enInhID;\n    this.enEntVer = enEntVer;\n    this.enInhContID = enInhContID;\n    this.exitWidget = exitWidget;\n    this.bContainer = bContainer;\n    this.toSrc = toSrc;\n    this.frame = frame;\n    this.disabled = !toSrc;\n}\n\nInheritanceMenuItem.prototype = new MenuItem(\"");
      out.print(currentContext.getImageString(9518, "absmiddle", 0).toString());
      out.write("\"+ \"&nbsp;\" + \"");
      out.print(currentContext.getMessage(ResourceList.RENDER_INFO_SOURCE_OF_INHERITANCE).toString());
      out.write("\",\n                                                    function() {\n                                                        topWidget = this.topWidget;\n                                                        enInhID = this.enInhID;\n                                                        enEntVer = this.enEntVer;\n                                                        enInhContID = this.enInhContID;\n                                                        exitWidget= this.exitWidget;\n                                                        bContainer = this.bContainer;\n                                                        var base = \"\";\n                                                        if (bContainer)\n                                                        {\n                                                            base = \"");
      // When bContainer is true, the item-editing URL is used with doit=modify_item_in_data_entry
      // and item_id. Otherwise the branch below uses the category-viewing URL with
      // doit=view_category and category_id; both add version, container id and the exitWidget
      // flag.
      out.print(Tools.getURL(129));
      out.write("\";\n                                                            openTrigoPopupWin(base + \"?name=popup_item_\" + topWidget\n                                                                              + \"&bStandAlone=true\"\n                                                                              + \"&doit=modify_item_in_data_entry\"\n                                                                              + \"&item_id=\" + enInhID\n                                                                              + \"&version_id=\" + enEntVer\n                                                                              + \"&catalog_id=\" + enInhContID\n                                                                              + \"&\" + exitWidget + \"=true\", 768, 1024, 0, 0);\n                                                        }\n                                                        else\n                                                        {\n                                                            base = \"");
      out.print(Tools.getURL(130));
      out.write("\";\n                                                            openTrigoPopupWin(base + \"?name=popup_category_\" + topWidget\n                                                                              + \"&bStandAlone=true\"\n                                                                              + \"&doit=view_category\"\n                                                                              + \"&category_id=\" + enInhID\n                                                                              + \"&version_id=\" + enEntVer\n                                                                              + \"&ctr_id=\" + enInhContID\n                                                                              + \"&\" + exitWidget + \"=true\", 768, 1024, 0, 0);\n                                                        }\n                                                    });\n\nfunction ReverseInheritanceMenuItem(enID, enContID, enEntID, bCat, toRev, frame)\n{\n    this.enContID = enContID;\n    this.enID = enID;\n    this.bCat = bCat;\n    this.enEntID = enEntID;\n    this.toRev = toRev;\n    this.frame = frame;\n    this.disabled = !toRev;\n}\n\nReverseInheritanceMenuItem.prototype = new MenuItem(\"");
      out.print(currentContext.getImageString(9519, "absmiddle", 0).toString());
      out.write("\" + \"&nbsp;\" + \"");
      out.print(currentContext.getMessage(ResourceList.RENDER_INFO_INHERITING_DATA).toString());
      out.write("\",\n                                                    function() {\n                                                        var enContID = this.enContID;\n                                                        enID = this.enID;\n                                                        bCat = this.bCat;\n                                                        enEntID = this.enEntID;\n                                                        base = \"");
      // Base URL for the reverse-inheritance popup; entry_type is sent as cat when bCat is truthy
      // and itm otherwise.
      out.print(Tools.getURL(82));
      // HelpLinkMenuItem stays enabled whenever helpURL is not the literal string "null". Only
      // when it is does toHelp decide, so for example helpURL "null" with toHelp false gives a
      // disabled item.
      out.write("\"\n                                                        openTrigoPopupWin(base + \"?container_id=\" + enContID\n                                                                          + \"&node_id=\" + enID\n                                                                          + \"&entry_type=\" + (bCat ? \"cat\" : \"itm\")\n                                                                          + \"&entry_id=\" + enEntID, 430, 300, 50, 50);\n                                                    });\n\nfunction HelpLinkMenuItem(helpSpell, helpURL, toHelp, frame)\n{\n    this.helpURL = helpURL;\n    this.helpSpell = helpSpell;\n    this.toHelp = toHelp;\n    this.frame = frame;\n\n    //WPC00021124\n    //this.disabled = !toHelp;\n    if(helpURL != \"null\")\n    {\n       this.disabled = false;\n    }\n    else\n    {\n      this.disabled = !toHelp;\n    } \n    this.icon = \"");
      // The same image id feeds both the item's icon source here and the label markup printed just
      // below.
      out.print(currentContext.getImageSrc(9520));
      out.write("\";\n}\n\nHelpLinkMenuItem.prototype = new MenuItem(\"");
      out.print(currentContext.getImageString(9520, "absmiddle", 0).toString());
      out.write("\" + \"&nbsp;\" + \"");
      out.print(currentContext.getMessage(ResourceList.RENDER_INFO_HELP_ON_ATTRIBUTE).toString());
      // SpellCheckMenuItem sets its text in the constructor with a fixed image path and the
      // localized label, so its prototype MenuItem is given an empty label.
      out.write("\",\n                                          function() {\n                                              var helpURL = this.helpURL;\n                                              var helpSpell = this.helpSpell;\n                                              getFunctionByName(\"popup_help_text_url\")(\"\"+helpURL+\"\", \"\"+helpSpell+\"\"); return false;\n                                          });\n\n\nfunction SpellCheckMenuItem(helpSpell, toSpell, frame)\n{\n    this.helpSpell = helpSpell;\n    this.toSpell = toSpell;\n    this.frame = frame;\n    this.disabled = !toSpell;\n    this.text = \"<img border=0 src='/images/newlook/spell_check.gif' align='absmiddle'>&nbsp;\" + \"");
      out.print(currentContext.getMessage(ResourceList.RENDER_INFO_SPELL_CHECK).toString());
      // The emitted handler gathers form elements whose name equals helpSpell and whose spell
      // attribute is the string "true". It calls spellCheck only if at least one matched.
      out.write("\";\n}\n\n\nSpellCheckMenuItem.prototype = new MenuItem(\"\",\n                                            function() {\n                                                var elements = getForm().elements;\n                                                var length = elements.length;\n                                                var spellCheckElements = new Array();\n                                                for (var i=0;i < length;i++)\n                                                {\n                                                   if ((elements(i).name == this.helpSpell) && (elements(i).spell == \"true\"))\n                                                   {\n                                                      spellCheckElements.push(elements(i));\n                                                   }\n                                                }\n                                                if (spellCheckElements.length != 0)\n                                                    spellCheck(spellCheckElements); \n                                                    \n                                                return false;\n                                            });\n\nfunction RunScriptMenuItem(bURL, frame)\n{\n    this.frame = frame;\n    this.disabled = !bURL;\n    this.text = \"");
      // RunScriptMenuItem is disabled when bURL is falsy; its invoke sends the stored frame to the
      // custom page with a fixed script_name rather than to bURL.
      out.print(currentContext.getImageString(9522, "absmiddle", 0).toString());
      out.write("\" + \"&nbsp;\" + \"");
      out.print(currentContext.getMessage(ResourceList.RENDER_INFO_DOC_REVIEW).toString());
      // relEdit reads the catalog name from the selected option of the drop-down. With no
      // selection (selectedIndex -1) it shows the localized error instead of opening the picker.
      out.write("\";\n}\n\nRunScriptMenuItem.prototype = new MenuItem(\"\",\n                                            function () {\n                                                this.invoke();\n                                            });\n\nRunScriptMenuItem.prototype.invoke =\n    function () {\n        this.frame.location = \"/utils/custom_page.jsp?script_name=PDF Review\";\n    };\n\n\n// used from relationship browsing (see RelationshipWidget);\nfunction relEdit(id, eleId)\n{\n    var doc = document;\n\n    // the input field for the item key\n    var ele = doc.getElementById(eleId);\n\n    // define callback interface\n    var interface = new Object();\n    interface.onItemSelected = function (pk) {\n        ele.value = pk;\n    };\n\n    // get ctg name from catalog drop down\n    var selCtg = doc.getElementById(id);\n    var ctgName = \"\";\n    if(selCtg.selectedIndex != -1){\n        ctgName = selCtg.options[selCtg.selectedIndex].text;\n\n        var features = \"help:No; resizable: Yes; status: No;dialogHeight:350px;dialogWidth:300px;\";\n\n        var url = '");
      // Both relEdit and linkEdit open this same picker URL, with the catalog name passed through
      // encode_utf8 as ctgName; the picker reports the chosen key through the onItemSelected
      // callback.
      out.print(Tools.getURL(145));
      out.write("?ctgName=' + encode_utf8(ctgName);\n\n        openTrigoPopupWin(url, 400, 350, null, null, features, null, null, null, true, interface, true);\n     }else{\n       alert('");
      // The message is escaped for JavaScript because it is printed inside a single-quoted alert
      // literal.
      out.print(StringUtils.escapeForJS(currentContext.getMessage(ResourceList.CONTENT_ERROR_CATALOG_DELETED_OR_DOES_NOT_EXIST)));
      // linkEdit treats the string 'null' as a missing catalog and shows the error. Its callback
      // also fires onchange on the key field, so listeners see the picked value, which relEdit's
      // callback does not do.
      out.write("');\n     }\n}\n\n// used from the browse button of a link attribute (see LinkWidget);\nfunction linkEdit(ctgName, eleId)\n{\n    var doc = document;\n\n    // the input field for the item key\n    var ele = doc.getElementById(eleId);\n\n    // define callback interface\n    var interface = new Object();\n    interface.onItemSelected = function (pk) {\n        ele.value = pk;\n        ele.fireEvent(\"onchange\");\n    };\n\n    var features = \"help:No; resizable: Yes; status: No;dialogHeight:350px;dialogWidth:300px;\";\n    if(ctgName == 'null'){\n      alert('");
      out.print(StringUtils.escapeForJS(currentContext.getMessage(ResourceList.CONTENT_ERROR_CATALOG_DELETED_OR_DOES_NOT_EXIST)));
      out.write("');\n    }else{\n      var url = '");
      out.print(Tools.getURL(145));
      out.write("?ctgName=' + encode_utf8(ctgName);\n\n      openTrigoPopupWin(url, 400, 350, null, null, features, null, null, null, true, interface, true);\n\n    }\n}\n");
    } catch (Throwable t) {
    	// Clearing the buffer drops any half-written script, so the error page does not follow
    	// partial output; it is skipped when the writer was never created or is unbuffered.
    	if (out != null && out.getBufferSize() != 0)
    		out.clearBuffer();
    	if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      while (!_jspx_seen_tags.empty()) ((javax.servlet.jsp.tagext.Tag) _jspx_seen_tags.pop()).release();
      // Returns the page context to the factory on both the normal and the error path; it is
      // skipped if the factory lookup itself never ran.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
