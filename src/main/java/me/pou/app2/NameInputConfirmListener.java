package me.pou.app2;

import android.view.View;
import android.widget.EditText;

import me.pou.app2.util.Assets;

class NameInputConfirmListener implements View.OnClickListener {
	private final EditText input;
	
	final App app;

	NameInputConfirmListener(App app, EditText input) {
		super();
		this.app = app;
		this.input = input;
	}

	@Override
	public void onClick(View view) {
		String newName = Assets.sanitize(input.getText().toString());
		// An empty sanitized name passes only when allowEmptyName is set. Dialog 10 closes only if
		// the listener returns true.
		if(app.allowEmptyName || !newName.equals("")) {
			if(app.nameInputListener.onNameEntered(newName)) {
				app.removeDialog(10);
			}
		}
	}
}
