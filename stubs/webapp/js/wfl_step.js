// Stand-in for the product's browser script /js/wfl_step.js: the workflow steps of the diagram
// editor and viewer. The drawing editor itself is the product's and is not rebuilt here.

// Nothing to check: the stand-in draws no steps into the diagram.
function validate_steps_in_table() {
}

// Lists the names of the workflow's steps (wfl_steps, filled by the page's define_steps()) in the
// steps bar. editable says whether steps may be dragged into the diagram: the stand-in has no dragging.
function place_steps_in_toolbar(editable) {
    var row = document.getElementById("available_steps_row");
    for (var i = 0; i < wfl_steps.length; i++) {
        var cell = row.insertCell(-1);
        cell.noWrap = true;
        cell.appendChild(document.createTextNode(wfl_steps[i].name));
    }
}
