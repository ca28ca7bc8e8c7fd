/*
 * Response listener that passes a hop request to the game view as a WaterHopEntity, but only while
 * the view shows no scene.
 */
package me.pou.app2.game.waterhop;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class CollisionHandler implements ResponseListener
{
    final WaterHopGameView view;
    
    CollisionHandler(final WaterHopGameView view) {
        this.view = view;
    }
    
    @Override
    public void onMessage(final Page page, final JSONObject jsonObject) {
        // A request that arrives while a scene is open is dropped, not queued.
        if (this.view.currentScene == null) {
            this.view.handleHopRequest((WaterHopEntity)page, jsonObject);
        }
    }
}
