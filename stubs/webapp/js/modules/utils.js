// Stand-in for the product's browser script /js/modules/utils.js: the one helper the pages call.

// s encoded as UTF-8 for a URL's query.
function encode_utf8(s) {
    return encodeURIComponent(s);
}
