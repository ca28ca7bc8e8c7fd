/*
 * Answers dialog 6 with no: it removes the dialog, reports false to the app's pending callback,
 * then clears that callback.
 */
package me.pou.app2;

import android.content.DialogInterface;

class Dialog6NoListener implements DialogInterface.OnClickListener {
	final App app;
	
	Dialog6NoListener(App app2) {
		super();
		app = app2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		app.removeDialog(6);
		app.pendingCallback.onToggle(false);
		app.pendingCallback = null;
	}
}
