-- The tables of the stand-in server core, in an in-memory H2 database (see DBContext).
create table tsec_cmp_company (
  cmp_id int primary key,
  cmp_code varchar(40) not null unique,
  cmp_name varchar(100) not null,
  cmp_austin boolean default false not null
);

create table tsec_scu_user (
  scu_user_id int primary key,
  scu_company_id int not null references tsec_cmp_company (cmp_id),
  scu_username varchar(40) not null,
  scu_password varchar(40) not null,
  scu_first_name varchar(60),
  scu_last_name varchar(60),
  scu_email varchar(100),
  scu_notify_email varchar(100),
  scu_log_flag int default 0 not null,
  scu_ldap_flag char(1) default 'N' not null,
  scu_enabled boolean default true not null
);

create table tsec_rol_role (
  rol_id int primary key,
  rol_company_id int not null references tsec_cmp_company (cmp_id),
  rol_name varchar(100) not null
);

create table tsec_uro_user_role (
  uro_user_id int not null references tsec_scu_user (scu_user_id),
  uro_role_id int not null references tsec_rol_role (rol_id),
  primary key (uro_user_id, uro_role_id)
);

-- the object actions a role grants, by name (ObjectActionInfo)
create table tsec_rac_role_action (
  rac_role_id int not null references tsec_rol_role (rol_id),
  rac_action varchar(200) not null,
  primary key (rac_role_id, rac_action)
);

create table tsec_ust_user_setting (
  ust_user_id int not null references tsec_scu_user (scu_user_id),
  ust_name varchar(60) not null,
  ust_instance varchar(60) not null,
  ust_value varchar(4000),
  primary key (ust_user_id, ust_name, ust_instance)
);

create table tsec_log_useractivity (
  log_user_id int not null,
  log_company_id int not null,
  log_page_id int not null,
  log_date timestamp not null
);

create sequence seq_lot_session_id;

create table tsec_lot_login_times (
  lot_session_id int primary key,
  lot_user_id int not null,
  lot_company_id int not null,
  lot_login_time timestamp not null,
  lot_logout_time timestamp,
  lot_logout_method char(1),
  lot_service_name varchar(100) not null
);

-- workflows with their diagrams, and the collaboration areas that run them with their entries
create table twfl_wfl_workflow (
  wfl_id int primary key,
  wfl_company_id int not null references tsec_cmp_company (cmp_id),
  wfl_name varchar(100) not null,
  wfl_gui clob
);

create table tcol_cab_collab_area (
  cab_id int primary key,
  cab_company_id int not null references tsec_cmp_company (cmp_id),
  cab_name varchar(100) not null,
  cab_wfl_id int not null references twfl_wfl_workflow (wfl_id)
);

create table tcol_cae_collab_entry (
  cae_cab_id int not null references tcol_cab_collab_area (cab_id),
  cae_entry_id int not null,
  primary key (cae_cab_id, cae_entry_id)
);

-- issue 8: the catalog manager's specs with their nodes and category trees (hierarchies) with their
-- categories; categorization maps, their mapping rules and the categories each rule maps to
create table tctg_spc_spec (
  spc_id int primary key,
  spc_company_id int not null references tsec_cmp_company (cmp_id),
  spc_name varchar(100) not null,
  spc_type varchar(40) not null
);

create table tctg_spn_spec_node (
  spn_id int primary key,
  spn_spec_id int not null references tctg_spc_spec (spc_id),
  spn_name varchar(200) not null
);

create table tctg_ctr_category_tree (
  ctr_id int primary key,
  ctr_company_id int not null references tsec_cmp_company (cmp_id),
  ctr_name varchar(100) not null
);

create table tctg_cat_category (
  cat_id int primary key,
  cat_tree_id int not null references tctg_ctr_category_tree (ctr_id),
  cat_name varchar(200) not null
);

create sequence seq_ctm_categmap_id start with 100;

create table tctg_ctm_categorization_map (
  ctm_categmap_id int primary key,
  ctm_company_id int not null references tsec_cmp_company (cmp_id),
  ctm_categmap_name varchar(200),
  ctm_filespec_id int not null,
  ctm_cattree_id int not null,
  ctm_deffile_attr varchar(400),
  ctm_flag int not null
);

create table tctg_cmd_categmap_detail (
  cmd_detail_id int primary key,
  cmd_company_id int not null,
  cmd_categmap_id int not null,
  cmd_isregexp char(1) not null,
  cmd_expression varchar(1000) not null,
  cmd_file_attr varchar(400) not null
);

create table tctg_cmc_categmap_categories (
  cmc_company_id int not null,
  cmc_detail_id int not null,
  cmc_category_id int not null,
  primary key (cmc_detail_id, cmc_category_id)
);

-- issue 9: versions, primary keys and unique names of specs (imported specs get new ids), the spec
-- of the attributes a hierarchy's categories give, catalogs, and attribute collections with the
-- spec nodes they hold
alter table tctg_spc_spec add column spc_version int default 1 not null;
alter table tctg_spc_spec add column spc_primary_key varchar(400);
alter table tctg_spc_spec add constraint uq_spc_company_name unique (spc_company_id, spc_name);
alter table tctg_ctr_category_tree add column ctr_spec_id int references tctg_spc_spec (spc_id);

create sequence seq_spc_spec_id start with 100;

create sequence seq_spn_node_id start with 1000;

create table tctg_ctg_catalog (
  ctg_id int primary key,
  ctg_company_id int not null references tsec_cmp_company (cmp_id),
  ctg_name varchar(100) not null,
  ctg_spec_id int not null references tctg_spc_spec (spc_id)
);

create table tctg_atg_attr_group (
  atg_id int primary key,
  atg_company_id int not null references tsec_cmp_company (cmp_id),
  atg_name varchar(100) not null,
  atg_spec_id int not null references tctg_spc_spec (spc_id)
);

create table tctg_aga_attr_group_node (
  aga_group_id int not null references tctg_atg_attr_group (atg_id),
  aga_node_id int not null references tctg_spn_spec_node (spn_id),
  primary key (aga_group_id, aga_node_id)
);
