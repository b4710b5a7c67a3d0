// Stand-in for the product's server core: one row of the data sources table.
package com.ibm.ccd.common.gendb;

public class GenCtgDsoDataSource {
	int id;
	String name;
	String protocolId;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** The data source's type, by its name in the database (DataSourceTypeEnum). */
	public String getProtocolId() {
		return protocolId;
	}
}
