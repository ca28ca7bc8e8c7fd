/*
 * Completion callback for a photo save; a non-null name means success. On success it turns the
 * status button into a Delete in the saved colour, stores the name and marks the photo saved; on
 * failure it puts the Save label back. It then notifies the wrapped listener and re-enables the
 * dialog.
 */
package me.pou.app2.photos;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.k.callback.StringListener;

class SaveAndNotifyCallback implements StringListener
{
    final PhotoDialog dialog;
    private final StringListener callback;
    
    SaveAndNotifyCallback(final PhotoDialog dialog, final StringListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }
    
    @Override
    public void onText(final String photoName) {
        if (photoName != null) {
            this.dialog.statusText.setText(App.getLocalizedString(R.string.delete));
            this.dialog.statusText.setColor(-65536);
            // Storing the returned name lets a later delete or share on this dialog refer to the
            // saved file.
            this.dialog.photoName = photoName;
            this.dialog.saved = true;
        }
        else {
            this.dialog.statusText.setText(App.getLocalizedString(R.string.save));
        }
        // The wrapped listener runs while busy is still set, so a new save or delete started from
        // inside it would be ignored.
        this.callback.onText(photoName);
        this.dialog.statusText.enable();
        this.dialog.busy = false;
    }
}
