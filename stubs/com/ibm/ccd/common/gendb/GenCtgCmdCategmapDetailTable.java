// Stand-in for the product's server core: the categorization map details table (the mapping rules).
package com.ibm.ccd.common.gendb;

import java.util.List;

import com.ibm.ccd.common.context.DBContext;

public class GenCtgCmdCategmapDetailTable {
	/** The map's rules in the order they were made. */
	public static GenCtgCmdCategmapDetail[] getByMapId(DBContext db, int companyId, int mapId) {
		List<Object[]> rows = db.select("select cmd_detail_id, cmd_isregexp, cmd_expression, cmd_file_attr from tctg_cmd_categmap_detail"
				+ " where cmd_company_id = ? and cmd_categmap_id = ? order by cmd_detail_id", companyId, mapId);
		GenCtgCmdCategmapDetail[] details = new GenCtgCmdCategmapDetail[rows.size()];
		for (int i = 0; i < details.length; i++) {
			Object[] r = rows.get(i);
			GenCtgCmdCategmapDetail d = details[i] = new GenCtgCmdCategmapDetail();
			d.detailId = (Integer) r[0];
			d.isregexp = (String) r[1];
			d.expression = (String) r[2];
			d.fileAttr = (String) r[3];
		}
		return details;
	}

	public static void delByMapId(DBContext db, int companyId, int mapId) {
		db.update("delete from tctg_cmd_categmap_detail where cmd_company_id = ? and cmd_categmap_id = ?", companyId, mapId);
	}

	public static void delByDetailId(DBContext db, int companyId, int detailId) {
		db.update("delete from tctg_cmd_categmap_detail where cmd_company_id = ? and cmd_detail_id = ?", companyId, detailId);
	}
}
