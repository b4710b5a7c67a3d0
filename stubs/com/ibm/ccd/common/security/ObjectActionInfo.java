// Stand-in for the product's server core: the object actions that rights are granted on. The view
// action of a page is named after its page-id string and has the page's id.
package com.ibm.ccd.common.security;

import java.util.HashMap;
import java.util.Map;

import com.ibm.ccd.common.menu.Tools;

public class ObjectActionInfo {
	private static final Map<String, Integer> IDS = new HashMap<>();
	private static final Map<Integer, String> NAMES = new HashMap<>();

	static {
		for (Tools.Page p : Tools.getPages()) {
			// the top menus' page-id strings name no page object; their view action adds the prefix
			String name = (p.pageId.startsWith("MENU_") ? "PAGE_OBJ_" : "") + p.pageId + "__view";
			IDS.put(name, p.id);
			NAMES.putIfAbsent(p.id, name);
		}
	}

	public static final int PAGE_OBJ_ACCESS_CONTROL_GROUP_CONSOLE__view = getObjectActionId("PAGE_OBJ_ACCESS_CONTROL_GROUP_CONSOLE__view");
	public static final int PAGE_OBJ_ACCESS_PARENT__view = getObjectActionId("PAGE_OBJ_ACCESS_PARENT__view");
	public static final int PAGE_OBJ_ACG_PARENT__view = getObjectActionId("PAGE_OBJ_ACG_PARENT__view");
	public static final int PAGE_OBJ_ADM_ALG_MAIN__view = getObjectActionId("PAGE_OBJ_ADM_ALG_MAIN__view");
	public static final int PAGE_OBJ_ADM_ALG_PARENT__view = getObjectActionId("PAGE_OBJ_ADM_ALG_PARENT__view");
	public static final int PAGE_OBJ_ADM_ALG_VIEWLOG__view = getObjectActionId("PAGE_OBJ_ADM_ALG_VIEWLOG__view");
	public static final int PAGE_OBJ_ADM_COMPANY_ATTRIBUTES__view = getObjectActionId("PAGE_OBJ_ADM_COMPANY_ATTRIBUTES__view");
	public static final int PAGE_OBJ_ADM_DB_PERF_INFO__view = getObjectActionId("PAGE_OBJ_ADM_DB_PERF_INFO__view");
	public static final int PAGE_OBJ_ADM_DISPLAY_USERS__view = getObjectActionId("PAGE_OBJ_ADM_DISPLAY_USERS__view");
	public static final int PAGE_OBJ_ADM_LOGIN_HISTORY_VIEW__view = getObjectActionId("PAGE_OBJ_ADM_LOGIN_HISTORY_VIEW__view");
	public static final int PAGE_OBJ_ADM_PERF_INFO__view = getObjectActionId("PAGE_OBJ_ADM_PERF_INFO__view");
	public static final int PAGE_OBJ_ADM_PERF_PROFILE__view = getObjectActionId("PAGE_OBJ_ADM_PERF_PROFILE__view");
	public static final int PAGE_OBJ_ADM_SCRIPT_SANDBOX__view = getObjectActionId("PAGE_OBJ_ADM_SCRIPT_SANDBOX__view");
	public static final int PAGE_OBJ_ADM_SEC_ROLES__view = getObjectActionId("PAGE_OBJ_ADM_SEC_ROLES__view");
	public static final int PAGE_OBJ_ALERTS_DISPLAY__view = getObjectActionId("PAGE_OBJ_ALERTS_DISPLAY__view");
	public static final int PAGE_OBJ_ATTRIBUTE_GROUP_CONSOLE__view = getObjectActionId("PAGE_OBJ_ATTRIBUTE_GROUP_CONSOLE__view");
	public static final int PAGE_OBJ_CAL_COMPANY_PREFERENCE__view = getObjectActionId("PAGE_OBJ_CAL_COMPANY_PREFERENCE__view");
	public static final int PAGE_OBJ_CATALOG_DETAIL__view = getObjectActionId("PAGE_OBJ_CATALOG_DETAIL__view");
	public static final int PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_MAIN__view = getObjectActionId("PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_MAIN__view");
	public static final int PAGE_OBJ_CATEGORY_TREE_CONSOLE__view = getObjectActionId("PAGE_OBJ_CATEGORY_TREE_CONSOLE__view");
	public static final int PAGE_OBJ_CATEGORY_TREE_DETAIL__view = getObjectActionId("PAGE_OBJ_CATEGORY_TREE_DETAIL__view");
	public static final int PAGE_OBJ_CATEGORY_TREE_MAP_PARENT__view = getObjectActionId("PAGE_OBJ_CATEGORY_TREE_MAP_PARENT__view");
	public static final int PAGE_OBJ_CAT_BROWSE_SELECT__view = getObjectActionId("PAGE_OBJ_CAT_BROWSE_SELECT__view");
	public static final int PAGE_OBJ_CAT_CREATE__view = getObjectActionId("PAGE_OBJ_CAT_CREATE__view");
	public static final int PAGE_OBJ_CAT_DELETE__view = getObjectActionId("PAGE_OBJ_CAT_DELETE__view");
	public static final int PAGE_OBJ_CAT_DIFFERENCES__view = getObjectActionId("PAGE_OBJ_CAT_DIFFERENCES__view");
	public static final int PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC__view = getObjectActionId("PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC__view");
	public static final int PAGE_OBJ_CAT_PREVIEW_SELECT__view = getObjectActionId("PAGE_OBJ_CAT_PREVIEW_SELECT__view");
	public static final int PAGE_OBJ_CAT_ROLLBACK__view = getObjectActionId("PAGE_OBJ_CAT_ROLLBACK__view");
	public static final int PAGE_OBJ_CAT_RUN_PREVIEW_SCRIPT__view = getObjectActionId("PAGE_OBJ_CAT_RUN_PREVIEW_SCRIPT__view");
	public static final int PAGE_OBJ_CAT_USER_DEFINED_LOGS__view = getObjectActionId("PAGE_OBJ_CAT_USER_DEFINED_LOGS__view");
	public static final int PAGE_OBJ_COLLABORATION_AREA_SETUP__view = getObjectActionId("PAGE_OBJ_COLLABORATION_AREA_SETUP__view");
	public static final int PAGE_OBJ_COLLABORATION_CONSOLE__view = getObjectActionId("PAGE_OBJ_COLLABORATION_CONSOLE__view");
	public static final int PAGE_OBJ_CTG_CONSOLE__view = getObjectActionId("PAGE_OBJ_CTG_CONSOLE__view");
	public static final int PAGE_OBJ_CTG_TAB_VIEW__view = getObjectActionId("PAGE_OBJ_CTG_TAB_VIEW__view");
	public static final int PAGE_OBJ_CTG_VIEW__view = getObjectActionId("PAGE_OBJ_CTG_VIEW__view");
	public static final int PAGE_OBJ_CTR_CREATE__view = getObjectActionId("PAGE_OBJ_CTR_CREATE__view");
	public static final int PAGE_OBJ_CTR_DELETE__view = getObjectActionId("PAGE_OBJ_CTR_DELETE__view");
	public static final int PAGE_OBJ_CTR_ROLLBACK__view = getObjectActionId("PAGE_OBJ_CTR_ROLLBACK__view");
	public static final int PAGE_OBJ_CTR_VIEW__view = getObjectActionId("PAGE_OBJ_CTR_VIEW__view");
	public static final int PAGE_OBJ_DATA_SOURCE_CREATE__view = getObjectActionId("PAGE_OBJ_DATA_SOURCE_CREATE__view");
	public static final int PAGE_OBJ_DATA_SRC_CONSOLE__view = getObjectActionId("PAGE_OBJ_DATA_SRC_CONSOLE__view");
	public static final int PAGE_OBJ_DISTRIBUTION_GROUP__view = getObjectActionId("PAGE_OBJ_DISTRIBUTION_GROUP__view");
	public static final int PAGE_OBJ_DISTRIBUTION_TABLE__view = getObjectActionId("PAGE_OBJ_DISTRIBUTION_TABLE__view");
	public static final int PAGE_OBJ_DISTRIBUTION__view = getObjectActionId("PAGE_OBJ_DISTRIBUTION__view");
	public static final int PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP__view = getObjectActionId("PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP__view");
	public static final int PAGE_OBJ_EDIT_ATTRIBUTE_GROUP__view = getObjectActionId("PAGE_OBJ_EDIT_ATTRIBUTE_GROUP__view");
	public static final int PAGE_OBJ_EDIT_SYSTEM_WIDE_ACCESS__view = getObjectActionId("PAGE_OBJ_EDIT_SYSTEM_WIDE_ACCESS__view");
	public static final int PAGE_OBJ_ENTRY_PROCESSOR_RUNS__view = getObjectActionId("PAGE_OBJ_ENTRY_PROCESSOR_RUNS__view");
	public static final int PAGE_OBJ_EXPRESSION_EDITOR__view = getObjectActionId("PAGE_OBJ_EXPRESSION_EDITOR__view");
	public static final int PAGE_OBJ_IMPEXP_SPEC__view = getObjectActionId("PAGE_OBJ_IMPEXP_SPEC__view");
	public static final int PAGE_OBJ_IMPORT_SPEC__view = getObjectActionId("PAGE_OBJ_IMPORT_SPEC__view");
	public static final int PAGE_OBJ_ITEM_LOCATION_ATTRIBUTES__view = getObjectActionId("PAGE_OBJ_ITEM_LOCATION_ATTRIBUTES__view");
	public static final int PAGE_OBJ_ITEM_WORKFLOW_STEP__view = getObjectActionId("PAGE_OBJ_ITEM_WORKFLOW_STEP__view");
	public static final int PAGE_OBJ_JOB_CONSOLE__view = getObjectActionId("PAGE_OBJ_JOB_CONSOLE__view");
	public static final int PAGE_OBJ_LKP_ADD__view = getObjectActionId("PAGE_OBJ_LKP_ADD__view");
	public static final int PAGE_OBJ_LKP_IMPORT_RES__view = getObjectActionId("PAGE_OBJ_LKP_IMPORT_RES__view");
	public static final int PAGE_OBJ_LKP_MAIN__view = getObjectActionId("PAGE_OBJ_LKP_MAIN__view");
	public static final int PAGE_OBJ_LKP_TABLE_POPUP__view = getObjectActionId("PAGE_OBJ_LKP_TABLE_POPUP__view");
	public static final int PAGE_OBJ_MAPPING_CONSOLE__view = getObjectActionId("PAGE_OBJ_MAPPING_CONSOLE__view");
	public static final int PAGE_OBJ_MAP_OBJECT_TO_ACCESS_CONTROL_GROUP__view = getObjectActionId("PAGE_OBJ_MAP_OBJECT_TO_ACCESS_CONTROL_GROUP__view");
	public static final int PAGE_OBJ_RELATION_CTG_CREATE__view = getObjectActionId("PAGE_OBJ_RELATION_CTG_CREATE__view");
	public static final int PAGE_OBJ_REPORT_CONSOLE__view = getObjectActionId("PAGE_OBJ_REPORT_CONSOLE__view");
	public static final int PAGE_OBJ_REPORT_DEF__view = getObjectActionId("PAGE_OBJ_REPORT_DEF__view");
	public static final int PAGE_OBJ_REPORT_VIEW__view = getObjectActionId("PAGE_OBJ_REPORT_VIEW__view");
	public static final int PAGE_OBJ_SCH_SCHEDULE_STATUS__view = getObjectActionId("PAGE_OBJ_SCH_SCHEDULE_STATUS__view");
	public static final int PAGE_OBJ_SCRIPTS_CONSOLE__view = getObjectActionId("PAGE_OBJ_SCRIPTS_CONSOLE__view");
	public static final int PAGE_OBJ_SELECTIONS_CONSOLE__view = getObjectActionId("PAGE_OBJ_SELECTIONS_CONSOLE__view");
	public static final int PAGE_OBJ_SELECT_MKT_CATEGORY__view = getObjectActionId("PAGE_OBJ_SELECT_MKT_CATEGORY__view");
	public static final int PAGE_OBJ_SELECT_SPEC_ATTRIB__view = getObjectActionId("PAGE_OBJ_SELECT_SPEC_ATTRIB__view");
	public static final int PAGE_OBJ_SHOW_ALERT_SUBS__view = getObjectActionId("PAGE_OBJ_SHOW_ALERT_SUBS__view");
	public static final int PAGE_OBJ_SITE_MAP__view = getObjectActionId("PAGE_OBJ_SITE_MAP__view");
	public static final int PAGE_OBJ_SPECS_CONSOLE__view = getObjectActionId("PAGE_OBJ_SPECS_CONSOLE__view");
	public static final int PAGE_OBJ_SPEC_CACHE__view = getObjectActionId("PAGE_OBJ_SPEC_CACHE__view");
	public static final int PAGE_OBJ_SPEC_MAP_PARENT__view = getObjectActionId("PAGE_OBJ_SPEC_MAP_PARENT__view");
	public static final int PAGE_OBJ_SPEC_MAP__view = getObjectActionId("PAGE_OBJ_SPEC_MAP__view");
	public static final int PAGE_OBJ_SPEC_TREE__view = getObjectActionId("PAGE_OBJ_SPEC_TREE__view");
	public static final int PAGE_OBJ_STAGING_AREA_CONSOLE__view = getObjectActionId("PAGE_OBJ_STAGING_AREA_CONSOLE__view");
	public static final int PAGE_OBJ_STAGING_AREA_CREATE__view = getObjectActionId("PAGE_OBJ_STAGING_AREA_CREATE__view");
	public static final int PAGE_OBJ_SUBSCRIBE_ALERTS__view = getObjectActionId("PAGE_OBJ_SUBSCRIBE_ALERTS__view");
	public static final int PAGE_OBJ_SUPPLIER_HISTORY__view = getObjectActionId("PAGE_OBJ_SUPPLIER_HISTORY__view");
	public static final int PAGE_OBJ_USER_DEFINED_LOGS_CONSOLE__view = getObjectActionId("PAGE_OBJ_USER_DEFINED_LOGS_CONSOLE__view");
	public static final int PAGE_OBJ_VALIDATION_RULE_EDITOR__view = getObjectActionId("PAGE_OBJ_VALIDATION_RULE_EDITOR__view");
	public static final int PAGE_OBJ_VIEW_COLLABORATION_AREA_SETUP__view = getObjectActionId("PAGE_OBJ_VIEW_COLLABORATION_AREA_SETUP__view");
	public static final int PAGE_OBJ_WORKFLOW_CONSOLE__view = getObjectActionId("PAGE_OBJ_WORKFLOW_CONSOLE__view");
	public static final int PAGE_OBJ_WORKFLOW_SETUP__view = getObjectActionId("PAGE_OBJ_WORKFLOW_SETUP__view");

	/** The id of the named action, or -1 when there is none. */
	public static int getObjectActionId(String name) {
		return IDS.getOrDefault(name, -1);
	}

	/** The name of the action, or "" when there is none. */
	public static String getObjectActionName(int id) {
		return NAMES.getOrDefault(id, "");
	}

	/** Object actions on catalog objects rather than pages, with ids above the pages'. */
	public static final int Catalog__view_items = addObjectAction("Catalog__view_items", 100001);
	public static final int Hierarchy__view_hierarchy_nodes = addObjectAction("Hierarchy__view_hierarchy_nodes", 100002);

	private static int addObjectAction(String name, int id) {
		IDS.put(name, id);
		NAMES.put(id, name);
		return id;
	}
}
