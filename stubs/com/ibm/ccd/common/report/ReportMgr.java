// Stand-in for the product's server core: the report definitions of a company, in the database.
package com.ibm.ccd.common.report;

import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstance;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstanceTable;

public class ReportMgr {
	private final int companyId;

	public ReportMgr(int companyId) {
		this.companyId = companyId;
	}

	/** The company's report of that name, or null. */
	public GenRptRpiReportInstance getReportByName(String name) {
		return GenRptRpiReportInstanceTable.getByName(ThreadResource.getResourceForCurrentThread().getDBContext(), companyId, name);
	}

	/** The report to store. */
	public Report buildReport(GenRptRpiReportInstance row) {
		return new Report(row);
	}

	/** A report built from its row. */
	public static final class Report {
		private final GenRptRpiReportInstance row;

		Report(GenRptRpiReportInstance row) {
			this.row = row;
		}

		public void insert() {
			GenRptRpiReportInstanceTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(), row);
		}
	}
}
