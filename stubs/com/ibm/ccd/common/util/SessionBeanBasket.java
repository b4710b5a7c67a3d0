// Stand-in for the product's server core: the basket of the session's beans (the catalog, category
// tree, specs, script, input-parameters document and distribution the user works with), kept in the
// HTTP session and made empty on first use.
package com.ibm.ccd.common.util;

import java.util.function.Supplier;

import com.ibm.ccd.common.austinBeans.CatalogBean;
import com.ibm.ccd.common.austinBeans.CategoryTreeBean;
import com.ibm.ccd.common.austinBeans.InputParamsDocBean;
import com.ibm.ccd.common.austinBeans.ScriptBean;
import com.ibm.ccd.common.austinBeans.SpecBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.SessionContext;
import com.ibm.ccd.connectivity.common.Distribution;

public class SessionBeanBasket {
	public static CatalogBean getCtg() {
		return get("basket_ctg", () -> new CatalogBean(null));
	}

	public static CategoryTreeBean getCatTree() {
		return get("basket_ctr", CategoryTreeBean::new);
	}

	/** The spec bean kept under the key. */
	public static SpecBean getSpec(String key) {
		return get("basket_spec_" + key, () -> new SpecBean(null));
	}

	/** The script bean of the scripts of the type. */
	public static ScriptBean getScriptBean(int type) {
		return get("basket_script_" + type, () -> new ScriptBean(type));
	}

	public static InputParamsDocBean getInputParamsDocBean() {
		return get("basket_input_params_doc", InputParamsDocBean::new);
	}

	public static Distribution getDistribution() {
		return get("basket_distribution", Distribution::new);
	}

	@SuppressWarnings("unchecked")
	private static <T> T get(String name, Supplier<T> empty) {
		SessionContext session = AustinContext.getCurrentContext().getSessionContext();
		T bean = (T) session.getFromSession(name);
		if (bean == null) {
			bean = empty.get();
			session.saveIntoSession(name, bean);
		}
		return bean;
	}
}
