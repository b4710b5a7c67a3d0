// Stand-in for the product's browser script /js/includefiles/cynetra/select_spec_attrib_jsp_include.jsp:
// the text of the attribute picker. Served as a static file (web.xml maps it to the default servlet).

var SELECT_SPEC_ATTRIB = {
    SOURCE_WINDOW_CLOSED_JS: "Source window closed. Operation canceled."
};
