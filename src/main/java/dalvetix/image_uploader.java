/*
 * Serves a popup page that takes a JPG or GIF image, either downloaded from an http, https or ftp
 * URL or sent as a multipart file, and moves it into the current company's file directory. Each
 * request first binds the request to the current AustinContext and forwards to a login page if the
 * session is invalid. It then checks the page's view permission, merges query and multipart
 * parameters, runs the upload when doit is "upload", and renders the form and the result message.
 * Client script hands the stored file name back to a form field in the opener window. A final
 * block closes the perf log and the DB transaction, and may forward to a URL stored in the GUI
 * context.
 */
package dalvetix;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.MultipartRequest;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLEncoder;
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
 * Each call to _jspService builds one complete page, so all per-request state lives in local
 * variables; only the static fields below are shared across requests.
 */
public class image_uploader extends HttpJspBase {

    /**
     * This id selects the page URL, page id, Austin-only flag and scroller passed to the context
     * and to Tools. It is static and not final, so every request reads the same value.
     */
    static int subMenu = 167;

    static final String cvsHeader = "$Header: //depot/dev/wpc/releases/6_0_0/FP003/public_html/dalvetix/image_uploader.jsp#1 $";
    static final String cvsTagName = "$Name:  $";

    /**
     * Runs _jspx_init at most once per class; the check at 67 is repeated inside the synchronized
     * block so two concurrent first requests cannot both run it.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;


        Stack tagHandlerStack = new Stack();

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
            // The content type is set again at 110 with Const.CHARSET_VALUE. That later call is
            // the one the response keeps.
            response.setContentType("text/html;charset=ISO-8859-1");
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
out.write("\n\n");
out.write("\n");
out.write("\n");
out.write("\n");
out.write("\n\n\n");
out.write("\n\n");
out.write("\n");
out.write("\n\n\n\n");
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
response.setContentType("text/html; charset=" + Const.CHARSET_VALUE) ;

out.write("\n\n");
out.write("\n\n");


	/*
	*
	* Calling setRequestCtxToCurrent
	* and initializing the current context
	*/
	HTTPUtils.setRequestCtxToCurrent(request);
	// The context must be bound to this request before it is read here, because every later
	// locale, security and message lookup goes through it.
	AustinContext context = AustinContext.getCurrentContext();

	
out.write("\n\n<html ");
 // Bidi locales get dir="RTL" on the html element so the page lays out right to left.
 if (LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale())) {
                        
out.write(" dir=\"RTL\" ");
 } 
out.write(">\n");


	boolean show_profile = true;
	// initialize context from request
	
String trigo_login = StringUtils.checkString( 
request.getParameter( 
"trigo_login" ), null 
); 

// Only a request carrying a trigo_login parameter re-initializes the context from the request;
// other requests keep the context already bound.
if ( null != trigo_login ) 

{ 
context.initializeContextFromRequest( 
request 
); 

}
	// With subMenu at its initial 167, the return URL is stored only when trigo_login is present.
	// Otherwise a null forward URL is stored. The buffer is cleared so the forward to the login
	// page sends none of the markup written so far.
	if ( ! context.getSecurityContext().isValid()) {

		
String before_login_url = null ; 

if ( 
subMenu == 298 || null != trigo_login ) 
{ 

before_login_url = 
request.getRequestURI() + "?" + request.getQueryString() ; 


}
 
context.getGUIContext().setJSPForwardURL( 
before_login_url 
); 
out.write("\n");
 out.clear();
			pageContext.forward(Tools.getURL(262) + 
			"" 
);
		return;
	}// end if

try {
		// The perf log is reset and a "Page::" section is opened here; the finally block at 549
		// closes the same section with the same key.
		FuzaoThread.registerJSP(context.getPageURL(subMenu));
		ThreadResource.getResourceForCurrentThread().getPerfLog().reset();
		ThreadResource.getResourceForCurrentThread().getPerfLog().begin("Page::" + context.getPageURL(subMenu));

		/* security */
		int objAction = ObjectActionInfo.getObjectActionId(context.getPageId(subMenu) + "__view");
		// Denied view access can still run the page in two ways: action names that are exactly the
		// enterprise page or end in PANE__view or SERVER__view, and the fixed list of subMenu ids
		// at 192.
		boolean run_page = context.getSecurityContext().hasAccess(objAction);

		// special cases
		if (ObjectActionInfo.getObjectActionName(objAction).equals("PAGE_OBJ_TRIGO_ENTERPRISE__view")
			|| ObjectActionInfo.getObjectActionName(objAction).endsWith("PANE__view")
			|| ObjectActionInfo.getObjectActionName(objAction).endsWith("SERVER__view")) {
			run_page = true;
		}
		boolean reject_permission = true;
		// pages that are shown without the view permission
		if (run_page || subMenu == 87 || subMenu == 263 || subMenu == 213 ||
			subMenu == 323 ||
			subMenu == 278 ||
			subMenu == 263) {
			reject_permission = false;
		}
		boolean reject_austin = context.getPageAustinOnlyFlag(subMenu) && !context.isAustin();

		// Pages whose id starts with "HELP_" are exempt from both checks. For any other page, a
		// permission or Austin-only rejection marks the context invalid and forwards away before
		// any output is kept.
		if ((reject_permission || reject_austin) && context.getPageId(subMenu).indexOf("HELP_") != 0) {
			context.setValid(false);
			out.clear();
			pageContext.forward(Tools.getURL(87));
			return;
		}

		context.getGUIContext().setCurrentSubMenu(subMenu);
		context.getCompanyId();
		
out.write("\n\n");
out.write("\n");
out.write("\n<script src=\"/js/includefiles/js/tools_js_include.jsp\"></script>\n\n<html ");
 if (LocaleUtils.isBidiRegion(context.getLocaleContext().getLocale())) {
                        
out.write(" dir=\"RTL\" ");
 } 
out.write(">\n<head>\n<title>Catalog Manager</title>\n");
out.print(UtilBean.getHeadFont());
out.write("\n<script src=\"/js/tools.js\"></script>\n");
out.print(context.getGUIContext().getLook().getStyleSheet());
out.write("\n");
out.print(UtilBean.getAppFont());
out.write("\n</head>\n<body bgcolor=\"");
out.print(context.getGUIContext().getLook().getMainCellBackGround());
out.write("\">\n\n");


String errorMessage = "";
		String contentType = null;
		String context_type_header = request.getHeader("Content-Type");
		String context_type_of_object = request.getContentType();

		// Picks a content type from the raw header and from getContentType. If only one is
		// present, that one is used. If both are, the longer wins, so "multipart/form-data;
		// boundary=x" beats "multipart/form-data". If neither is present, it stays null and no
		// multipart parsing happens.
		if (context_type_header == null && context_type_of_object != null) {
			contentType = context_type_of_object;
		}
		else if (context_type_of_object == null && context_type_header != null) {
			contentType = context_type_header;
		}
		else if (context_type_header != null && context_type_of_object != null) {
			contentType = context_type_header.length() > context_type_of_object.length() ? context_type_header : context_type_of_object;
		}

		ButtonList bList = new ButtonList();
		MultipartRequest multi = null;

		String url = "";
		String upload_type = "";
		boolean good = false;
		String doit = "";
		// Query-string values are read first. Each field still empty after this is filled from the
		// multipart body at 274-293, so a non-empty query value always wins over a form field of
		// the same name.
		String localFile = StringUtils.checkString(request.getParameter("localFile"), "");
		url = StringUtils.checkString(request.getParameter("url"), "");
		upload_type = StringUtils.checkString(request.getParameter("upload_type"), "");
		doit = StringUtils.checkString(request.getParameter("doit"), "");
		String subdir = StringUtils.checkString(request.getParameter("subdir"), "");
		String type = StringUtils.checkString(request.getParameter("file_type"), "");
		int supplier_id = context.getCompanyId();

		String temp_image_dir = Configuration.getValue("tmp_dir");

		/* popup handle */
		String form_element_handle = StringUtils.checkString(request.getParameter("form_element_handle"), "");

		String temp_file_name = null;
		String orig_file_name = "";

		try {

			/* first take care of posting that has associated with it
			the uploaded data */
			if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {

				// Parsing the multipart body writes uploaded files under tmp_dir. The File objects
				// returned by multi.getFile later point into that directory.
				multi = new MultipartRequest(request, temp_image_dir, true);

				if ("".equals(localFile)) {
					localFile = StringUtils.checkString(multi.getParameter("localFile"), "");
				}
				if ("".equals(url)) {
					url = StringUtils.checkString(multi.getParameter("url"), "");
				}
				if ("".equals(upload_type)) {
					upload_type = StringUtils.checkString(multi.getParameter("upload_type"), "");
				}
				if ("".equals(doit)) {
					doit = StringUtils.checkString(multi.getParameter("doit"), "");
				}
				if ("".equals(form_element_handle)) {
					form_element_handle = StringUtils.checkString(multi.getParameter("form_element_handle"), "");
				}
				if ("".equals(subdir)) {
					subdir = StringUtils.checkString(multi.getParameter("subdir"), "");
				}
				if ("".equals(type)) {
					type = StringUtils.checkString(multi.getParameter("file_type"), "");
				}

			}

			if ("upload".equals(doit)) {
				good = false;
				// The generic upload error is preset so any path below that leaves good false
				// without a specific message still reports something. One example is a multipart
				// request whose file control yields no File.
				errorMessage = context.getMessage(ResourceList.CONNECTIVITY_INFO_ERROR_WITH_UPLOAD).toString();

				if ("url".equals(upload_type)) {
					if (null == url || url.equals("")) {
                        good = false;
						errorMessage = context.getMessage(ResourceList.CONNECTIVITY_INFO_EMPTY_URL).toString();
						orig_file_name = "";
					}
					else {
						// The file name is the last path segment of the URL. Only its final four
						// characters are compared to .JPG or .GIF, case-insensitively. A name
						// shorter than four characters makes substring throw, which the catch at
						// 326 reports as an invalid URL.
						orig_file_name = StringUtils.getNameFromPath(url);

						if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("ftp://")) {
							try {
								/* check file extension */
								String postfix = orig_file_name.substring(orig_file_name.length() - 4);
								if (postfix.equalsIgnoreCase(".JPG") || postfix.equalsIgnoreCase(".GIF")) {
									// The download goes to a fresh temporary name built from the
									// image_file_${n}.tmp pattern in tmp_dir. Success sets good
									// and temp_file_name, which the move step at 377 needs.
									temp_file_name = FileUtils.getUniqueFileName(temp_image_dir + "image_file_${n}.tmp");
									FileUtils.downloadFile(new URL(url), temp_file_name);
									good = true;
								}
								else {
									good = false;
									errorMessage = context.getMessage(ResourceList.CONNECTIVITY_INFO_UNSUPPORTED_IMAGE_TYPE_SPECIFIED_IN_URL);
									orig_file_name = "";
								}
							}
							catch (Exception ex) {
								good = false;
								errorMessage = context.getMessage(ResourceList.CONNECTIVITY_INFO_INVALID_URL).toString();
								orig_file_name = "";
							}
						}
						else {
							good = false;
							errorMessage = context.getMessage(ResourceList.CONNECTIVITY_INFO_UNSUPPORTED_URL_PROVIDED);
							orig_file_name = "";
						}
					}
				}
				else if ("file".equals(upload_type)) {
                    if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
						// Only the first file control in the multipart body is examined;
						// orig_file_name comes from the browser-supplied display name, not from
						// the temporary file.
						String controlname = (String) multi.getFileNames().nextElement();
						if (null != controlname && !controlname.equals("")) {
							orig_file_name = multi.getDisplayFileName(controlname);

							if (null != orig_file_name && !"".equals(orig_file_name)) {
								if (null != multi.getFile(controlname)) {
									File theFile = multi.getFile(controlname);
									// A zero-length upload is reported as a local file that does
									// not exist.
									if (theFile.length() == 0) {
										good = false;
										errorMessage = context.getMessage(ResourceList.CONNECTIVITY_INFO_LOCAL_FILE_NOT_EXIST).toString();
										orig_file_name = "";
									} else {
										// When the name check fails for the listed characters, the
										// error message lists those same characters.
										if (!StringUtils.checkValidChars(orig_file_name, "!@$%^&()=+")) {
											good = false;
											errorMessage = context.getMessage(ResourceList.ELEMENT_INFO_NAME_CANNOT_CONTAIN_CHARACTER, new Object[]{"!@$%^&()=+"});
											orig_file_name = "";
										} else if (!orig_file_name.regionMatches(true, orig_file_name.length() - 4, ".JPG", 0, 4) && !orig_file_name.regionMatches(true, orig_file_name.length() - 4, ".GIF", 0, 4)) {
											good = false;
											errorMessage = context.getMessage(ResourceList.CONTENT_ERROR_FILE_TYPE_MUST_BE, new Object[]{".jpg or .gif"});
											orig_file_name = "";
										} else {
											good = true;
											// For file uploads the temporary file created by
											// MultipartRequest becomes the source of the move; no
											// extra copy is made.
											temp_file_name = theFile.getPath();
										}
									}
								}										
							} else {
								good = false;
								errorMessage = context.getMessage(ResourceList.CONNECTIVITY_INFO_EMPTY_FILENAME).toString();
								orig_file_name = "";
							}
						}

					}
				}

				if (good && null != temp_file_name) {
					if ("image".equals(type) && null != orig_file_name) {
					}

                    // One trailing slash is dropped from subdir before the company directory is
                    // resolved, so "logos/" and "logos" give the same directory.
                    if (!"".equals(subdir) && subdir.endsWith("/")) {
                        subdir = subdir.substring(0, subdir.length()-1);
                    }

					String new_dir = FileUtils.getDirOffSupplierBase(supplier_id, subdir);

					// When allow_multiple_files_with_same_name is "true", each upload goes into a
					// new directory named by the current time in milliseconds. For example,
					// 1700000000000 gives new_dir + "1700000000000/", so equal names do not
					// overwrite each other.
					boolean allowMultiple = Configuration.getValue("allow_multiple_files_with_same_name", "false").equals("true");

					long internal_dir_id = 0;
					if (allowMultiple){
						internal_dir_id = System.currentTimeMillis();
						new_dir += (internal_dir_id + "/");
                		new File(new_dir).mkdir();
					}

                    File i_file = new File(temp_file_name);
					// The target name is URL-encoded as UTF-8, so "my photo.jpg" is stored as
					// "my+photo.jpg". orig_file_name itself stays unencoded for the message and
					// for the opener.
					File o_file = new File(new_dir + URLEncoder.encode(orig_file_name, "UTF8"));

					good = i_file.renameTo(o_file);

					// With multiple files allowed, the name handed back gains the directory
					// prefix, for example "1700000000000/logo.gif", so the opener receives a path
					// relative to new_dir's parent.
					if (allowMultiple)
						orig_file_name = internal_dir_id + "/" + orig_file_name;

					// If renameTo fails, for example across file systems, FileUtils.moveFile is
					// tried. The upload counts as good only when it reports a size above zero.
					if (!good){
						long filezize = FileUtils.moveFile( i_file.getPath(), o_file.getPath());
						good = (filezize > 0) ? true : false;
					}
				}

			    if (good) {
    		        
out.println(UtilBean.showResult(context.getMessage(ResourceList.CONNECTIVITY_INFO_IMAGE_UPLOADED, new Object[]{orig_file_name})));
			    } else {
		            
// A failed upload shows the specific error followed by the try-again text, and clears the name so
// the populate button returns nothing.
out.println(UtilBean.showResult(errorMessage + context.getMessage(ResourceList.CONNECTIVITY_INFO_TRY_AGAIN).toString()));
						orig_file_name = "";
				}
			}
	    } catch (AustinException ex) {
    		        
// An AustinException anywhere in parsing or processing shows only the generic upload error. Other
// exceptions reach the page-level handler at 519.
out.println(UtilBean.showResult(context.getMessage(ResourceList.CONNECTIVITY_INFO_ERROR_WITH_UPLOAD).toString()));
				orig_file_name = "";
	        }


// On submit the client copies the chosen path into localFile and sets upload_type from the
// selected radio. A "file" upload is submitted only when the path has a drive letter, like
// "C:\\img.gif", or starts with a backslash. Otherwise the script alerts and resets the form.
out.write("\n<script language='JavaScript'>\n\nfunction isHere()\n{\n    if (opener == null || opener.closed)\n    {\n        return false;\n    }\n    return true;\n}\n\nfunction check_upload_file_form()\n{\n    var f = document.upload_file_form;\n    f.localFile.value = f.file.value;\n    var sel_radio = get_selected_radio(f.radio_type_id);\n    f.upload_type.value = sel_radio.value;\n    var ffile = f.file.value;\n    if (f.upload_type.value == \"file\")\n    {\n        if ((ffile.indexOf(\":\\\\\") == 1) | (ffile.indexOf(\"\\\\\") == 0))\n        {\n            f.submit();\n            return true;\n        }\n        else\n        {\n            alert(\"");
out.print(StringUtils.escapeForJS(context.getJavaScriptMessage(ResourceList.CONNECTIVITY_INFO_LOCAL_FILE_NOT_EXIST)
+ context.getJavaScriptMessage(ResourceList.CONNECTIVITY_INFO_TRY_AGAIN)));
out.write("\");\n            f.reset();\n        }\n    }\n    else\n    {\n        f.submit();\n        return true;\n    }\n}\n\nfunction returnToParent(image_name)\n{\n    if (!isHere())\n    {\n        alert(\"Source window closed. Operation canceled\");\n    }\n    else\n    {\n        ");
// When a handle was passed in, returnToParent writes the name into opener.<handle>.value and fires
// its onchange. With no handle it only closes the popup.
out.print(
				form_element_handle.equals("") ? "" :
					("if (image_name != '') opener." + form_element_handle + ".value = image_name; opener." + form_element_handle + ".fireEvent(\"onchange\");"));
out.write("\n        self.close();\n    }\n}\n\nfunction returnValueToParent()\n{\n");
 if (StringUtils.escapeForJS(orig_file_name).equals("") && StringUtils.escapeForJS(orig_file_name).equals(null)) { 
out.write("\nreturnToParent(\"");
out.print(StringUtils.escapeForJS(""));
out.write("\");\nreturn false;\n");
 } else { 
out.write("\n    returnToParent(\"");
// The last stored name, or "" after a failure, is escaped for a JavaScript string and becomes the
// value sent by the populate button.
out.print(StringUtils.escapeForJS(StringUtils.checkString(orig_file_name, "")));
out.write("\");\n    return false;\n");
 } 
out.write("\n}\n</script>\n\n");
out.print(context.getGUIContext().getLook().startParagraph(subMenu, context.getMessage(ResourceList.CONTENT_INFO_UPLOAD_IMAGE).toString(), -1));
out.write("\n\n<form method=post name=\"upload_file_form\" action=\"");
// The form posts back to this same page as multipart/form-data, so a submission comes back through
// the parsing at 270 with doit="upload".
out.print(Tools.getURL(subMenu));
out.write("\" enctype='multipart/form-data'>\n\n   <table border=0>\n      <tr>\n         <td colspan=2><b>");
out.print(context.getMessage(ResourceList.CONTENT_INFO_SELECT_UPLOAD_METHOD).toString());
out.write("</b></td>\n      </tr>\n      <tr>\n         <td><input type=radio name=radio_type_id ");
// The URL radio is preselected on a first visit, when upload_type is empty, as well as after a URL
// upload.
out.print(upload_type.equals("url") || upload_type.equals("") ? "checked" : "");
				out.write(" value='url'>\n             <b>");
out.print(context.getMessage(ResourceList.CONNECTIVITY_INFO_DISTRIBUTION_URL).toString());
out.write("</b> </td><td><input type=text size=60 name=url value=\"");
out.print(StringUtils.escapeForHTML(url));
out.write("\">\n         </td>\n      </tr>\n      <tr>\n         <td><input id='radio_local_file' type=radio name=radio_type_id ");
out.print(upload_type.equals("file") ? "checked" : "");
out.write(" value='file'>\n             <b>");
out.print(context.getMessage(ResourceList.CONTENT_INFO_LOCALE_FILE).toString());
out.write("</b> </td><td>\r\n\t\t\t");

				// These offsets, in em, place a transparent real file input over a read-only text
				// box and a button. For example, with width 37.3 the text box is 30.8em wide and
				// the button starts at 31.3em.
				double originaltextbox_top = -0.75;
				double originaltextbox_width = 37.3;
			
out.write("\r\n \t       \t");
out.write("\r\n\r\n<style type=\"text/css\"> \r\n\t.fakediv\r\n\t{\r\n\t\tposition:relative;\r\n\t\tfont-size:8px;\r\n\t\tfont-weight:normal;\r\n\t} \r\n\t\r\n\t.origfile\r\n\t{\r\n\t\tposition:absolute;\r\n\t\tleft:0.2em;\r\n\t\ttop:");
out.print(originaltextbox_top);
out.write("em;\r\n\t\twidth:");
out.print(originaltextbox_width);
out.write("em;\r\n\t\tfilter:alpha(opacity:0);\r\n\t\topacity:0;\r\n\t\tz-index:2;\r\n\t} \r\n\t\r\n\t.fakefile\r\n\t{\r\n\t\tposition:absolute;\r\n\t\tleft:0.2em;\r\n\t\ttop:");
out.print(originaltextbox_top);
out.write("em;\r\n\t\twidth:");
out.print(originaltextbox_width - 6.5);
out.write("em;\r\n\t\tborder: #666666 0.5px; \r\n\t\tborder-style: solid; \r\n\t\tborder-top-width: thin; \r\n\t\tborder-left-width: thin;\r\n\t\tz-index:3;\r\n\t} \r\n\t\r\n\t.fakebutton\r\n\t{\r\n\t\tposition:absolute;\r\n\t\tleft:");
out.print(originaltextbox_width - 6.0);
out.write("em;\r\n\t\ttop:");
out.print(originaltextbox_top);
out.write("em;\r\n\t\tcursor:pointer;\r\n\t\twidth:6em;\r\n\t\tz-index:1;\r\n\t} \r\n</style>\r\n\r\n<script type=\"text/javascript\">\r\n\t\r\n\tfunction handleFileSelection()\r\n\t{\r\n\t\tdocument.getElementById('faketextbox').value = document.getElementById('originaltextbox').value;\r\n\t}\r\n\r\n</script>\r\n");
out.write(" \r\n \t       \t<div class=\"fakediv\" >\r\n\t\t\t\t<input class=\"origfile\" type=\"file\" name='file' id=\"originaltextbox\" onchange=\"handleFileSelection();\" onclick='document.getElementById(\"radio_local_file\").checked=true; return true' />\r\n\t\t\t\t<input class=\"fakefile\" type=\"text\" id=\"faketextbox\" readonly=\"true\" onclick='document.getElementById(\"radio_local_file\").checked=true; return true' />\r\n\t\t\t\t<input class=\"fakebutton\" type=\"button\" name=\"fakebutton\" value=\"");
out.print(context.getMessage(ResourceList.CONNECTIVITY_INFO_BROWSE).toString());
// The hidden doit field makes every submit of this form an upload request; upload_type starts
// empty and is filled by check_upload_file_form.
out.write("\" />\r\n\t\t\t</div>\n         </td>\n      </tr>\n   </table>\n   <input type=hidden name=doit value='upload'>\n   <input type=hidden name=upload_type value=''>\n   <input type=hidden name=localFile value='");
// These values are written into single-quoted attributes, so each single quote is replaced by
// &#x27; to keep the attribute from ending early.
out.print(StringUtils.replaceString(localFile, "'", "&#x27;"));
out.write("'>\n   <input type=hidden name=form_element_handle value='");
out.print(StringUtils.replaceString(form_element_handle, "'", "&#x27;"));
out.write("'>\n   <input type=hidden name=subdir value='");
out.print(StringUtils.replaceString(subdir, "'", "&#x27;"));
out.write("'>\n   <input type=hidden name=file_type value='");
out.print(StringUtils.replaceString(type, "'", "&#x27;"));
out.write("'>\n   ");
out.print(UtilBean.getSubmitButtonJS(context.getMap(7864), "onclick='check_upload_file_form(); return false'", true));
out.write("\n\n</form>\n\n");
out.print(context.getGUIContext().getLook().endParagraph());
out.write("\n\n");

	// Both buttons go into bList, which is passed to the scroller at 501 and also printed on its
	// own at 503.
	bList.addButton(UtilBean.getSubmitButtonJS(context.getMap(7879), 
	context.getMessage(ResourceList.CONTENT_INFO_POPULATE_THE_LAST_IMAGE_UPLOADED).toString(), "onClick='returnValueToParent()'", true, null));

	bList.addButton(UtilBean.getSubmitButtonJS(context.getMap(2129), 
	context.getMessage(ResourceList.CONTENT_INFO_CLOSE_WITHOUT_POPULATING_PARENT_WINDOW).toString(), "onClick='returnToParent(\"\");return false;'", true, null));

out.write("\n\n");
out.println(context.getGUIContext().getLook().getScroller(subMenu, bList));
out.write("\n\n");
out.print(bList);
out.write("\n\n</body>\n");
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
catch (Throwable e) {
	// The default error output is a script that sends the top window to another page with the
	// user's locale setting. When exception_visible is "true" and the context is Austin, the stack
	// trace is shown instead.
	String command = "<script language=\"JavaScript\">\n" +
		"top.document.location.href = \"" + Tools.getURL(71) +
		"?locale=" + StringUtils.checkString(context.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE"), "") + "\"\n" +
		"</script>\n";
	try {
		// Only exceptions that are not AustinException are logged here. Any failure while building
		// the error output is swallowed, and the finally still prints the command.
		if (!(e instanceof AustinException)) {
			Logger.getLogger("jsp.footer").error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, 
				new Object[]{"Not an AustinException"}), e);
		}
		String exceptionVisiblity = Configuration.getValue("exception_visible", "");
		if ("true".equals(exceptionVisiblity) && context.isAustin()) {
			CharArrayWriter charWriter = new CharArrayWriter(1000);
			PrintWriter writer = new PrintWriter(charWriter);
			e.printStackTrace(writer);
			command = UtilBean.showError(charWriter.toString());
			writer.close();
		}
		
	} catch (Throwable exception) {
	} finally {
		
out.println(command);
	}
}
finally{


	try {
		// The DB context is cleaned before the perf log section is closed, then switched to a
		// transaction so the perf log dump can be committed at 567 or rolled back at 570.
		ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
        ThreadResource.getResourceForCurrentThread().getPerfLog().end("Page::" + context.getPageURL(subMenu));
		ThreadResource.getResourceForCurrentThread().getDBContext().useTransaction();

		int profile_id = ThreadResource.getResourceForCurrentThread().getPerfLog().dump();
		try {
			// The profile link appears only when the session holds PERF_POPUP and show_profile is
			// still true; a failure here is only logged.
			if ((null != context.getSessionContext().getFromSession("PERF_POPUP")) && show_profile == true) {
				// show profile info on the screen			
				String perf_url = Tools.getURL(218) + "?profile_id=" + profile_id;
				String perf_button = UtilBean.getSubmitButtonJS("<b><u> Page Profile </u></b>", 
					"onClick=\"openTrigoPopupWin('" + perf_url + "'); return false;\"", false, null);
				 
out.println(UtilBean.showResult("Profile info for " + profile_id + " ready at " + perf_button));
			}
		}
		catch (Throwable exp) {
			Logger.getLogger("jsp.footer").error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, 
				new Object[]{"Could not display popup"}), exp);
		} 
		ThreadResource.getResourceForCurrentThread().getDBContext().commit();
	}
	catch (Throwable e) {
		ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
		e.printStackTrace();
		Logger.getLogger("jsp.footer").error(context.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION_PARAM_1, 
			new Object[]{"Performance: rollback"}), e);
	} 
	finally{
		// Cleanup runs whether the commit or the rollback path was taken, and the thread is
		// unregistered after it.
		ThreadResource.getResourceForCurrentThread().getDBContext().cleanUp();
	}
	FuzaoThread.unregisterThread();

} 

/* forward to the URL set during the page, with its parameters */
if (null != context && null != context.getGUIContext() && context.getGUIContext().isJSPForwardSet()) {
	// Stored forward parameters are joined with "?" before the first pair and "&" before the rest,
	// for example "?a=1&b=2". Keys and values are appended as they are, without encoding.
	java.lang.StringBuffer params = new java.lang.StringBuffer("");
	HashMap map = context.getGUIContext().getJSPForwardParams();
	if ( null != map && map.size() > 0) {
		java.util.Iterator iter = map.entrySet().iterator();
		int i = 0;
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			java.lang.String key = (java.lang.String) entry.getKey();
			java.lang.String val = (java.lang.String) entry.getValue();
			if (i == 0) {
				params.append("?" + key + "=" + val + "");
			}
			else {
				params.append("&" + key + "=" + val + "");
			}
			i++;
		}
	}
	// The parameter string is turned into UTF-8 bytes and read back as ISO8859-1 before being
	// appended. The stored URL is cleared so it is used only once.
	java.lang.String forward_url = context.getGUIContext().getJSPForwardURL() + 
		new java.lang.String(params.toString().getBytes("UTF-8"), "ISO8859-1");
	context.getGUIContext().setJSPForwardURL(null);

 out.clear();
				pageContext.forward(forward_url);
		return;
}
out.write("\n");
out.write("\n");
out.write("\n</html>\n\n");

} catch (Throwable t) {
  // Any Throwable not handled above clears buffered output and goes to the container's page
  // exception handling. The finally releases tag handlers and the page context on every path.
  if (out != null && out.getBufferSize() != 0)
    out.clearBuffer();
  if (pageContext != null) pageContext.handlePageException(t);
} finally {
  while (!tagHandlerStack.empty()) ((Tag)tagHandlerStack.pop()).release();
  if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
}
  }
}
