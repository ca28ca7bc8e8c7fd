package me.pou.app2;

import android.view.View;
import android.widget.EditText;

import me.pou.app2.util.Assets;

class FriendNameOkListener implements View.OnClickListener {

	final App app;
	private final EditText nameField;

	FriendNameOkListener(App parent, EditText editText) {
		app = parent;
		nameField = editText;
	}

	@Override
	public void onClick(View v) {
		String email = Assets.sanitize(nameField.getText().toString());

		// Dialog 3 stays open until the input is non-empty and passes Assets.isValid. The callback
		// then fires once.
		if (!email.equals("") && Assets.isValid(email)) {
			app.removeDialog(3);
			app.emailCallback.onResult(email);
			app.emailCallback = null;
		}
	}
}
