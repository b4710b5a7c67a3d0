// Stand-in for the product's server core: the data sources table.
package com.ibm.ccd.common.gendb;

import java.util.List;

import com.ibm.ccd.common.context.DBContext;

public class GenCtgDsoDataSourceTable {
	/** The company's data sources, the staging area's too. */
	public static GenCtgDsoDataSource[] getDataSourcesList(DBContext db, int companyId) {
		List<Object[]> rows = db.select("select dso_id, dso_name, dso_protocol_id from tctg_dso_data_source where dso_company_id = ?"
				+ " order by dso_id", companyId);
		GenCtgDsoDataSource[] sources = new GenCtgDsoDataSource[rows.size()];
		for (int i = 0; i < sources.length; i++) {
			Object[] r = rows.get(i);
			GenCtgDsoDataSource s = sources[i] = new GenCtgDsoDataSource();
			s.id = (Integer) r[0];
			s.name = (String) r[1];
			s.protocolId = (String) r[2];
		}
		return sources;
	}

	public static void delById(DBContext db, int id) {
		db.update("delete from tctg_dso_data_source where dso_id = ?", id);
	}
}
