// Stand-in for the product's server core: a session bean that holds a spec, the one whose
// attributes the user chooses from.
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.element.interfaces.ISpec;

public class SpecBean {
	private ISpec spec;

	public SpecBean(ISpec spec) {
		this.spec = spec;
	}

	/** The spec, or null when there is none. */
	public ISpec getBean() {
		return spec;
	}

	public void setBean(ISpec spec) {
		this.spec = spec;
	}
}
