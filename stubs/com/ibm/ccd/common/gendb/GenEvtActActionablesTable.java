// Stand-in for the product's server core: the alerts table.
package com.ibm.ccd.common.gendb;

import java.util.Date;
import java.util.List;

import com.ibm.ccd.common.context.DBContext;
import com.ibm.ccd.common.error.AustinException;

public class GenEvtActActionablesTable {
	/** The company's alert; an alert the company does not have is refused. */
	public static GenEvtActActionables getById(DBContext db, int companyId, int actionableId) {
		List<Object[]> rows = db.select("select act_desc_sub_id, act_event_group_name, act_time_stamp, act_level, act_text"
				+ " from tevt_act_actionables where act_id = ? and act_company_id = ?", actionableId, companyId);
		if (rows.isEmpty())
			throw new AustinException("There is no alert " + actionableId + ".");
		Object[] r = rows.get(0);
		GenEvtActActionables a = new GenEvtActActionables();
		a.descSubId = (Integer) r[0];
		a.eventGroupName = (String) r[1];
		a.timeStamp = (Date) r[2];
		a.level = (String) r[3];
		a.text = (String) r[4];
		return a;
	}
}
