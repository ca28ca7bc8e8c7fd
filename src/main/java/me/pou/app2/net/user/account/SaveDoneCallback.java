/*
 * Runs after a save sync: it shows a saved toast and turns the save button into a disabled label
 * that reads saved.
 */
package me.pou.app2.net.user.account;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.k.callback.ActionListener;

class SaveDoneCallback implements ActionListener {

    final SaveRow row;

    SaveDoneCallback(SaveRow owner) {
        row = owner;
    }

    @Override
    public void run() {
        row.app.showToastMessage(App.getLocalizedString(R.string.saved));
        row.saveButton.setText(App.getLocalizedString(R.string.saved));
        row.saveButton.disable();
        // The new text can change the button's width, so x is worked out again to keep its right
        // edge 10 units from the row edge.
        row.saveButton.setPosition(row.width - row.saveButton.width - 10 * row.unit, 20 * row.unit);
    }
}
