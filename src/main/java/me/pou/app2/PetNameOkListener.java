package me.pou.app2;

import android.view.View;
import android.widget.EditText;

import me.pou.app2.util.Assets;

class PetNameOkListener implements View.OnClickListener {

	final App app;
	private final EditText nameField;

	PetNameOkListener(App parent, EditText editText) {
		app = parent;
		nameField = editText;
	}

	@Override
	public void onClick(View v) {
		// '@' is stripped before sanitizing. An empty result keeps dialog 2 open and the callback
		// pending.
		String nick = Assets.sanitize(nameField.getText().toString().replace("@", ""));

		if (!nick.equals("")) {
			app.removeDialog(2);
			app.nicknameCallback.onResult(nick);
			// Cleared so the callback fires only once.
			app.nicknameCallback = null;			
		}
	}
}
