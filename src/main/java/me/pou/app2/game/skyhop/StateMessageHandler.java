/*
 * Listener that passes every received message to the SkyHop view's onRemoteState and ignores the
 * page.
 */
package me.pou.app2.game.skyhop;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class StateMessageHandler implements ResponseListener {
    final SkyHopGameView view;

    StateMessageHandler(SkyHopGameView v) { view = v; }

    @Override
    public void onMessage(Page page, JSONObject message) {
        view.onRemoteState(message);
    }
}
