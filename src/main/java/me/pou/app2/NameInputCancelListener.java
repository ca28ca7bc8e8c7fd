/*
 * Click handler that only closes the app's dialog with id 10.
 */
package me.pou.app2;

import android.view.View;

class NameInputCancelListener implements View.OnClickListener {
	final App app;
	
	NameInputCancelListener(App app) {
		super();
		this.app = app;
	}

	@Override
	public void onClick(View view) {
		app.removeDialog(10);
	}
}
