/*
 * Click handler that only closes the app's dialog with id 4.
 */
package me.pou.app2;

import android.view.View;

class CancelDialog4Listener implements View.OnClickListener {
	final App app;
	
	CancelDialog4Listener(App app2) {
		super();
		app = app2;
	}

	@Override
	public void onClick(View v) {
		app.removeDialog(4);
	}
}
