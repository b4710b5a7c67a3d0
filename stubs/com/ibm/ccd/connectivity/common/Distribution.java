// Stand-in for the product's server core: a distribution of the company (where generated files
// and reports are sent), as the user chose it.
package com.ibm.ccd.connectivity.common;

public class Distribution {
	private int distributionId = -1;

	/** The distribution chosen, or -1. */
	public int getDistributionId() {
		return distributionId;
	}

	public void setDistributionId(int distributionId) {
		this.distributionId = distributionId;
	}
}
