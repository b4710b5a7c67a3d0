// Stand-in for the product's server core: a session bean that holds a script chosen by the user,
// of the type of scripts it offers.
package com.ibm.ccd.common.austinBeans;

public class ScriptBean {
	private int type;
	private String name;
	private int inputSpecId = -1;

	public ScriptBean(int type) {
		this.type = type;
	}

	/** The type of the scripts offered, such as AvailableBeanTypes.TYPE_REPORT_TYPE. */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/** The name of the script chosen, or null. */
	public String getName() {
		return name;
	}

	/** The spec of the parameters the script takes. */
	public int getInputSpecId() {
		return inputSpecId;
	}

	/** Holds the script chosen, or none when the name is null. */
	public void setScript(String name, int inputSpecId) {
		this.name = name;
		this.inputSpecId = inputSpecId;
	}
}
