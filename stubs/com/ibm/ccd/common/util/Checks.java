// Stand-in for the product's server core: checks of the ids a page reads from its request.
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;

public class Checks {
	/** The user id, or -1 when the text holds none. */
	public static int checkUserId(String id) {
		return StringUtils.checkInt(id, -1);
	}

	/** The id of a data source of the company the user works in; -1 when none is given, an error when there is no such one. */
	public static int checkDataSourceId(String id) {
		if (id == null || id.isEmpty())
			return -1;
		int dataSrcId = StringUtils.checkInt(id, -1);
		AustinContext ctx = AustinContext.getCurrentContext();
		if (ThreadResource.getResourceForCurrentThread().getDBContext().select("select 1 from tctg_dso_data_source where dso_id = ?"
				+ " and dso_company_id = ?", dataSrcId, ctx.getCompanyId()).isEmpty())
			throw new AustinException(ctx.getErrorMessage(ResourceList.COMMON_ERROR_DATASOURCE_DOES_NOT_EXIST, new Object[] { id }));
		return dataSrcId;
	}

	/** The alert (actionable) id the parameter holds; a parameter that holds no number is refused. */
	public static int checkActionableId(String id) {
		try {
			return Integer.parseInt(id.trim());
		} catch (RuntimeException e) {
			throw new AustinException("Not an alert id: " + id);
		}
	}
}
