/*
 * Completion callback for a photo delete. On success it turns the dialog's status button back to
 * Save and marks the photo unsaved; on failure it puts the Delete label back. Either way it then
 * notifies the wrapped listener, re-enables the button and clears busy.
 */
package me.pou.app2.photos;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.k.callback.ToggleListener;

class DeleteAndNotifyCallback implements ToggleListener
{
    final PhotoDialog dialog;
    private final ToggleListener callback;
    
    DeleteAndNotifyCallback(final PhotoDialog dialog, final ToggleListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }
    
    @Override
    public void onToggle(final boolean b) {
        if (b) {
            // The colour matches the one setPhoto uses for an unsaved photo, so the button looks
            // the same as for a new picture.
            this.dialog.statusText.setText(App.getLocalizedString(R.string.save));
            this.dialog.statusText.setColor(-16711936);
            // Clearing saved lets PhotoViewerDialog remove this name from its list when the user
            // moves to another photo.
            this.dialog.saved = false;
        }
        else {
            this.dialog.statusText.setText(App.getLocalizedString(R.string.delete));
        }
        // The wrapped listener runs while busy is still true, so a save or delete started from
        // inside it would be ignored.
        this.callback.onToggle(b);
        this.dialog.statusText.enable();
        this.dialog.busy = false;
    }
}
