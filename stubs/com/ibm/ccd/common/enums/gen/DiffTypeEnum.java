// Stand-in for the product's server core: the kinds of differences between two catalogs, each with
// its one-letter code in the database; ALL_ENUM's code joins them all.
package com.ibm.ccd.common.enums.gen;

public enum DiffTypeEnum {
	ADDED_ENUM(0, "A", "Added items"),
	DELETED_ENUM(1, "D", "Deleted items"),
	MODIFIED_ENUM(2, "M", "Modified items"),
	RECATEGORIZED_ENUM(3, "C", "Items in other categories"),
	ALL_ENUM(4, "ADMC", "All differences");

	private final int num;
	public final String db;
	private final String label;

	DiffTypeEnum(int num, String db, String label) {
		this.num = num;
		this.db = db;
		this.label = label;
	}

	/** The kind with the number, or null. */
	public static DiffTypeEnum getEnumFromIntValue(int num) {
		for (DiffTypeEnum e : values())
			if (e.num == num)
				return e;
		return null;
	}

	@Override
	public String toString() {
		return label;
	}
}
