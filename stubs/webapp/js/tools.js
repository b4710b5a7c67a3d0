// Stand-in for the product's browser script /js/tools.js: the helpers the pages' own scripts call.

// The browser flag the common header reads: true takes its hidden-frame session refresh, which
// today's browsers run; its other branch opens a popup from a timer, which they block.
var IE4 = true;

// The time of the last post, in this window and in the top window, which the frames share.
var lastPostTime = new Date().valueOf();

function setLastPostTime() {
    lastPostTime = new Date().valueOf();
    top.lastPostTime = lastPostTime;
}

function getLastPostTime() {
    return top.lastPostTime;
}

// The common header's <body onload>: nothing to do here.
function doInitialStuff() {
}

// The checked radio of a radio button or of a collection of them; null when none is checked.
function get_selected_radio(radios) {
    if (radios == null) {
        return null;
    }
    if (radios.length == null) {
        return radios.checked ? radios : null;
    }
    for (var i = 0; i < radios.length; i++) {
        if (radios[i].checked) {
            return radios[i];
        }
    }
    return null;
}

function showError(msg) {
    alert(msg);
}

function showFormError(msg) {
    alert(msg);
}

// The pattern with {0} ... {n} replaced by the array's items.
function formatMessage(pattern, args) {
    return String(pattern).replace(/\{(\d+)\}/g, function (field, n) {
        return n < args.length ? args[n] : field;
    });
}

function escapeForHtml(s) {
    return String(s).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;")
        .replace(/"/g, "&quot;").replace(/'/g, "&#39;");
}

// Opens url in a new window of the given height and width at the given place; returns the window.
// An 11th argument, when given, is handed to the new window as window.dialogArguments.
function openTrigoPopupWin(url, h, w, top, left) {
    var features = "resizable=yes,scrollbars=yes";
    if (h != null) features += ",height=" + h;
    if (w != null) features += ",width=" + w;
    if (top != null) features += ",top=" + top;
    if (left != null) features += ",left=" + left;
    var win = window.open(url, "_blank", features);
    if (win != null && arguments.length > 10) {
        win.dialogArguments = arguments[10];
    }
    return win;
}

// The same, and the new window finds args in window.dialogArguments.
function openTrigoPopupWinWithArgs(url, h, w, top, left, args) {
    return openTrigoPopupWin(url, h, w, top, left, null, null, null, null, null, args);
}
