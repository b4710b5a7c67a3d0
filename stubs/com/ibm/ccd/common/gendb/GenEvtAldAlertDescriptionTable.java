// Stand-in for the product's server core: the alert descriptions table.
package com.ibm.ccd.common.gendb;

import java.util.List;

import com.ibm.ccd.common.context.DBContext;
import com.ibm.ccd.common.error.AustinException;

public class GenEvtAldAlertDescriptionTable {
	/** The alert description; a missing one is refused. */
	public static GenEvtAldAlertDescription getById(DBContext db, int id) {
		List<Object[]> rows = db.select("select ald_event_name, ald_alert_description, ald_condition from tevt_ald_alert_description"
				+ " where ald_id = ?", id);
		if (rows.isEmpty())
			throw new AustinException("There is no alert description " + id + ".");
		GenEvtAldAlertDescription d = new GenEvtAldAlertDescription();
		d.eventName = (String) rows.get(0)[0];
		d.alertDescription = (String) rows.get(0)[1];
		d.condition = (String) rows.get(0)[2];
		return d;
	}
}
