/*
 * Final listener for a save started by share: it shares the returned name, or shows a sharing
 * error toast when the name is null.
 */
package me.pou.app2.photos;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.k.callback.StringListener;

class ShareCallback implements StringListener
{
    final PhotoDialog dialog;
    
    ShareCallback(final PhotoDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onText(final String s) {
        if (s != null) {
            this.dialog.app.sharePicture(s);
        }
        else {
            final App app = this.dialog.app;
            app.showToastMessage(App.getLocalizedString(R.string.error_sharing_image));
        }
    }
}
