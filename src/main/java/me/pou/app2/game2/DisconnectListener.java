/*
 * On any incoming message, runs the stored PageCallback for the page and only then closes that
 * page's connection, so the callback still sees the page before its connection is shut.
 */
package me.pou.app2.game2;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;

import org.json.JSONObject;

class DisconnectListener implements ResponseListener {

    final GameView gameView;
    private final PageCallback callback;

    DisconnectListener(GameView gameview, PageCallback callback) {
        super();
        gameView = gameview;
        this.callback = callback;
    }

    @Override
    public void onMessage(Page page, JSONObject jsonobject) {
        callback.onLoaded(page);
        page.connection.close();
    }
}
