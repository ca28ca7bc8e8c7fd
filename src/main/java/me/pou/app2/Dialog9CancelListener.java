/*
 * Dialog button handler that removes dialog 9 and ignores which button was pressed.
 */
package me.pou.app2;

import android.content.DialogInterface;

class Dialog9CancelListener implements DialogInterface.OnClickListener {
	final App app;

	Dialog9CancelListener(App app2) {
		super();
		app = app2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		app.removeDialog(9);
	}
}
