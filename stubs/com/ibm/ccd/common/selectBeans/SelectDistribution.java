// Stand-in for the product's server core: the step of a choice that chooses one of the company's
// distributions (parameter sel_distribution_id). The choice is kept in the distribution bean.
package com.ibm.ccd.common.selectBeans;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.Distribution;

public class SelectDistribution implements ISelectBean {
	private static final String PARAMETER = "sel_distribution_id";

	private final Distribution distribution;
	private Map<String, String> choices;
	private String chosen;

	public SelectDistribution(Distribution distribution) {
		this.distribution = distribution;
	}

	@Override
	public String getTitle() {
		return "Distribution";
	}

	@Override
	public void choose(HttpServletRequest request) {
		int id = StringUtils.checkInt(request.getParameter(PARAMETER), -1);
		chosen = getChoices().containsKey(PARAMETER + "=" + id) ? PARAMETER + "=" + id : null;
		distribution.setDistributionId(chosen == null ? -1 : id);
	}

	/** The company's distributions, by name. */
	@Override
	public Map<String, String> getChoices() {
		if (choices == null) {
			choices = new LinkedHashMap<>();
			for (Object[] row : ThreadResource.getResourceForCurrentThread().getDBContext().select(
					"select dis_id, dis_name from tctg_dis_distribution where dis_company_id = ? order by dis_name",
					AustinContext.getCurrentContext().getCompanyId()))
				choices.put(PARAMETER + "=" + row[0], (String) row[1]);
		}
		return choices;
	}

	@Override
	public String getChosen() {
		return chosen;
	}
}
