// Stand-in for the product's server core: the server's caches, each with its number, its name in
// the database and its label.
package com.ibm.ccd.common.enums.gen;

public enum ObjectCacheType {
	SPEC_ENUM(0, "SPEC", "Spec cache"),
	LOOKUP_TABLE_ENUM(1, "LOOKUP_TABLE", "Lookup table cache"),
	ROLE_ENUM(2, "ROLE", "Role cache"),
	ACCESS_ENUM(3, "ACCESS", "Access cache"),
	ATTRIBUTE_GROUP_ENUM(4, "ATTRIBUTE_GROUP", "Attribute collection cache"),
	WSDL_ENUM(5, "WSDL", "WSDL cache"),
	WORKFLOW_ENUM(6, "WORKFLOW", "Workflow definition cache"),
	SCRIPT_ENUM(7, "SCRIPT", "Script cache");

	public final int num;
	public final String db;
	private final String label;

	ObjectCacheType(int num, String db, String label) {
		this.num = num;
		this.db = db;
		this.label = label;
	}

	/** The cache with the name, or null. */
	public static ObjectCacheType getEnumFromDbName(String db) {
		for (ObjectCacheType e : values())
			if (e.db.equals(db))
				return e;
		return null;
	}

	/** The labels in the order of the numbers. */
	public static String[] getStrValues() {
		String[] labels = new String[values().length];
		for (ObjectCacheType e : values())
			labels[e.num] = e.label;
		return labels;
	}

	/** The names in the order of the numbers. */
	public static String[] getDbNames() {
		String[] names = new String[values().length];
		for (ObjectCacheType e : values())
			names[e.num] = e.db;
		return names;
	}

	@Override
	public String toString() {
		return label;
	}
}
