/*
 * Handles a target-hit message with the same logic. For the local id in "pI" it sets roundOver and
 * endScheduled, with endTime half a second ahead. For a known remote player it marks them
 * connected, ready and seen.
 */
package me.pou.app2.game.waterhop;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class TargetHitHandlerAlt implements ResponseListener
{
    final WaterHopGameView view;
    
    TargetHitHandlerAlt(final WaterHopGameView view) {
        this.view = view;
    }
    
    @Override
    public void onMessage(final Page page, final JSONObject jsonObject) {
        // A missing "pI" reads as 0 through optInt.
        final int optInt = jsonObject.optInt("pI");
        if (optInt == this.view.localId) {
            this.view.endTime = this.view.elapsedTime + 0.5;
            final WaterHopGameView view = this.view;
            final boolean b = true;
            this.view.endScheduled = b;
            view.roundOver = b;
        }
        else {
            // An id with no matching player is ignored after the null check.
            final WaterHopEntity waterHopEntity = (WaterHopEntity)this.view.findPlayer(optInt);
            if (waterHopEntity != null) {
                waterHopEntity.lastSeen = this.view.elapsedTime + 0.5;
                waterHopEntity.connected = true;
                waterHopEntity.ready = true;
            }
        }
    }
}
