// Stand-in for the product's browser script /js/includefiles/js/relationship_jsp_include.jsp: the
// texts of the relationship editor. Served as a static file (web.xml maps it to the default servlet).

var RELATIONSHIP = {
    CATALOG_JS: "Catalog",
    REL_KEY_JS: "Primary key",
    DISPLAY_NAME_JS: "Display name",
    VIEW_ITEM_JS: "View item",
    CHOOSE_ITEM_JS: "Choose item",
    YOU_MUST_SELECT_A_CATALOG_JS: "You must select a catalog."
};
