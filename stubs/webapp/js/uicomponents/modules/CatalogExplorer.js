// Stand-in for the product's catalog explorer (its tree of a catalog's categories and items is not
// rebuilt): a plain list of the named catalog's items, read from /catalogItems.wpc (the signed-in
// user's company only). Clicking an item calls the select handler.
function CatalogExplorer(ctgName)
{
    this.ctgName = ctgName;
    this.handlers = {};
}

CatalogExplorer.ACTION_SELECT_ITEM = {name: "selectItem"};
CatalogExplorer.ACTION_DESTROY = {name: "destroy"};
CatalogExplorer.ACTION_SHOW_CTX_MENU = {name: "showCtxMenu"};

CatalogExplorer.prototype.setHandlers = function (handlers)
{
    this.handlers = handlers;
};

// The explorer's HTML: a list that refresh() fills.
CatalogExplorer.prototype.render = function ()
{
    return '<ul class="catalogExplorer"></ul>';
};

CatalogExplorer.prototype.refresh = function ()
{
    var explorer = this;
    var request = new XMLHttpRequest();
    request.open("GET", "/catalogItems.wpc?ctgName=" + encodeURIComponent(this.ctgName));
    request.onload = function ()
    {
        var list = document.querySelector("ul.catalogExplorer");
        list.innerHTML = "";
        JSON.parse(request.responseText).items.forEach(function (item)
        {
            var link = document.createElement("a");
            link.href = "#";
            link.appendChild(document.createTextNode(item.display));
            link.onclick = function ()
            {
                // (explorer, ctgId, itmId, ctrId, verId, catId, pk, display), a plain list has no hierarchy,
                // version or category; this is the window, which the page's handler closes
                explorer.handlers[CatalogExplorer.ACTION_SELECT_ITEM.name].call(window, explorer, item.ctgId, item.itmId,
                        null, null, null, item.pk, item.display);
                return false;
            };
            list.appendChild(document.createElement("li")).appendChild(link);
        });
    };
    request.send();
};

// The explorer's context menu (switching between tree and list): a plain list has nothing to switch.
function ToggleTreeViewMenuItem(explorer)
{
}

function showMenu(menuItems)
{
}
