/*
 * Answers a request by building the sync state from the received JSON and sending it back on the
 * same page's connection as message 352.
 */
package me.pou.app2.game2;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class SyncRequestListener implements ResponseListener {

    final GameView gameView;

    SyncRequestListener(GameView gameview) {
        super();
        gameView = gameview;
    }

    @Override
    public void onMessage(Page page, JSONObject jsonobject) {
        String s = gameView.buildSyncState(jsonobject).toString();
        page.connection.send(352, s);
    }
}
