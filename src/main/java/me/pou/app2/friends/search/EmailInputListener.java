/*
 * Handles the text entered in the email dialog, and routes it according to whether a picker is
 * waiting.
 */
package me.pou.app2.friends.search;

import me.pou.app2.StringResultListener;

class EmailInputListener implements StringResultListener {
	
	final ByEmailButton button;
	
	EmailInputListener(ByEmailButton byemailbutton) {
		button = byemailbutton;
	}
	
	@Override
	public void onResult(String email) {
		// With a picker, the found Pou goes to the callback. Otherwise loadInbox is called with
		// the text.
		if(button.picker != null) {
			button.app.userSession.loadPouByName(email, button.picker);
		} else {
			button.app.userSession.loadInbox(email);
		}
	}
}
