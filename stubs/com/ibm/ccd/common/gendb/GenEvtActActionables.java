// Stand-in for the product's server core: one row of the alerts table, an alert raised for a
// company when an event met the condition of an alert description.
package com.ibm.ccd.common.gendb;

import java.util.Date;

public class GenEvtActActionables {
	int descSubId;
	String eventGroupName;
	Date timeStamp;
	String level;
	String text;

	/** The id of the alert description the alert was raised for. */
	public int getDescSubId() {
		return descSubId;
	}

	public String getEventGroupName() {
		return eventGroupName;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	/** One of the AlertLevelEnum names, in any case. */
	public String getLevel() {
		return level;
	}

	/** The event's message. */
	public String getText() {
		return text;
	}
}
