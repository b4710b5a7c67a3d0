// Stand-in for the product's browser script /js/tree.js: the tree the site map draws its pages in.

// The picture drawn before a page's name: a plain mark, as the product's images are not here.
var IMG_ITEM = "&#9702;";

// A node's addChild: adds the child below the node and makes the node its parent.
function Node_addChild(child) {
    this.children[this.children.length] = child;
    child.parents[child.parents.length] = this;
}

// The table rows of the node and, indented below it, of its children. prefix is what goes before
// the node: the lines of the levels above it; isLast says whether it is its parent's last child.
function displayNode(node, prefix, isLast, isRoot) {
    var line = isRoot ? "" : (isLast ? "&#9492;&nbsp;" : "&#9500;&nbsp;");
    var html = "<tr><td nowrap><tt>" + prefix + line + "</tt>" + node.pic + node.toString() + "</td></tr>";
    var childPrefix = isRoot ? prefix : prefix + (isLast ? "&nbsp;&nbsp;" : "&#9474;&nbsp;");
    for (var i = 0; i < node.children.length; i++) {
        html += displayNode(node.children[i], childPrefix, i == node.children.length - 1, false);
    }
    return html;
}
