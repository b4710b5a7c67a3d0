// Stand-in for the product's server core: the step of a drill-down that chooses one of the
// company's catalogs (parameter source_ctg_id, which the page reads).
package com.ibm.ccd.common.selectBeans;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.ibm.ccd.common.austinBeans.CatalogBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.content.interfaces.ICatalog;

public class SelectRelatedCtg implements ISelectBean {
	private final ICatalog catalog;
	private final Object security;

	/**
	 * @param catalog the catalog chosen, or null
	 * @param bean the bean the later steps read the catalog from; the page fills it
	 * @param security Boolean.TRUE when the user may see the catalogs' items (SecurityContext.getSelectBeanSecurityObject)
	 */
	public SelectRelatedCtg(ICatalog catalog, CatalogBean bean, Object security) {
		this.catalog = catalog;
		this.security = security;
	}

	@Override
	public String getTitle() {
		return "Catalog";
	}

	/** The page has taken the choice already. */
	@Override
	public void choose(HttpServletRequest request) {
	}

	@Override
	public Map<String, String> getChoices() {
		Map<String, String> choices = new LinkedHashMap<>();
		if (Boolean.TRUE.equals(security))
			for (Map.Entry<Integer, String> c : AustinContext.getCurrentContext().getCatalogMgr().getCatalogNames().entrySet())
				choices.put("source_ctg_id=" + c.getKey(), c.getValue());
		return choices;
	}

	@Override
	public String getChosen() {
		return catalog == null ? null : "source_ctg_id=" + catalog.getId();
	}
}
