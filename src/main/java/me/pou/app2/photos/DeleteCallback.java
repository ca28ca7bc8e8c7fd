/*
 * Final listener for a delete started from the status button: it only shows a toast, either
 * deleted or an error, chosen by the result flag.
 */
package me.pou.app2.photos;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.k.callback.ToggleListener;

class DeleteCallback implements ToggleListener
{
    final PhotoDialog dialog;
    
    DeleteCallback(final PhotoDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onToggle(final boolean b) {
        final App app = this.dialog.app;
        int n;
        if (b) {
            n = R.string.deleted;
        }
        else {
            n = R.string.error_deleting_image;
        }
        app.showToastMessage(App.getLocalizedString(n));
    }
}
