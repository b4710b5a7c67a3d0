-- The seed rows of the stand-in server core: two companies (trigo is the system company), their users,
-- roles and the object actions each role grants.
insert into tsec_cmp_company (cmp_id, cmp_code, cmp_name, cmp_austin) values
  (1, 'trigo', 'System Company', true),
  (2, 'acme', 'Acme Corporation', false);

insert into tsec_scu_user (scu_user_id, scu_company_id, scu_username, scu_password, scu_first_name, scu_last_name, scu_email,
  scu_notify_email, scu_log_flag) values
  (1, 1, 'admin', 'admin', 'Ada', 'Admin', 'admin@trigo.example', 'admin@trigo.example', 0),
  (2, 2, 'jdoe', 'jdoe', 'John', 'Doe', 'jdoe@acme.example', 'jdoe@acme.example', 1),
  (3, 2, 'mbrown', 'mbrown', 'Mary', 'Brown', 'mbrown@acme.example', null, 0);

insert into tsec_rol_role (rol_id, rol_company_id, rol_name) values
  (1, 1, 'Admin'),
  (2, 2, 'Catalog Manager');

insert into tsec_uro_user_role (uro_user_id, uro_role_id) values (1, 1), (2, 2);

-- Admin may view every page; Catalog Manager some
insert into tsec_rac_role_action (rac_role_id, rac_action) values
  (1, 'PAGE_OBJ_MENU_HOME__view'),
  (1, 'PAGE_OBJ_MENU_PRODUCT_MANAGER__view'),
  (1, 'PAGE_OBJ_MENU_COLLABORATION_MANAGER__view'),
  (1, 'PAGE_OBJ_MENU_DATA_MODEL_MANAGER__view'),
  (1, 'PAGE_OBJ_MENU_SYSTEM_ADMINISTRATOR__view'),
  (1, 'HELP_HOME__view'),
  (1, 'HELP_SEARCH__view'),
  (1, 'HELP_CUSTOMIZE_HOME__view'),
  (1, 'HELP_AGGREGATION__view'),
  (1, 'HELP_CONTENT__view'),
  (1, 'HELP_CATEGORY_ATTRIBUTES__view'),
  (1, 'HELP_CATEGORIZE__view'),
  (1, 'HELP_SYNDICATION__view'),
  (1, 'HELP_ANALYSIS__view'),
  (1, 'HELP_ORDER_REPORT__view'),
  (1, 'HELP_CATALOG_REPORT__view'),
  (1, 'HELP_ERROR_MESSAGES__view'),
  (1, 'PAGE_OBJ_PAGE_54__view'),
  (1, 'PAGE_OBJ_PAGE_55__view'),
  (1, 'PAGE_OBJ_IMPORT_FILE_UPLOAD__view'),
  (1, 'PAGE_OBJ_PAGE_57__view'),
  (1, 'PAGE_OBJ_PAGE_58__view'),
  (1, 'PAGE_OBJ_PAGE_59__view'),
  (1, 'PAGE_OBJ_PAGE_60__view'),
  (1, 'PAGE_OBJ_PAGE_61__view'),
  (1, 'PAGE_OBJ_PAGE_62__view'),
  (1, 'PAGE_OBJ_PAGE_63__view'),
  (1, 'PAGE_OBJ_PAGE_64__view'),
  (1, 'PAGE_OBJ_CTG_VIEW__view'),
  (1, 'PAGE_OBJ_CTR_VIEW__view'),
  (1, 'PAGE_OBJ_PAGE_67__view'),
  (1, 'PAGE_OBJ_CTG_TAB_VIEW__view'),
  (1, 'PAGE_OBJ_PAGE_69__view'),
  (1, 'PAGE_OBJ_PAGE_70__view'),
  (1, 'PAGE_OBJ_TRIGO_ENTERPRISE__view'),
  (1, 'PAGE_OBJ_PAGE_72__view'),
  (1, 'PAGE_OBJ_PAGE_73__view'),
  (1, 'PAGE_OBJ_PAGE_74__view'),
  (1, 'PAGE_OBJ_PAGE_75__view'),
  (1, 'PAGE_OBJ_PAGE_76__view'),
  (1, 'PAGE_OBJ_PAGE_78__view'),
  (1, 'PAGE_OBJ_DISTRIBUTION_TABLE__view'),
  (1, 'PAGE_OBJ_DISTRIBUTION_GROUP__view'),
  (1, 'PAGE_OBJ_PAGE_81__view'),
  (1, 'PAGE_OBJ_PAGE_82__view'),
  (1, 'PAGE_OBJ_PAGE_83__view'),
  (1, 'PAGE_OBJ_PAGE_84__view'),
  (1, 'PAGE_OBJ_PAGE_85__view'),
  (1, 'PAGE_OBJ_SITE_MAP__view'),
  (1, 'PAGE_OBJ_NO_PRIVILEGE__view'),
  (1, 'PAGE_OBJ_CAT_CREATE__view'),
  (1, 'PAGE_OBJ_ITEM_LOCATION_ATTRIBUTES__view'),
  (1, 'PAGE_OBJ_RELATION_CTG_CREATE__view'),
  (1, 'PAGE_OBJ_DATA_SOURCE_CREATE__view'),
  (1, 'PAGE_OBJ_CAT_SPEC__view'),
  (1, 'PAGE_OBJ_SPECS_CONSOLE__view'),
  (1, 'PAGE_OBJ_SCRIPTS_CONSOLE__view'),
  (1, 'PAGE_OBJ_MAPPING_CONSOLE__view'),
  (1, 'PAGE_OBJ_SPEC_MAP__view'),
  (1, 'PAGE_OBJ_SPEC_TREE__view'),
  (1, 'PAGE_OBJ_PAGE_99__view'),
  (1, 'PAGE_OBJ_PAGE_100__view'),
  (1, 'PAGE_OBJ_SPEC_CACHE__view'),
  (1, 'PAGE_OBJ_PAGE_102__view'),
  (1, 'PAGE_OBJ_USER_DEFINED_LOGS_CONSOLE__view'),
  (1, 'PAGE_OBJ_PAGE_105__view'),
  (1, 'PAGE_OBJ_PAGE_106__view'),
  (1, 'PAGE_OBJ_SELECT_MKT_CATEGORY__view'),
  (1, 'PAGE_OBJ_SELECT_SPEC_ATTRIB__view'),
  (1, 'PAGE_OBJ_PAGE_109__view'),
  (1, 'PAGE_OBJ_CAT_CONTENT__view'),
  (1, 'PAGE_OBJ_CATALOG_DETAIL__view'),
  (1, 'PAGE_OBJ_PAGE_112__view'),
  (1, 'PAGE_OBJ_CATEGORY_TREE_DETAIL__view'),
  (1, 'PAGE_OBJ_CTG_CONSOLE__view'),
  (1, 'PAGE_OBJ_CAT_ROLLBACK__view'),
  (1, 'PAGE_OBJ_PAGE_117__view'),
  (1, 'PAGE_OBJ_CTR_ROLLBACK__view'),
  (1, 'PAGE_OBJ_CTR_DELETE__view'),
  (1, 'PAGE_OBJ_CAT_RUN_PREVIEW_SCRIPT__view'),
  (1, 'PAGE_OBJ_DATA_SRC_CONSOLE__view'),
  (1, 'PAGE_OBJ_CTR_CREATE__view'),
  (1, 'PAGE_OBJ_CATEGORY_TREE_CONSOLE__view'),
  (1, 'PAGE_OBJ_PAGE_124__view'),
  (1, 'PAGE_OBJ_PAGE_125__view'),
  (1, 'PAGE_OBJ_DISTRIBUTION__view'),
  (1, 'PAGE_OBJ_PAGE_127__view'),
  (1, 'PAGE_OBJ_PAGE_128__view'),
  (1, 'PAGE_OBJ_PAGE_129__view'),
  (1, 'PAGE_OBJ_PAGE_130__view'),
  (1, 'PAGE_OBJ_PAGE_132__view'),
  (1, 'PAGE_OBJ_PAGE_133__view'),
  (1, 'PAGE_OBJ_PAGE_134__view'),
  (1, 'PAGE_OBJ_VIEW_COLLABORATION_AREA_SETUP__view'),
  (1, 'PAGE_OBJ_PAGE_136__view'),
  (1, 'PAGE_OBJ_PAGE_139__view'),
  (1, 'PAGE_OBJ_PAGE_140__view'),
  (1, 'PAGE_OBJ_PAGE_141__view'),
  (1, 'PAGE_OBJ_SELECTIONS_CONSOLE__view'),
  (1, 'PAGE_OBJ_CAT_PREVIEW_SELECT__view'),
  (1, 'PAGE_OBJ_CAT_BROWSE_SELECT__view'),
  (1, 'PAGE_OBJ_CAT_BROWSE_SELECT_POPUP__view'),
  (1, 'PAGE_OBJ_NAVIGATION_FRAME__view'),
  (1, 'PAGE_OBJ_CCD_ENTERPRISE__view'),
  (1, 'PAGE_OBJ_PAGE_156__view'),
  (1, 'PAGE_OBJ_PAGE_157__view'),
  (1, 'PAGE_OBJ_PAGE_158__view'),
  (1, 'PAGE_OBJ_PAGE_159__view'),
  (1, 'PAGE_OBJ_CAT_DIFFERENCES__view'),
  (1, 'PAGE_OBJ_CAT_USER_DEFINED_LOGS__view'),
  (1, 'PAGE_OBJ_SELECT_DIFF_CAT_ITEMS__view'),
  (1, 'PAGE_OBJ_SELECT_DIFF_TYPE__view'),
  (1, 'PAGE_OBJ_CAT_DELETE__view'),
  (1, 'PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC__view'),
  (1, 'PAGE_OBJ_IMAGE_UPLOADER__view'),
  (1, 'PAGE_OBJ_EXPRESSION_EDITOR__view'),
  (1, 'PAGE_OBJ_VALIDATION_RULE_EDITOR__view'),
  (1, 'PAGE_OBJ_PAGE_170__view'),
  (1, 'PAGE_OBJ_PAGE_171__view'),
  (1, 'PAGE_OBJ_PAGE_172__view'),
  (1, 'PAGE_OBJ_PAGE_173__view'),
  (1, 'PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_MAIN__view'),
  (1, 'PAGE_OBJ_PAGE_175__view'),
  (1, 'PAGE_OBJ_PAGE_176__view'),
  (1, 'PAGE_OBJ_PAGE_177__view'),
  (1, 'PAGE_OBJ_PAGE_178__view'),
  (1, 'PAGE_OBJ_PAGE_179__view'),
  (1, 'PAGE_OBJ_CTM_CONSOLE__view'),
  (1, 'PAGE_OBJ_CTM_DETAIL__view'),
  (1, 'PAGE_OBJ_PAGE_182__view'),
  (1, 'PAGE_OBJ_PAGE_183__view'),
  (1, 'PAGE_OBJ_PAGE_187__view'),
  (1, 'PAGE_OBJ_PAGE_188__view'),
  (1, 'PAGE_OBJ_PAGE_189__view'),
  (1, 'PAGE_OBJ_ADM_ORG_USER__view'),
  (1, 'PAGE_OBJ_ADM_SCRIPT_SANDBOX__view'),
  (1, 'PAGE_OBJ_ADM_COMPANY_ATTRIBUTES__view'),
  (1, 'PAGE_OBJ_ADM_SEC_USERS__view'),
  (1, 'PAGE_OBJ_PAGE_195__view'),
  (1, 'PAGE_OBJ_ADM_SEC_ROLES__view'),
  (1, 'PAGE_OBJ_PAGE_197__view'),
  (1, 'PAGE_OBJ_ADM_USER_VIEW__view'),
  (1, 'PAGE_OBJ_ADM_DISPLAY_USERS__view'),
  (1, 'PAGE_OBJ_ADM_ROLE_USERS__view'),
  (1, 'PAGE_OBJ_PAGE_202__view'),
  (1, 'PAGE_OBJ_PAGE_203__view'),
  (1, 'PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP__view'),
  (1, 'PAGE_OBJ_EDIT_SYSTEM_WIDE_ACCESS__view'),
  (1, 'PAGE_OBJ_ACCESS_CONTROL_GROUP_CONSOLE__view'),
  (1, 'PAGE_OBJ_MAP_OBJECT_TO_ACCESS_CONTROL_GROUP__view'),
  (1, 'PAGE_OBJ_PAGE_208__view'),
  (1, 'PAGE_OBJ_PAGE_209__view'),
  (1, 'PAGE_OBJ_ADM_ALG_MAIN__view'),
  (1, 'PAGE_OBJ_ADM_ALG_VIEWLOG__view'),
  (1, 'PAGE_OBJ_ADM_LOGIN_HISTORY_VIEW__view'),
  (1, 'PAGE_OBJ_ADM_EFF_COMPANY__view'),
  (1, 'PAGE_OBJ_PAGE_214__view'),
  (1, 'PAGE_OBJ_PAGE_215__view'),
  (1, 'PAGE_OBJ_ADMIN_PERF_MAIN__view'),
  (1, 'PAGE_OBJ_ADM_PERF_PROFILE__view'),
  (1, 'PAGE_OBJ_ADM_PERF_PROFILE_POPUP__view'),
  (1, 'PAGE_OBJ_ADM_PERF_INFO__view'),
  (1, 'PAGE_OBJ_ADM_DB_PERF_INFO__view'),
  (1, 'PAGE_OBJ_PAGE_223__view'),
  (1, 'PAGE_OBJ_PAGE_225__view'),
  (1, 'PAGE_OBJ_PAGE_226__view'),
  (1, 'PAGE_OBJ_SCH_SCHEDULE_STATUS__view'),
  (1, 'PAGE_OBJ_SCHEDULE_TOP__view'),
  (1, 'PAGE_OBJ_PAGE_229__view'),
  (1, 'PAGE_OBJ_ENTRY_PROCESSOR_RUNS__view'),
  (1, 'PAGE_OBJ_JOB_CONSOLE__view'),
  (1, 'PAGE_OBJ_PAGE_232__view'),
  (1, 'PAGE_OBJ_PAGE_233__view'),
  (1, 'PAGE_OBJ_PAGE_234__view'),
  (1, 'PAGE_OBJ_PAGE_235__view'),
  (1, 'PAGE_OBJ_PAGE_236__view'),
  (1, 'PAGE_OBJ_PAGE_237__view'),
  (1, 'PAGE_OBJ_PAGE_238__view'),
  (1, 'PAGE_OBJ_USR_PROFILE__view'),
  (1, 'PAGE_OBJ_PAGE_240__view'),
  (1, 'PAGE_OBJ_PAGE_241__view'),
  (1, 'PAGE_OBJ_PAGE_249__view'),
  (1, 'PAGE_OBJ_PAGE_250__view'),
  (1, 'PAGE_OBJ_PAGE_251__view'),
  (1, 'PAGE_OBJ_SUBSCRIBE_ALERTS__view'),
  (1, 'PAGE_OBJ_SHOW_ALERT_SUBS__view'),
  (1, 'PAGE_OBJ_ALERTS_HELP__view'),
  (1, 'PAGE_OBJ_ALERTS_DISPLAY__view'),
  (1, 'PAGE_OBJ_PAGE_256__view'),
  (1, 'PAGE_OBJ_PAGE_258__view'),
  (1, 'PAGE_OBJ_PAGE_259__view'),
  (1, 'PAGE_OBJ_ALERT_DETAIL__view'),
  (1, 'PAGE_OBJ_SELECT_USER_IDS__view'),
  (1, 'PAGE_OBJ_LOGIN__view'),
  (1, 'PAGE_OBJ_SIGNOUT__view'),
  (1, 'PAGE_OBJ_PAGE_264__view'),
  (1, 'PAGE_OBJ_IMPEXP_SPEC__view'),
  (1, 'PAGE_OBJ_IMPORT_SPEC__view'),
  (1, 'PAGE_OBJ_WFLTOP__view'),
  (1, 'PAGE_OBJ_WORKFLOW_CONSOLE__view'),
  (1, 'PAGE_OBJ_WORKFLOW_SETUP__view'),
  (1, 'PAGE_OBJ_VIEW_GUI__view'),
  (1, 'PAGE_OBJ_EDIT_GUI__view'),
  (1, 'PAGE_OBJ_PAGE_273__view'),
  (1, 'PAGE_OBJ_SELECT_PERFORMERS__view'),
  (1, 'PAGE_OBJ_PAGE_275__view'),
  (1, 'PAGE_OBJ_PAGE_276__view'),
  (1, 'PAGE_OBJ_PAGE_277__view'),
  (1, 'PAGE_OBJ_ITEM_WORKFLOW_STEP__view'),
  (1, 'PAGE_OBJ_COLLTOP__view'),
  (1, 'PAGE_OBJ_COLLABORATION_CONSOLE__view'),
  (1, 'PAGE_OBJ_COLLABORATION_AREA_SETUP__view'),
  (1, 'PAGE_OBJ_PAGE_282__view'),
  (1, 'PAGE_OBJ_PAGE_283__view'),
  (1, 'PAGE_OBJ_PAGE_284__view'),
  (1, 'PAGE_OBJ_PAGE_285__view'),
  (1, 'PAGE_OBJ_PAGE_286__view'),
  (1, 'PAGE_OBJ_PAGE_287__view'),
  (1, 'PAGE_OBJ_PAGE_288__view'),
  (1, 'PAGE_OBJ_PAGE_289__view'),
  (1, 'PAGE_OBJ_PAGE_290__view'),
  (1, 'PAGE_OBJ_PAGE_291__view'),
  (1, 'PAGE_OBJ_PAGE_292__view'),
  (1, 'PAGE_OBJ_PAGE_294__view'),
  (1, 'PAGE_OBJ_PAGE_295__view'),
  (1, 'PAGE_OBJ_PAGE_296__view'),
  (1, 'PAGE_OBJ_PAGE_297__view'),
  (1, 'PAGE_OBJ_PAGE_298__view'),
  (1, 'PAGE_OBJ_REPORT_CONSOLE__view'),
  (1, 'PAGE_OBJ_REPORT_DEF__view'),
  (1, 'PAGE_OBJ_REPORT_VIEW__view'),
  (1, 'PAGE_OBJ_PAGE_302__view'),
  (1, 'PAGE_OBJ_SUPPLIER_HISTORY__view'),
  (1, 'PAGE_OBJ_PAGE_304__view'),
  (1, 'PAGE_OBJ_CAL_COMPANY_PREFERENCE__view'),
  (1, 'PAGE_OBJ_LKP_MAIN__view'),
  (1, 'PAGE_OBJ_LKP_ADD__view'),
  (1, 'PAGE_OBJ_LKP_IMPORT_RES__view'),
  (1, 'PAGE_OBJ_LKP_TABLE_POPUP__view'),
  (1, 'PAGE_OBJ_PAGE_312__view'),
  (1, 'PAGE_OBJ_PAGE_313__view'),
  (1, 'PAGE_OBJ_PAGE_314__view'),
  (1, 'PAGE_OBJ_PAGE_315__view'),
  (1, 'PAGE_OBJ_PAGE_316__view'),
  (1, 'PAGE_OBJ_STAGING_AREA_CREATE__view'),
  (1, 'PAGE_OBJ_STAGING_AREA_CONSOLE__view'),
  (1, 'PAGE_OBJ_SHOW_ERROR__view'),
  (1, 'PAGE_OBJ_PAGE_323__view'),
  (1, 'PAGE_OBJ_TEST_WIDGETS__view'),
  (1, 'PAGE_OBJ_PAGE_329__view'),
  (1, 'PAGE_OBJ_PAGE_331__view'),
  (1, 'PAGE_OBJ_REPORTS__view'),
  (1, 'PAGE_OBJ_SCRIPTS_HELP__view'),
  (1, 'PAGE_OBJ_EDIT_ATTRIBUTE_GROUP__view'),
  (1, 'PAGE_OBJ_ATTRIBUTE_GROUP_CONSOLE__view'),
  (1, 'PAGE_OBJ_CAT_PARENT__view'),
  (1, 'PAGE_OBJ_SELECTIONS_PARENT__view'),
  (1, 'PAGE_OBJ_CATEGORY_TREE_MAP_PARENT__view'),
  (1, 'PAGE_OBJ_LKP_PARENT__view'),
  (1, 'PAGE_OBJ_DATA_SRC_PARENT__view'),
  (1, 'PAGE_OBJ_DISTRIBUTION_PARENT__view'),
  (1, 'PAGE_OBJ_SPEC_MAP_PARENT__view'),
  (1, 'PAGE_OBJ_ATTRIBUTE_GROUPS_PARENT__view'),
  (1, 'PAGE_OBJ_ACG_PARENT__view'),
  (1, 'PAGE_OBJ_ACCESS_PARENT__view'),
  (1, 'PAGE_OBJ_ADM_ALG_PARENT__view'),
  (1, 'PAGE_OBJ_STAGING_AREA_PARENT__view'),
  (1, 'PAGE_OBJ_PAGE_353__view'),
  (1, 'PAGE_OBJ_PAGE_356__view'),
  (1, 'PAGE_OBJ_HOMEPAGE__view'),
  (1, 'PAGE_OBJ_PAGE_358__view'),
  (1, 'PAGE_OBJ_RELATIONSHIP_EDITOR__view'),
  (1, 'PAGE_OBJ_PAGE_362__view'),
  (1, 'PAGE_OBJ_PAGE_363__view'),
  (2, 'PAGE_OBJ_CAT_PARENT__view'),
  (2, 'PAGE_OBJ_CTG_CONSOLE__view'),
  (2, 'PAGE_OBJ_CAT_CREATE__view'),
  (2, 'PAGE_OBJ_CTG_VIEW__view'),
  (2, 'PAGE_OBJ_CAT_SPEC__view'),
  (2, 'PAGE_OBJ_SPECS_CONSOLE__view'),
  (2, 'PAGE_OBJ_IMPORT_SPEC__view'),
  (2, 'PAGE_OBJ_ADM_ORG_USER__view'),
  (2, 'PAGE_OBJ_ADM_DISPLAY_USERS__view'),
  (2, 'PAGE_OBJ_ADM_ALG_PARENT__view'),
  (2, 'PAGE_OBJ_ADM_ALG_VIEWLOG__view'),
  (2, 'PAGE_OBJ_ADM_ALG_MAIN__view'),
  (2, 'PAGE_OBJ_SITE_MAP__view'),
  (2, 'PAGE_OBJ_HOMEPAGE__view'),
  (2, 'PAGE_OBJ_MENU_PRODUCT_MANAGER__view');

insert into twfl_wfl_workflow (wfl_id, wfl_company_id, wfl_name, wfl_gui) values
  (1, 2, 'Item approval', '<table id=big_table border=1><tr><td id=step_1>Initial</td><td id=step_2>Approve</td><td id=step_3>Success</td></tr></table>'),
  (2, 2, 'Price review', null);

insert into tcol_cab_collab_area (cab_id, cab_company_id, cab_name, cab_wfl_id) values
  (1, 2, 'New items', 1),
  (2, 2, 'Price changes', 2);

insert into tcol_cae_collab_entry (cae_cab_id, cae_entry_id) values (1, 101), (1, 102), (1, 103);

-- Alerts of both companies (one on an event no longer in the catalogue), the workflows'
-- steps (the cells step_N of a diagram), and the Catalog Manager's rights to the alert and workflow popups
insert into tevt_ald_alert_description (ald_id, ald_event_name, ald_alert_description, ald_condition) values
  (1, 'IMPORT_FAILED', 'Failed price imports', 'feed=Daily prices&catalog=Master <EU>'),
  (2, 'WORKFLOW_STEP_TIMEOUT', 'Late approvals', 'workflow=Item approval&step=Approve'),
  (3, 'JOB_FAILED', 'Failed jobs', null),
  (4, 'LEGACY_FEED_DROPPED', 'Dropped feeds', 'feed=Old catalog');

insert into tevt_act_actionables (act_id, act_company_id, act_desc_sub_id, act_event_group_name, act_time_stamp, act_level,
  act_text) values
  (1, 2, 1, 'Import', timestamp '2026-03-02 08:15:00', 'ERROR', 'The import of feed Daily prices failed at line 12.'),
  (2, 2, 2, 'Workflow', timestamp '2026-03-03 17:40:00', 'Warning', 'Entry 101 waited 3 days in step Approve.'),
  (3, 1, 3, 'Util', timestamp '2026-03-04 02:00:00', 'SYSTEM', 'The job Nightly export failed.'),
  (4, 2, 4, 'Legacy', timestamp '2026-03-05 09:30:00', 'information', 'The feed Old catalog was dropped.');

insert into twfl_wst_workflow_step (wst_id, wst_wfl_id, wst_name) values
  (1, 1, 'Initial'), (2, 1, 'Approve'), (3, 1, 'Success'),
  (4, 2, 'Initial'), (5, 2, 'Buyer''s review'), (6, 2, 'Success');

insert into tsec_rac_role_action (rac_role_id, rac_action) values
  (2, 'PAGE_OBJ_ALERT_DETAIL__view'),
  (2, 'PAGE_OBJ_VIEW_GUI__view'),
  (2, 'PAGE_OBJ_EDIT_GUI__view'),
  (2, 'PAGE_OBJ_SELECT_PERFORMERS__view');

-- Quick links of admin and jdoe (one switched off), the events acme shows on its calendar, and the
-- top frameset for the Catalog Manager role
insert into tsec_qlk_quick_link (qlk_user_id, qlk_position, qlk_name, qlk_url, qlk_active) values
  (1, 1, 'Users console', '/administration/sec_users.jsp', 'Y'),
  (1, 2, 'Events calendar preferences', '/administration/cal_company_preference.jsp', 'Y'),
  (2, 1, 'Catalogs', '/cynetra/cat_parent.jsp', 'Y'),
  (2, 2, 'Specs', '/cynetra/cat_spec.jsp', 'Y'),
  (2, 3, 'Catalog console', '/product/ctg_console.jsp', 'N');

insert into tcal_cep_company_event (cep_company_id, cep_event_name) values (2, 'IMPORT_FAILED'), (2, 'JOB_FAILED');

insert into tsec_rac_role_action (rac_role_id, rac_action) values (2, 'PAGE_OBJ_CCD_ENTERPRISE__view');

-- Data sources of both companies (one the staging area) and the feeds that read them
insert into tctg_dso_data_source (dso_id, dso_company_id, dso_name, dso_protocol_id) values
  (1, 1, 'Supplier FTP', 'FTP'),
  (2, 1, 'Price list', 'HTTP'),
  (3, 1, 'Import documents', 'DOC_STORE'),
  (4, 1, 'Staging area', 'STAGING_AREA'),
  (5, 2, 'Acme uploads', 'DOC_STORE');

insert into tctg_fee_feed (fee_id, fee_company_id, fee_data_src_id, fee_name) values
  (1, 1, 1, 'Nightly items'),
  (2, 1, 1, 'Nightly prices'),
  (3, 1, 2, 'Price update'),
  (4, 1, 4, 'Staged items'),
  (5, 2, 5, 'Acme items');

-- Specs, hierarchies and categorization maps of both companies. Map 1 has no default file
-- attribute, so each of its rules names the file attributes it looks in; map 2 looks in node 14.
insert into tctg_spc_spec (spc_id, spc_company_id, spc_name, spc_type) values
  (1, 1, 'Supplier feed', 'FILE_SPEC'),
  (2, 1, 'Price list', 'FILE_SPEC'),
  (3, 1, 'Product', 'PRIMARY_SPEC'),
  (4, 2, 'Acme feed', 'FILE_SPEC');

insert into tctg_spn_spec_node (spn_id, spn_spec_id, spn_name) values
  (11, 1, 'sku'), (12, 1, 'title'), (13, 1, 'description'), (14, 1, 'brand'),
  (21, 2, 'sku'), (22, 2, 'price'),
  (31, 3, 'sku'), (32, 3, 'name'), (33, 3, 'price'),
  (41, 4, 'code'), (42, 4, 'text');

insert into tctg_ctr_category_tree (ctr_id, ctr_company_id, ctr_name) values
  (1, 1, 'Products'),
  (2, 1, 'Brands'),
  (3, 2, 'Acme catalog');

insert into tctg_cat_category (cat_id, cat_tree_id, cat_name) values
  (101, 1, 'Electronics'), (102, 1, 'Phones'), (103, 1, 'Laptops'), (104, 1, 'Accessories'),
  (201, 2, 'Acme'), (202, 2, 'Globex'),
  (301, 3, 'Tools'), (302, 3, 'Garden');

insert into tctg_ctm_categorization_map (ctm_categmap_id, ctm_company_id, ctm_categmap_name, ctm_filespec_id, ctm_cattree_id,
  ctm_deffile_attr, ctm_flag) values
  (1, 1, 'Feed by keyword', 1, 1, null, 1),
  (2, 1, 'Feed by brand', 1, 2, '14', 1),
  (3, 2, 'Acme tools', 4, 3, null, 1);

insert into tctg_cmd_categmap_detail (cmd_detail_id, cmd_company_id, cmd_categmap_id, cmd_isregexp, cmd_expression, cmd_file_attr) values
  (1, 1, 1, 'N', 'phone', '12|13'),
  (2, 1, 1, 'Y', 'lap.*top', '12'),
  (3, 1, 2, 'N', 'acme', ''),
  (4, 1, 2, 'N', 'globex', ''),
  (5, 2, 3, 'N', 'hammer', '42');

insert into tctg_cmc_categmap_categories (cmc_company_id, cmc_detail_id, cmc_category_id) values
  (1, 1, 102), (1, 2, 101), (1, 2, 103), (1, 3, 201), (2, 5, 301);

-- The Products hierarchy gives its items the attributes of spec 5; catalogs of both
-- companies; attribute collections of the Product spec; admin may choose catalogs' attributes
insert into tctg_spc_spec (spc_id, spc_company_id, spc_name, spc_type) values
  (5, 1, 'Product category attributes', 'SECONDARY_SPEC');

insert into tctg_spn_spec_node (spn_id, spn_spec_id, spn_name) values
  (51, 5, 'warranty'), (52, 5, 'energy class');

update tctg_ctr_category_tree set ctr_spec_id = 5 where ctr_id = 1;

insert into tctg_ctg_catalog (ctg_id, ctg_company_id, ctg_name, ctg_spec_id) values
  (1, 1, 'Products catalog', 3),
  (2, 1, 'Supplier items', 1),
  (3, 2, 'Acme catalog', 4);

insert into tctg_atg_attr_group (atg_id, atg_company_id, atg_name, atg_spec_id) values
  (1, 1, 'Pricing', 3),
  (2, 1, 'Identity', 3),
  (3, 2, 'Acme basics', 4);

insert into tctg_aga_attr_group_node (aga_group_id, aga_node_id) values
  (1, 33), (2, 31), (2, 32), (3, 41);

insert into tsec_rac_role_action (rac_role_id, rac_action) values
  (1, 'Catalog__view_items'),
  (1, 'Hierarchy__view_hierarchy_nodes');

-- Acme's report scripts (type 17) with their input spec, an import script, its
-- distributions and one report; the Catalog Manager may define reports
insert into tctg_spc_spec (spc_id, spc_company_id, spc_name, spc_type) values (20, 2, 'Report parameters', 'SCRIPT_INPUT_SPEC');

insert into tscr_scr_script (scr_id, scr_company_id, scr_name, scr_type, scr_input_spec_id) values
  (1, 2, 'Sales by catalog', 17, 20),
  (2, 2, 'Price changes', 17, 20),
  (3, 2, 'Nightly import', 1, null);

insert into tctg_dis_distribution (dis_id, dis_company_id, dis_name) values
  (1, 2, 'E-mail to buyers'),
  (2, 2, 'FTP to the web shop');

insert into trpt_rpi_report_instance (rpi_id, rpi_company_id, rpi_name, rpi_script_name, rpi_distribution_id) values
  (1, 2, 'Weekly sales', 'Sales by catalog', 1);

insert into tsec_rac_role_action (rac_role_id, rac_action) values (2, 'PAGE_OBJ_REPORT_DEF__view');

-- Items of a catalog of each company, for the item picker
insert into tctg_itm_item (itm_id, itm_catalog_id, itm_primary_key, itm_display_name) values
  (1, 1, 'P-1001', 'Phone X1'),
  (2, 1, 'P-1002', 'Laptop 14" Pro'),
  (3, 1, 'P-1003', 'Charger & cable <USB-C>'),
  (4, 3, 'A-200', 'Claw hammer'),
  (5, 3, 'A-201', 'Garden rake');
