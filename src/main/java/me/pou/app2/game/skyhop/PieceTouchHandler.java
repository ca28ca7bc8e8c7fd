/*
 * Handles a message by marking the player with id "pI" as seen, connected and ready. The local
 * player's state lives in the view's own fields, and other players are looked up by findPlayer. A
 * player that cannot be found is skipped.
 */
package me.pou.app2.game.skyhop;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class PieceTouchHandler implements ResponseListener {
    final SkyHopGameView view;

    PieceTouchHandler(SkyHopGameView v) { view = v; }

    @Override
    public void onMessage(Page page, JSONObject message) {
        int playerId = message.optInt("pI");
        HopperObject player;
        if (playerId == view.localId) {
            // lastSeen is placed 0.5 past the view's current elapsedTime.
            view.localLastSeen = view.elapsedTime + 0.5;
            view.localConnected = true;
            view.localReady = true;
        } else {
            player = (HopperObject) view.findPlayer(playerId);
            if (player != null) {
                player.lastSeen = view.elapsedTime + 0.5;
                player.connected = true;
                player.ready = true;
            }
        }
    }
}
