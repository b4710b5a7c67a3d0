// Stand-in for the product's server core: the types of the beans the select steps offer.
package com.ibm.ccd.common.locale;

public class AvailableBeanTypes {
	/** Scripts that make reports. */
	public static final int TYPE_REPORT_TYPE = 17;
	/** Input-parameters documents that name reports. */
	public static final int TYPE_REPORT_NAME = 18;
}
