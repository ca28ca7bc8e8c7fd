/*
 * Final listener for a save started from the status button: a non-null name shows the saved toast,
 * and null shows the save error toast.
 */
package me.pou.app2.photos;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.k.callback.StringListener;

class SaveCallback implements StringListener
{
    final PhotoDialog dialog;
    
    SaveCallback(final PhotoDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onText(final String s) {
        App app;
        int n;
        if (s != null) {
            n = R.string.saved_photos;
        }
        else {
            n = R.string.error_saving_image;
        }
        app = this.dialog.app;
        app.showToastMessage(App.getLocalizedString(n));
    }
}
