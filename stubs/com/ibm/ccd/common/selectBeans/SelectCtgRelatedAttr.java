// Stand-in for the product's server core: the last step of a drill-down, which chooses one of the
// attributes of the spec in the spec bean. A choice posts the attribute as sel_attr_csa: a
// flattened CategorySpecAttrib (of the chosen hierarchy) with "@@" in place of "||".
package com.ibm.ccd.common.selectBeans;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.ibm.ccd.common.austinBeans.CatalogBean;
import com.ibm.ccd.common.austinBeans.CategoryTreeBean;
import com.ibm.ccd.common.austinBeans.SpecBean;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.interfaces.INode;

public class SelectCtgRelatedAttr implements ISelectBean {
	private static final String PARAMETER = "sel_attr_csa";

	private final CategoryTreeBean tree;
	private final SpecBean spec;
	private final Object security;
	private String chosen;

	public SelectCtgRelatedAttr(CatalogBean catalog, CategoryTreeBean tree, SpecBean spec, Object security) {
		this.tree = tree;
		this.spec = spec;
		this.security = security;
	}

	@Override
	public String getTitle() {
		return "Attribute";
	}

	@Override
	public void choose(HttpServletRequest request) {
		String csa = request.getParameter(PARAMETER);
		chosen = csa == null ? null : query(csa);
	}

	@Override
	public Map<String, String> getChoices() {
		Map<String, String> choices = new LinkedHashMap<>();
		if (spec.getBean() != null && Boolean.TRUE.equals(security))
			for (INode node : spec.getBean().getINodes())
				choices.put(query(new CategorySpecAttrib(tree.getBean() == null ? -1 : tree.getBean().getId(), spec.getBean().getName(),
						node.getName()).flatten().replace("||", "@@")), node.getName());
		return choices;
	}

	@Override
	public String getChosen() {
		return chosen;
	}

	private static String query(String csa) {
		try {
			return PARAMETER + "=" + URLEncoder.encode(csa, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
