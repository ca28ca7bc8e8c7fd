/*
 * Replaces dialog 8 with an outside dialog for the next FurnitureCycle entry, which is worked out
 * from the dialog title and message currently stored on the app.
 */
package me.pou.app2;

import android.content.DialogInterface;

import me.pou.app2.catalog.FurnitureCycle;

class Dialog8AltConfirmListener implements DialogInterface.OnClickListener {
	final App app;

	Dialog8AltConfirmListener(App app2) {
		super();
		app = app2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		app.removeDialog(8);
		app.showOutsideDialog(FurnitureCycle.next(app.dialogTitle), FurnitureCycle.nextTip(app.dialogMessage), true);
	}
}
