/*
 * Passes a message to the view's onRemoteCollision only while no scene is showing; the page is
 * cast to HopperObject, so it must be one.
 */
package me.pou.app2.game.skyhop;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class PausableMessageHandler implements ResponseListener {
    final SkyHopGameView view;

    PausableMessageHandler(SkyHopGameView v) { view = v; }

    @Override
    public void onMessage(Page page, JSONObject message) {
        if (view.currentScene == null) {
            view.onRemoteCollision((HopperObject) page, message);
        }
    }
}
