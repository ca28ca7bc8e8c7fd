/*
 * Answers message 213 of the login exchange: it copies the "n" text of the reply into the page
 * label, or an empty string when that is absent, and reports the page as loaded.
 */
package me.pou.app2.session;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;

import org.json.JSONObject;

class AuthStepHandler implements ResponseListener {
    final LoginResponseHandler parent;
    private final Page session;
    private final PageCallback callback;

    AuthStepHandler(LoginResponseHandler parent, Page session, PageCallback callback) {
        this.parent = parent;
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onMessage(Page page, JSONObject data) {
        session.label = data.optString("n");
        callback.onLoaded(session);
    }
}
