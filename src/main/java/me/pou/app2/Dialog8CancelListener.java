/*
 * Dialog button handler that removes dialog 8 and ignores which button was pressed.
 */
package me.pou.app2;

import android.content.DialogInterface;

class Dialog8CancelListener implements DialogInterface.OnClickListener {
	final App app;

	Dialog8CancelListener(App app2) {
		super();
		app = app2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		app.removeDialog(8);
	}
}
