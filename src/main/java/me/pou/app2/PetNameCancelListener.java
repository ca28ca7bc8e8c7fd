package me.pou.app2;

import android.view.View;

class PetNameCancelListener implements View.OnClickListener {
	
	final App app;
	
	PetNameCancelListener(App parent) {
		app = parent;
	}

	@Override
	public void onClick(View v) {
		// Closes dialog 2 without calling or clearing nicknameCallback.
		app.removeDialog(2);
	}
}
