/*
 * Opens the liked-friends list as a page of kind 1 once the first batch of Pous has loaded.
 */
package me.pou.app2.friends.lists;

import java.util.ArrayList;

import me.pou.app2.server.PouListCallback;

class LikedFriendsListener implements PouListCallback {
	
	final LikedFriendsButton button;
	
	LikedFriendsListener(LikedFriendsButton likedfriendsbutton) {
		button = likedfriendsbutton;
	}
	
	@Override
	public void onPouList(ArrayList pous, int offset) {
		// Passes on the button's user and picker, so the page can load more rows and keep picker
		// mode.
		button.view.showScene(new FriendPageScreen(button.app, button.screen, button.view, button.list, 1, button.friend, pous, offset, button.picker));
	}
}
