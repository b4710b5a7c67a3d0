// Stand-in for the product's browser script /js/wfl_gui.js: the workflow diagram editor. The
// drawing editor itself is the product's and is not rebuilt here: only the empty diagram is laid
// out, and the editing actions do nothing.

// The diagram object selected first; there is none.
var first_selected_object = null;

// Fills the page's empty table#big_table with rows x cols empty cells.
function build_big_table(rows, cols) {
    var table = document.getElementById("big_table");
    for (var r = 0; r < rows; r++) {
        var row = table.insertRow(-1);
        for (var c = 0; c < cols; c++) {
            row.insertCell(-1);
        }
    }
}

function build_small_table(rows, cols) {
}

function build_transitions() {
}

function select_object(obj) {
}

function select_action(cell) {
}

function action_view_final_res() {
}

function action_view_final_res_reset() {
}

function action_edit_transition() {
}

function action_save_transition() {
}

function action_flip_horizontal() {
}

function action_flip_vertical() {
}

function action_delete_transition() {
}
