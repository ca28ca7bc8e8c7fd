/*
 * Runs the given action whenever the page reports loaded; SessionManager installs it as the
 * connection's close handler.
 */
package me.pou.app2.session;

import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;
import me.pou.app2.k.callback.ActionListener;

class ErrorCallback implements PageCallback {
    private final ActionListener callback;

    ErrorCallback(ActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onLoaded(Page source) {
        callback.run();
    }
}
