// Stand-in for the product's server core: the events calendar of the company the user works in, that
// is the events of the catalogue (EventXML) the company chose to show on it, kept in the database.
package com.ibm.ccd.common.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.DBContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.error.AustinException;

public class EventsCalendar {
	/** The catalogue's events that are never fired, so no calendar offers them: none of this catalogue's. */
	public static final Set<String> non_fired_events = Collections.emptySet();

	private final int companyId = AustinContext.getCurrentContext().getCompanyId();

	/** The calendar of the company the user works in; the page passes its own id. */
	public EventsCalendar(int page) {
	}

	/** The names of the events the company chose, in name order. */
	public ArrayList<String> getCompanyPreference() {
		ArrayList<String> names = new ArrayList<>();
		for (Object[] row : db().select("select cep_event_name from tcal_cep_company_event where cep_company_id = ? order by cep_event_name",
				companyId))
			names.add((String) row[0]);
		return names;
	}

	/** Replaces the company's choice by these events; a name the catalogue does not hold is refused. */
	public void setCompanyPreference(String[] events) throws AustinException {
		Set<String> chosen = new LinkedHashSet<>(List.of(events));
		for (String name : chosen)
			if (EventXML.getEventId(name) < 0)
				throw new AustinException("No event " + name + " in the catalogue");
		db().update("delete from tcal_cep_company_event where cep_company_id = ?", companyId);
		for (String name : chosen)
			db().update("insert into tcal_cep_company_event (cep_company_id, cep_event_name) values (?, ?)", companyId, name);
	}

	private static DBContext db() {
		return ThreadResource.getResourceForCurrentThread().getDBContext();
	}
}
