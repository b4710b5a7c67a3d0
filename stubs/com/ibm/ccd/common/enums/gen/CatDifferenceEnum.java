// Stand-in for the product's server core: what a comparison of two catalogs looks at.
package com.ibm.ccd.common.enums.gen;

public enum CatDifferenceEnum {
	ITEMS_ENUM(0, "Items"),
	CATEGORIES_ENUM(1, "Categories");

	public final int num;
	private final String label;

	CatDifferenceEnum(int num, String label) {
		this.num = num;
		this.label = label;
	}

	/** The choice with the number, or null. */
	public static CatDifferenceEnum getEnumFromIntValue(int num) {
		for (CatDifferenceEnum e : values())
			if (e.num == num)
				return e;
		return null;
	}

	@Override
	public String toString() {
		return label;
	}
}
