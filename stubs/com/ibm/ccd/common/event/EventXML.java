// Stand-in for the product's server core: the catalogue of the events it fires, in groups. The
// arrays run in parallel: event j is eventName[j] of group eventGroup[j], described by the message
// eventDesc[j]; group i is groups[i], abbreviated groupsAbbr[i] and named by the message groupsIndex[i].
package com.ibm.ccd.common.event;

import java.util.Arrays;

public class EventXML {
	public static final String[] groups = { "Import", "Export", "Product Manager", "Workflow", "Util" };
	public static final String[] groupsAbbr = { "imp", "exp", "pm", "wfl", "util" };
	public static final String[] groupsIndex = { "EVENT_GROUP_INFO_IMPORT", "EVENT_GROUP_INFO_EXPORT",
			"EVENT_GROUP_INFO_PRODUCT_MANAGER", "EVENT_GROUP_INFO_WORKFLOW", "EVENT_GROUP_INFO_UTIL" };

	public static final String[] eventName = { "IMPORT_STARTED", "IMPORT_COMPLETED", "IMPORT_FAILED", "EXPORT_STARTED",
			"EXPORT_COMPLETED", "EXPORT_FAILED", "ITEM_CREATED", "ITEM_DELETED", "CATALOG_CREATED", "WORKFLOW_STEP_ENTERED",
			"WORKFLOW_STEP_TIMEOUT", "JOB_FAILED", "DOCSTORE_PURGED" };
	public static final String[] eventGroup = { "Import", "Import", "Import", "Export", "Export", "Export", "Product Manager",
			"Product Manager", "Product Manager", "Workflow", "Workflow", "Util", "Util" };
	public static final String[] eventDesc = { "EVENT_INFO_IMPORT_STARTED", "EVENT_INFO_IMPORT_COMPLETED", "EVENT_INFO_IMPORT_FAILED",
			"EVENT_INFO_EXPORT_STARTED", "EVENT_INFO_EXPORT_COMPLETED", "EVENT_INFO_EXPORT_FAILED", "EVENT_INFO_ITEM_CREATED",
			"EVENT_INFO_ITEM_DELETED", "EVENT_INFO_CATALOG_CREATED", "EVENT_INFO_WORKFLOW_STEP_ENTERED",
			"EVENT_INFO_WORKFLOW_STEP_TIMEOUT", "EVENT_INFO_JOB_FAILED", "EVENT_INFO_DOCSTORE_PURGED" };

	/** The index of the event in the arrays, or -1 when there is no such event. */
	public static int getEventId(String name) {
		return Arrays.asList(eventName).indexOf(name);
	}
}
