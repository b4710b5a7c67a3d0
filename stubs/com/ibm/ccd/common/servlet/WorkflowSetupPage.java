// Stand-in for the workflow setup page of the wider product (270, /product/workflow_setup.jsp): served
// like the other pages of the wider product, and, given wfl_id, it puts that workflow of the company
// into the session under "workflow", where the workflow diagram editor (272) reads it, and offers the
// link that opens the editor on it.
package com.ibm.ccd.common.servlet;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

public class WorkflowSetupPage extends ProductPage {
	private static final int EDITOR = 272;

	@Override
	protected void writeContent(Tools.Page page, HttpServletRequest request, AustinContext ctx, PrintWriter out) {
		IWorkflow wfl = ctx.getWorkflowMgr().getWorkflowById(StringUtils.checkInt(request.getParameter("wfl_id"), -1));
		if (wfl == null)
			return;
		ctx.getSessionContext().saveIntoSession("workflow", wfl);
		out.println("<p><a href=\"" + Tools.getURL(EDITOR) + "?doit=edit_wfl\" target=\"_blank\">" + Tools.displayTitle(EDITOR) + "</a></p>");
	}
}
