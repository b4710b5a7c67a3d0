// Stand-in for the product's server core: one row of the categorization maps table. A map sorts the
// records of a file spec into the categories of a hierarchy (category tree) by its mapping rules.
package com.ibm.ccd.common.gendb;

public class GenCtgCtmCategorizationMap {
	final int companyId;
	final int categmapId;
	final String categmapName;
	final int filespecId;
	final int cattreeId;
	final String deffileAttr;
	final int flag;

	/** @param deffileAttr the default file attributes: ids of the file spec's nodes joined by "|" */
	public GenCtgCtmCategorizationMap(int companyId, int categmapId, String categmapName, int filespecId, int cattreeId,
			String deffileAttr, int flag) {
		this.companyId = companyId;
		this.categmapId = categmapId;
		this.categmapName = categmapName;
		this.filespecId = filespecId;
		this.cattreeId = cattreeId;
		this.deffileAttr = deffileAttr;
		this.flag = flag;
	}

	public int getCategmapId() {
		return categmapId;
	}

	public String getCategmapName() {
		return categmapName;
	}

	public int getFilespecId() {
		return filespecId;
	}

	public int getCattreeId() {
		return cattreeId;
	}

	/** The default file attributes, or null when the map has none. */
	public String getDeffileAttr() {
		return deffileAttr;
	}
}
