// Stand-in for the product's server core: the catalog manager of one company. It reads the
// company's specs with their nodes and its category trees (hierarchies) with their categories from
// the database on each call.
package com.ibm.ccd.content.common;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ibm.ccd.common.context.DBContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

public class CatalogMgr {
	private final int companyId;

	public CatalogMgr(int companyId) {
		this.companyId = companyId;
	}

	/** The name of the company's spec, or null. */
	public String getSpecNameById(int specId) {
		return name("select spc_name from tctg_spc_spec where spc_id = ? and spc_company_id = ?", specId);
	}

	/** The name of the company's category tree, or null. */
	public String getCategoryTreeNameById(int treeId) {
		return name("select ctr_name from tctg_ctr_category_tree where ctr_id = ? and ctr_company_id = ?", treeId);
	}

	/** The company's spec with its nodes, or null. */
	public ISpec getSpecById(int specId) {
		if (getSpecNameById(specId) == null)
			return null;
		Map<Integer, String> nodes = names("select spn_id, spn_name from tctg_spn_spec_node where spn_spec_id = ?", specId);
		return new ISpec() {
			@Override
			public INode getINode(int nodeId) {
				String name = nodes.get(nodeId);
				return name == null ? null : () -> name;
			}
		};
	}

	/** The company's category tree with its categories, or null. */
	public ICategoryTree getCategoryTreeById(int treeId) {
		if (getCategoryTreeNameById(treeId) == null)
			return null;
		Map<Integer, String> categories = names("select cat_id, cat_name from tctg_cat_category where cat_tree_id = ?", treeId);
		return new ICategoryTree() {
			@Override
			public ICategory getCategory(int categoryId) {
				String name = categories.get(categoryId);
				return name == null ? null : () -> name;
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

	private String name(String sql, int id) {
		List<Object[]> rows = db().select(sql, id, companyId);
		return rows.isEmpty() ? null : (String) rows.get(0)[0];
	}

	private static Map<Integer, String> names(String sql, Object... args) {
		Map<Integer, String> names = new LinkedHashMap<>();
		for (Object[] r : db().select(sql, args))
			names.put((Integer) r[0], (String) r[1]);
		return names;
	}

	private static DBContext db() {
		return ThreadResource.getResourceForCurrentThread().getDBContext();
	}
}
