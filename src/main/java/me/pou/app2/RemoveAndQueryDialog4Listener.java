/*
 * Closes dialog 4, then loads the account named by the app's passwordHint. PurchaseConfirmCallback
 * reopens the password dialog when the lookup answers.
 */
package me.pou.app2;

import android.view.View;

class RemoveAndQueryDialog4Listener implements View.OnClickListener {
	final App app;
	
	RemoveAndQueryDialog4Listener(App app2) {
		super();
		app = app2;
	}

	@Override
	public void onClick(View v) {
		app.removeDialog(4);
		app.userSession.loadAccountByName(app.passwordHint, new PurchaseConfirmCallback(this));
	}
}
