/*
 * Opens the visitors list as a page of kind 2 once the first batch of Pous arrives.
 */
package me.pou.app2.friends.lists;

import java.util.ArrayList;

import me.pou.app2.server.PouListCallback;

class VisitorsListener implements PouListCallback {
	
	final VisitorsButton button;
	
	VisitorsListener(VisitorsButton visitorsbutton) {
		button = visitorsbutton;
	}
	
	@Override
	public void onPouList(ArrayList pous, int offset) {
		// Passing the user lets the page request later batches of visitors.
		button.view.showScene(new FriendPageScreen(button.app, button.screen, button.view, button.list, 2, button.friend, pous, offset, button.picker));
	}
}
