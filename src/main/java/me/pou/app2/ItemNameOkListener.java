package me.pou.app2;

import android.view.View;
import android.widget.EditText;

import me.pou.app2.util.Assets;

class ItemNameOkListener implements View.OnClickListener {
	final App app;
	private final EditText nameField;

	ItemNameOkListener(App parent, EditText editText) {
		app = parent;
		nameField = editText;
	}

	@Override
	public void onClick(View v) {
		String password = Assets.sanitize(nameField.getText().toString());

		// Empty input leaves dialog 4 open. Otherwise the callback runs once and is cleared.
		if (!password.equals("")) {
			app.removeDialog(4);
			app.passwordCallback.onResult(password);
			app.passwordCallback = null;
		}
	}
}
