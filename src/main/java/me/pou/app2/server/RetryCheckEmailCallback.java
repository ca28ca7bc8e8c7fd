/*
 * Dialog result handler that holds the ApiClient itself rather than an owning task; it forwards
 * the entered string and the stored listener to checkEmail.
 */
package me.pou.app2.server;

import me.pou.app2.StringResultListener;

class RetryCheckEmailCallback implements StringResultListener {
    final ApiClient server;
    private final me.pou.app2.k.callback.ActionListener listener;

    RetryCheckEmailCallback(ApiClient server, me.pou.app2.k.callback.ActionListener listener) {
        this.server = server;
        this.listener = listener;
    }

    @Override
    public void onResult(String param) {
        this.server.checkEmail(param, this.listener);
    }
}
