// Stand-in for the product's server core: the step of a drill-down that chooses where the
// attributes come from: the chosen hierarchy (select_attribute_group_type=0) or one of the
// attribute collections of the catalog's spec (select_attribute_group_type=1 with sel_atg_id). It
// puts the spec of those attributes into the spec bean for the attribute step.
package com.ibm.ccd.common.selectBeans;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.ibm.ccd.common.austinBeans.CatalogBean;
import com.ibm.ccd.common.austinBeans.CategoryTreeBean;
import com.ibm.ccd.common.austinBeans.SpecBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CatalogMgr;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AttrGroupCache;

public class SelectCtgRelatedAttributeGroup implements ISelectBean {
	private static final String TYPE = "select_attribute_group_type";
	private static final String PARAMETER = "sel_atg_id";

	private final CatalogBean catalog;
	private final CategoryTreeBean tree;
	private final SpecBean spec;
	private final Object security;
	private final int type;
	private int group = -1;

	/** @param type 0 for the hierarchy's attributes, 1 for an attribute collection's */
	public SelectCtgRelatedAttributeGroup(CatalogBean catalog, CategoryTreeBean tree, SpecBean spec, Object security, int type) {
		this.catalog = catalog;
		this.tree = tree;
		this.spec = spec;
		this.security = security;
		this.type = type;
	}

	@Override
	public String getTitle() {
		return "Hierarchy or attribute collection";
	}

	@Override
	public void choose(HttpServletRequest request) {
		AustinContext ctx = AustinContext.getCurrentContext();
		if (type == 1)
			group = StringUtils.checkInt(request.getParameter(PARAMETER), -1);
		if (type == 1 && group != -1) {
			AttrGroupCache.AttrGroup chosen = AttrGroupCache.getInstance().getAttrGroup(ctx.getCompanyId(), group);
			spec.setBean(chosen == null ? null : chosen.getSpec());
		} else if (type == 0 && hierarchy() != null)
			spec.setBean(ctx.getCatalogMgr().getSpecById(hierarchy().getSpecId()));
		else
			spec.setBean(null);
	}

	@Override
	public Map<String, String> getChoices() {
		Map<String, String> choices = new LinkedHashMap<>();
		if (catalog.getBean() == null || !Boolean.TRUE.equals(security))
			return choices;
		if (hierarchy() != null)
			choices.put(TYPE + "=0", "Attributes of hierarchy " + hierarchy().getName());
		CatalogMgr mgr = AustinContext.getCurrentContext().getCatalogMgr();
		for (Map.Entry<Integer, String> c : mgr.getAttrGroupNames(catalog.getBean().getSpecId()).entrySet())
			choices.put(TYPE + "=1&" + PARAMETER + "=" + c.getKey(), c.getValue());
		return choices;
	}

	@Override
	public String getChosen() {
		if (type == 0 && hierarchy() != null)
			return TYPE + "=0";
		return type == 1 && group != -1 ? TYPE + "=1&" + PARAMETER + "=" + group : null;
	}

	/** The chosen hierarchy when its categories give attributes, else null. */
	private ICategoryTree hierarchy() {
		return tree.getBean() != null && tree.getBean().getSpecId() != -1 ? tree.getBean() : null;
	}
}
