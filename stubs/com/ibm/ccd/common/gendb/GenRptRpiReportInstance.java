// Stand-in for the product's server core: one row of the reports table, a report definition of a
// company: the script that makes the report, the report's name (its input-parameters document)
// and where it is distributed.
package com.ibm.ccd.common.gendb;

public class GenRptRpiReportInstance {
	final int companyId;
	final String scriptName;
	final String name;
	final int distributionId;

	/** A report; the id and the schedule are -1 for one not stored yet. */
	public GenRptRpiReportInstance(int companyId, int id, String scriptName, String name, int distributionId, int scheduleId) {
		this.companyId = companyId;
		this.scriptName = scriptName;
		this.name = name;
		this.distributionId = distributionId;
	}
}
