/*
 * Shows recommended Pous as a page of kind 4 once the list arrives.
 */
package me.pou.app2.friends.lists;

import java.util.ArrayList;

import me.pou.app2.server.PouListCallback;

class TopLikesListener implements PouListCallback {
	
	final TopLikesButton button;
	
	TopLikesListener(TopLikesButton topLikesButton) {
		button = topLikesButton;
	}

	@Override
	public void onPouList (ArrayList pous, int offset) {
		// Passes no user and no picker, so tapping a row opens that Pou's feed.
		button.view.showScene(new FriendPageScreen(button.app, button.screen, button.view, button.list, 4, null, pous, offset, null));
	}
}
