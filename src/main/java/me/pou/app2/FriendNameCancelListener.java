package me.pou.app2;

import android.view.View;

class FriendNameCancelListener implements View.OnClickListener {
	final App app;
	
	FriendNameCancelListener(App parent) {
		app = parent;
	}

	@Override
	public void onClick(View v) {
		// Closes dialog 3; emailCallback stays set.
		app.removeDialog(3);
	}
}
