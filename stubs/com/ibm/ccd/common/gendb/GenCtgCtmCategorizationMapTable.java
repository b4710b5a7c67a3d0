// Stand-in for the product's server core: the categorization maps table.
package com.ibm.ccd.common.gendb;

import java.util.List;

import com.ibm.ccd.common.context.DBContext;

public class GenCtgCtmCategorizationMapTable {
	private static final String COLUMNS = "select ctm_company_id, ctm_categmap_id, ctm_categmap_name, ctm_filespec_id, ctm_cattree_id,"
			+ " ctm_deffile_attr, ctm_flag from tctg_ctm_categorization_map";

	/** The company's maps by name. */
	public static GenCtgCtmCategorizationMap[] getByCompanyId(DBContext db, int companyId) {
		return maps(db.select(COLUMNS + " where ctm_company_id = ? order by ctm_categmap_name", companyId));
	}

	/** The company's map, or null. */
	public static GenCtgCtmCategorizationMap getByCategoryMapId(DBContext db, int companyId, int mapId) {
		GenCtgCtmCategorizationMap[] maps = maps(db.select(COLUMNS + " where ctm_company_id = ? and ctm_categmap_id = ?", companyId, mapId));
		return maps.length == 0 ? null : maps[0];
	}

	public static void delByCategoryMapId(DBContext db, int companyId, int mapId) {
		db.update("delete from tctg_ctm_categorization_map where ctm_company_id = ? and ctm_categmap_id = ?", companyId, mapId);
	}

	/** A new map id. */
	public static int getSequence(DBContext db) {
		return db.nextValue("seq_ctm_categmap_id");
	}

	/** Stores the map; empty default file attributes are stored as null, as the product's database stores an empty text. */
	public static void insertAll(DBContext db, GenCtgCtmCategorizationMap row) {
		db.update("insert into tctg_ctm_categorization_map (ctm_company_id, ctm_categmap_id, ctm_categmap_name, ctm_filespec_id,"
				+ " ctm_cattree_id, ctm_deffile_attr, ctm_flag) values (?, ?, ?, ?, ?, ?, ?)", row.companyId, row.categmapId,
				row.categmapName, row.filespecId, row.cattreeId, "".equals(row.deffileAttr) ? null : row.deffileAttr, row.flag);
	}

	private static GenCtgCtmCategorizationMap[] maps(List<Object[]> rows) {
		GenCtgCtmCategorizationMap[] maps = new GenCtgCtmCategorizationMap[rows.size()];
		for (int i = 0; i < maps.length; i++) {
			Object[] r = rows.get(i);
			maps[i] = new GenCtgCtmCategorizationMap((Integer) r[0], (Integer) r[1], (String) r[2], (Integer) r[3], (Integer) r[4],
					(String) r[5], (Integer) r[6]);
		}
		return maps;
	}
}
