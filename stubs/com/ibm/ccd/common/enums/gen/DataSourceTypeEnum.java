// Stand-in for the product's server core: the types of data sources, each with its name in the database.
package com.ibm.ccd.common.enums.gen;

public enum DataSourceTypeEnum {
	FTP_ENUM("FTP", "FTP"),
	HTTP_ENUM("HTTP", "HTTP"),
	DOC_STORE_ENUM("DOC_STORE", "Document store"),
	STAGING_AREA_ENUM("STAGING_AREA", "Staging area");

	public final String db;
	private final String label;

	DataSourceTypeEnum(String db, String label) {
		this.db = db;
		this.label = label;
	}

	/** The type with this name in the database, or null. */
	public static DataSourceTypeEnum getEnumFromDbName(String db) {
		for (DataSourceTypeEnum type : values())
			if (type.db.equals(db))
				return type;
		return null;
	}

	/** The name shown. */
	@Override
	public String toString() {
		return label;
	}
}
