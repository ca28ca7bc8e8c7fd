/*
 * Opens the who-likes-me list as a page of kind 3 once the first batch of Pous arrives.
 */
package me.pou.app2.friends.lists;

import java.util.ArrayList;

import me.pou.app2.server.PouListCallback;

class WhoLikesMeListener implements PouListCallback {
	
	final WhoLikesMeButton button;
	
	WhoLikesMeListener(WhoLikesMeButton whoLikesMeButton) {
		button = whoLikesMeButton;
	}
	
	@Override
	public void onPouList(ArrayList pous, int offset) {
		// Carries the picker forward, so selecting from this page still reports to the original
		// caller.
		button.view.showScene(new FriendPageScreen(button.app, button.screen, button.view, button.list, 3, button.friend, pous, offset, button.picker));
	}
}
