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
		// An empty sanitized name passes only when pendingInputFlag is set. Dialog 10 closes only if
		// the listener returns true.
		if(app.pendingInputFlag || !newName.equals("")) {
			if(app.inputCallback.accept(newName)) {
				app.removeDialog(10);
			}
		}
	}
}
