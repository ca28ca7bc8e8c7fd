/*
 * Handles a target-hit message keyed by player id "pI". For the local player it marks the round
 * over and schedules its end half a second ahead. For another known player it marks them connected
 * and ready, with lastSeen half a second ahead.
 */
package me.pou.app2.game.waterhop;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class TargetHitHandler implements ResponseListener
{
    final WaterHopGameView view;
    
    TargetHitHandler(final WaterHopGameView view) {
        this.view = view;
    }
    
    @Override
    public void onMessage(final Page page, final JSONObject jsonObject) {
        // optInt returns 0 when "pI" is missing, so such a message is treated as coming from
        // player 0.
        final int optInt = jsonObject.optInt("pI");
        if (optInt == this.view.localId) {
            this.view.endTime = this.view.elapsedTime + 0.5;
            final WaterHopGameView view = this.view;
            final boolean b = true;
            this.view.endScheduled = b;
            view.roundOver = b;
        }
        else {
            // When findPlayer gives null for the id, the message changes nothing.
            final WaterHopEntity waterHopEntity = (WaterHopEntity)this.view.findPlayer(optInt);
            if (waterHopEntity != null) {
                waterHopEntity.lastSeen = this.view.elapsedTime + 0.5;
                waterHopEntity.connected = true;
                waterHopEntity.ready = true;
            }
        }
    }
}
