// Stand-in for the product's server core: the scripts behind the workflow diagram pages.
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

public class WorkflowGuiUtils {
	/**
	 * The script that defines define_steps(), which fills the array wfl_steps with the workflow's
	 * steps in their order, each with the id of its cell in the diagram (step_N) and its name.
	 */
	public static String getInitStepsFunction(IWorkflow wfl) {
		StringBuilder b = new StringBuilder("var wfl_steps = new Array();\nfunction define_steps()\n{\n  wfl_steps = new Array();\n");
		for (Object[] step : ThreadResource.getResourceForCurrentThread().getDBContext().select(
				"select wst_id, wst_name from twfl_wst_workflow_step where wst_wfl_id = ? order by wst_id", wfl.getId()))
			b.append("  wfl_steps[wfl_steps.length] = { id: \"step_").append(step[0]).append("\", name: \"")
					.append(StringUtils.escapeForJS((String) step[1])).append("\" };\n");
		return b.append("}\n").toString();
	}

	/** The script that defines define_steps() for the steps of the collaboration area's workflow. */
	public static String getInitStepsFunction(ICollaborationArea ca) {
		return getInitStepsFunction(ca.getWorkflow());
	}
}
