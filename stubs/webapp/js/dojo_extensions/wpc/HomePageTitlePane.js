// Stand-in for the product's home-page title pane widget (the quick-links pane): a dijit.TitlePane
// that tells the page when it is opened or closed, through the page's callPaneOpend() / callPaneClosed().
dojo.provide("wpc.HomePageTitlePane");
dojo.require("dijit.TitlePane");

dojo.declare("wpc.HomePageTitlePane", dijit.TitlePane, {
	toggle: function(){
		this.inherited(arguments);
		if(this.open){
			callPaneOpend();
		}else{
			callPaneClosed();
		}
	}
});
