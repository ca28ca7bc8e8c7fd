/*
 * Replaces dialog 7 with a titled dialog for the previous RoomCycle entry, which is worked out
 * from the dialog title and message currently stored on the app.
 */
package me.pou.app2;

import android.content.DialogInterface;

import me.pou.app2.catalog.RoomCycle;

class Dialog7ConfirmListener implements DialogInterface.OnClickListener {
	final App app;

	Dialog7ConfirmListener(App app2) {
		super();
		app = app2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		app.removeDialog(7);
		app.showTitledDialog(RoomCycle.previous(app.dialogTitle), RoomCycle.previousTip(app.dialogMessage), true);
		
	}
}
