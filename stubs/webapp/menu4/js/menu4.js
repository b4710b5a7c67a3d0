// Stand-in for the menu library /menu4/js/menu4.js that the common header loads: the pages only set
// defaults on its Menu class (Menu.prototype) and open no menu, so the class is empty.
function Menu() {
}
