// Stand-in for the product's server core: the step of a drill-down that chooses one of the
// company's category trees (hierarchies) once a catalog is chosen (parameter sel_ctr_id). The
// choice is kept in the category tree bean.
package com.ibm.ccd.common.selectBeans;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.ibm.ccd.common.austinBeans.CatalogBean;
import com.ibm.ccd.common.austinBeans.CategoryTreeBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.StringUtils;

public class SelectCategoryTree implements ISelectBean {
	private static final String PARAMETER = "sel_ctr_id";

	private final CategoryTreeBean tree;
	private final CatalogBean catalog;
	private final Object security;

	/** @param security Boolean.TRUE when the user may see the hierarchies (SecurityContext.getSelectBeanSecurityObject) */
	public SelectCategoryTree(CategoryTreeBean tree, CatalogBean catalog, Object security) {
		this.tree = tree;
		this.catalog = catalog;
		this.security = security;
	}

	@Override
	public String getTitle() {
		return "Hierarchy";
	}

	@Override
	public void choose(HttpServletRequest request) {
		String id = request.getParameter(PARAMETER);
		if (id != null)
			tree.setBean(AustinContext.getCurrentContext().getCatalogMgr().getCategoryTreeById(StringUtils.checkInt(id, -1)));
	}

	@Override
	public Map<String, String> getChoices() {
		Map<String, String> choices = new LinkedHashMap<>();
		if (catalog.getBean() != null && Boolean.TRUE.equals(security))
			for (Map.Entry<Integer, String> c : AustinContext.getCurrentContext().getCatalogMgr().getCategoryTreeNames().entrySet())
				choices.put(PARAMETER + "=" + c.getKey(), c.getValue());
		return choices;
	}

	@Override
	public String getChosen() {
		return tree.getBean() == null ? null : PARAMETER + "=" + tree.getBean().getId();
	}
}
