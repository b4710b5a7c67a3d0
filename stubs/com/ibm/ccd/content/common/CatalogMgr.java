// Stand-in for the product's server core: the catalog manager of one company. It reads the
// company's catalogs, category trees (hierarchies) with their categories and attribute collections
// from the database on each call; its specs come through the spec loader, the server's spec cache.
package com.ibm.ccd.content.common;

import java.util.List;
import java.util.Map;

import com.ibm.ccd.common.context.DBContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.SpecLoader;
import com.ibm.ccd.element.interfaces.ISpec;

public class CatalogMgr {
	private final int companyId;

	public CatalogMgr(int companyId) {
		this.companyId = companyId;
	}

	/** The name of the company's spec, or null. */
	public String getSpecNameById(int specId) {
		List<Object[]> rows = db().select("select spc_name from tctg_spc_spec where spc_id = ? and spc_company_id = ?", specId, companyId);
		return rows.isEmpty() ? null : (String) rows.get(0)[0];
	}

	/** The name of the company's category tree, or null. */
	public String getCategoryTreeNameById(int treeId) {
		ICategoryTree tree = getCategoryTreeById(treeId);
		return tree == null ? null : tree.getName();
	}

	/** The company's spec with its nodes, or null. */
	public ISpec getSpecById(int specId) {
		return SpecLoader.getInstance().getSpec(companyId, specId);
	}

	/** The company's category tree with its categories, or null. */
	public ICategoryTree getCategoryTreeById(int treeId) {
		List<Object[]> rows = db().select("select ctr_name, ctr_spec_id from tctg_ctr_category_tree where ctr_id = ? and ctr_company_id = ?",
				treeId, companyId);
		if (rows.isEmpty())
			return null;
		String name = (String) rows.get(0)[0];
		int specId = rows.get(0)[1] == null ? -1 : (Integer) rows.get(0)[1];
		Map<Integer, String> categories = names("select cat_id, cat_name from tctg_cat_category where cat_tree_id = ?", treeId);
		return new ICategoryTree() {
			@Override
			public int getId() {
				return treeId;
			}

			@Override
			public String getName() {
				return name;
			}

			@Override
			public int getSpecId() {
				return specId;
			}

			@Override
			public ICategory getCategory(int categoryId) {
				String category = categories.get(categoryId);
				return category == null ? null : () -> category;
			}
		};
	}

	/** The company's catalog, or null. */
	public ICatalog getCatalogById(int catalogId) {
		List<Object[]> rows = db().select("select ctg_name, ctg_spec_id from tctg_ctg_catalog where ctg_id = ? and ctg_company_id = ?",
				catalogId, companyId);
		if (rows.isEmpty())
			return null;
		String name = (String) rows.get(0)[0];
		int specId = (Integer) rows.get(0)[1];
		return new ICatalog() {
			@Override
			public int getId() {
				return catalogId;
			}

			@Override
			public String getName() {
				return name;
			}

			@Override
			public int getSpecId() {
				return specId;
			}
		};
	}

	/** The names of the company's specs of the type by id, in the order of the names. */
	public Map<Integer, String> getSpecNames(SpecTypeEnum type) {
		return names("select spc_id, spc_name from tctg_spc_spec where spc_company_id = ? and spc_type = ? order by spc_name", companyId,
				type.db);
	}

	/** The names of the company's category trees by id, in the order of the names. */
	public Map<Integer, String> getCategoryTreeNames() {
		return names("select ctr_id, ctr_name from tctg_ctr_category_tree where ctr_company_id = ? order by ctr_name", companyId);
	}

	/** The names of the company's catalogs by id, in the order of the names. */
	public Map<Integer, String> getCatalogNames() {
		return names("select ctg_id, ctg_name from tctg_ctg_catalog where ctg_company_id = ? order by ctg_name", companyId);
	}

	/** The names of the company's attribute collections of the spec's attributes by id, in the order of the names. */
	public Map<Integer, String> getAttrGroupNames(int specId) {
		return names("select atg_id, atg_name from tctg_atg_attr_group where atg_company_id = ? and atg_spec_id = ? order by atg_name",
				companyId, specId);
	}

	private static Map<Integer, String> names(String sql, Object... args) {
		return db().selectNames(sql, args);
	}

	private static DBContext db() {
		return ThreadResource.getResourceForCurrentThread().getDBContext();
	}
}
