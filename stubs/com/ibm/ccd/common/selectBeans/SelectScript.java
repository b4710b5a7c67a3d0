// Stand-in for the product's server core: the step of a choice that chooses one of the company's
// scripts of the script bean's type (parameter sel_script_id). The choice is kept in the bean.
package com.ibm.ccd.common.selectBeans;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.ibm.ccd.common.austinBeans.ScriptBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.util.StringUtils;

public class SelectScript implements ISelectBean {
	private static final String PARAMETER = "sel_script_id";

	private final ScriptBean script;
	private String chosen;

	/** @param step the step's number in its choice */
	public SelectScript(ScriptBean script, int step) {
		this.script = script;
	}

	@Override
	public String getTitle() {
		return "Script";
	}

	@Override
	public void choose(HttpServletRequest request) {
		int id = StringUtils.checkInt(request.getParameter(PARAMETER), -1);
		List<Object[]> rows = scripts(" and scr_id = ?", id);
		script.setScript(rows.isEmpty() ? null : (String) rows.get(0)[1], rows.isEmpty() ? -1 : (Integer) rows.get(0)[2]);
		chosen = rows.isEmpty() ? null : PARAMETER + "=" + id;
	}

	@Override
	public Map<String, String> getChoices() {
		Map<String, String> choices = new LinkedHashMap<>();
		for (Object[] row : scripts(" order by scr_name"))
			choices.put(PARAMETER + "=" + row[0], (String) row[1]);
		return choices;
	}

	@Override
	public String getChosen() {
		return chosen;
	}

	/** Rows { id, name, input spec id } of the company's scripts of the bean's type. */
	private List<Object[]> scripts(String more, Object... args) {
		Object[] all = new Object[args.length + 2];
		all[0] = AustinContext.getCurrentContext().getCompanyId();
		all[1] = script.getType();
		System.arraycopy(args, 0, all, 2, args.length);
		return ThreadResource.getResourceForCurrentThread().getDBContext().select(
				"select scr_id, scr_name, scr_input_spec_id from tscr_scr_script where scr_company_id = ? and scr_type = ?" + more, all);
	}
}
