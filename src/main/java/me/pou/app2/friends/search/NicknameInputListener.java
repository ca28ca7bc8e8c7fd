/*
 * Handles the text entered in the nickname dialog, and routes it according to whether a picker is
 * waiting.
 */
package me.pou.app2.friends.search;

import me.pou.app2.StringResultListener;

class NicknameInputListener implements StringResultListener {
	
	final ByNicknameButton button;
	
	NicknameInputListener(ByNicknameButton bynicknamebutton) {
		button = bynicknamebutton;
	}
	
	@Override
	public void onResult(String result) {
		// With a picker, the lookup result goes to the callback. Otherwise the profile for the
		// text is loaded.
		if(button.picker != null) {
			button.app.userSession.lookupPou(result, button.picker);
		} else {
			button.app.userSession.loadProfile(result);
		}
	}
}
