// Stand-in for the product's server core: a session bean that holds the input-parameters document
// of a script, which the user names (for a report: the report's name).
package com.ibm.ccd.common.austinBeans;

public class InputParamsDocBean {
	private int type;
	private ScriptBean script;
	private String name = "";
	private int inputSpecId = -1;

	public void setType(int type) {
		this.type = type;
	}

	/** The script whose parameters the document holds. */
	public void setForScript(ScriptBean script) {
		this.script = script;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The spec of the document's parameters: its script's input spec. */
	public void setInputSpecId(int inputSpecId) {
		this.inputSpecId = inputSpecId;
	}
}
