// Stand-in for the product's server core: the workflows and collaboration areas of a company, read
// from the database.
package com.ibm.ccd.workflow.common;

import java.util.List;

import com.ibm.ccd.common.context.DBContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

public class WorkflowMgr {
	private static final String WORKFLOW = "select w.wfl_id, cast(w.wfl_gui as varchar) from twfl_wfl_workflow w";

	private final int companyId;

	public WorkflowMgr(int companyId) {
		this.companyId = companyId;
	}

	/** The company's workflow, or null. */
	public IWorkflow getWorkflowById(int id) {
		return workflow(WORKFLOW + " where w.wfl_company_id = ? and w.wfl_id = ?", id);
	}

	/** The company's workflow, or null. */
	public IWorkflow getWorkflowByName(String name) {
		return workflow(WORKFLOW + " where w.wfl_company_id = ? and w.wfl_name = ?", name);
	}

	/** The company's collaboration area, or null. */
	public ICollaborationArea getCollaborationAreaById(int id) {
		return area("c.cab_id = ?", id);
	}

	/** The company's collaboration area, or null. */
	public ICollaborationArea getCollaborationAreaByName(String name) {
		return area("c.cab_name = ?", name);
	}

	private IWorkflow workflow(String sql, Object key) {
		List<Object[]> rows = db().select(sql, companyId, key);
		return rows.isEmpty() ? null : new Workflow((Integer) rows.get(0)[0], (String) rows.get(0)[1]);
	}

	private ICollaborationArea area(String where, Object key) {
		List<Object[]> rows = db().select("select c.cab_id, w.wfl_id, cast(w.wfl_gui as varchar) from tcol_cab_collab_area c"
				+ " join twfl_wfl_workflow w on w.wfl_id = c.cab_wfl_id where c.cab_company_id = ? and " + where, companyId, key);
		if (rows.isEmpty())
			return null;
		Object[] r = rows.get(0);
		return new CollaborationArea((Integer) r[0], new Workflow((Integer) r[1], (String) r[2]));
	}

	private static DBContext db() {
		return ThreadResource.getResourceForCurrentThread().getDBContext();
	}

	private static final class Workflow implements IWorkflow {
		private final int id;
		private String gui;

		Workflow(int id, String gui) {
			this.id = id;
			this.gui = gui;
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public String getGUIString() {
			return gui;
		}

		@Override
		public void setGUIString(String gui) {
			this.gui = gui;
		}
	}

	private static final class CollaborationArea implements ICollaborationArea {
		private final int id;
		private final IWorkflow workflow;

		CollaborationArea(int id, IWorkflow workflow) {
			this.id = id;
			this.workflow = workflow;
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public IWorkflow getWorkflow() {
			return workflow;
		}
	}
}
