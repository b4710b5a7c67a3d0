// Stand-in for the product's server core: the reports table.
package com.ibm.ccd.common.gendb;

import java.util.List;

import com.ibm.ccd.common.context.DBContext;

public class GenRptRpiReportInstanceTable {
	/** The company's report of that name, or null. */
	public static GenRptRpiReportInstance getByName(DBContext db, int companyId, String name) {
		List<Object[]> rows = db.select("select rpi_id, rpi_script_name, rpi_distribution_id from trpt_rpi_report_instance"
				+ " where rpi_company_id = ? and rpi_name = ?", companyId, name);
		return rows.isEmpty() ? null
				: new GenRptRpiReportInstance(companyId, (Integer) rows.get(0)[0], (String) rows.get(0)[1], name, (Integer) rows.get(0)[2], -1);
	}

	public static void insert(DBContext db, GenRptRpiReportInstance row) {
		db.update("insert into trpt_rpi_report_instance (rpi_id, rpi_company_id, rpi_name, rpi_script_name, rpi_distribution_id)"
				+ " values (?, ?, ?, ?, ?)", db.nextValue("seq_rpi_id"), row.companyId, row.name, row.scriptName, row.distributionId);
	}
}
