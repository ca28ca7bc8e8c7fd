/*
 * Takes the string entered in the email dialog and passes it to the user session's email check
 * with no follow-up listener; the cast fixes the type of the null argument.
 */
package me.pou.app2.pet.menu;

import me.pou.app2.StringResultListener;
import me.pou.app2.k.callback.ActionListener;

class NameListener implements StringResultListener {

	final InfoView screen;
	
	NameListener(InfoView screen) {
		this.screen = screen;
	}
	@Override
	public void onResult(String results) {
		screen.app.userSession.checkEmail(results, (ActionListener) null);
	}
}
