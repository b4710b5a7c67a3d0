// Stand-in for the product's Dojo extension loader: tells Dojo where the product's own widgets
// (the "wpc" modules) are, beside this file, relative to dojo.js (/js/dojo_toolkit/dojo/).
dojo.registerModulePath("wpc", "../../dojo_extensions/wpc");
