// Stand-in for the product's server core: one row of the alert descriptions table, an alert on an
// event of the catalogue (EventXML) with the condition the event must meet.
package com.ibm.ccd.common.gendb;

public class GenEvtAldAlertDescription {
	String eventName;
	String alertDescription;
	String condition;

	public String getEventName() {
		return eventName;
	}

	public String getAlertDescription() {
		return alertDescription;
	}

	/** The condition as Alerts.displayCondition reads it: name=value terms joined by {@code &}; may be null. */
	public String getCondition() {
		return condition;
	}
}
