// Stand-in for the product's welcome-note title pane widget: a dijit.TitlePane that tells the page when
// it is opened or closed, through the page's callWelcomeNotePaneOpend() / callWelcomeNotePaneClosed().
dojo.provide("wpc.TitlePaneForWelcomeNote");
dojo.require("dijit.TitlePane");

dojo.declare("wpc.TitlePaneForWelcomeNote", dijit.TitlePane, {
	toggle: function(){
		this.inherited(arguments);
		if(this.open){
			callWelcomeNotePaneOpend();
		}else{
			callWelcomeNotePaneClosed();
		}
	}
});
