// Stand-in for the product's server core: the page a session shows now.
package com.ibm.ccd.common.context;

public class LocalContext {
	private int page;

	public void setPage(int page) {
		this.page = page;
	}
}
