/*
 * Dialog button handler that removes dialog 5 and ignores which button was pressed.
 */
package me.pou.app2;

import android.content.DialogInterface;

class Dialog5DismissListener implements DialogInterface.OnClickListener {
	final App app;

	Dialog5DismissListener(App app2) {
		super();
		app = app2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		app.removeDialog(5);
		
	}
}
