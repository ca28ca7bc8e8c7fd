/*
 * Response listener that hands every message's JSON to the view's applySync and ignores the page.
 */
package me.pou.app2.game.waterhop;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class ScoreHandler implements ResponseListener
{
    final WaterHopGameView view;
    
    ScoreHandler(final WaterHopGameView view) {
        this.view = view;
    }
    
    @Override
    public void onMessage(final Page page, final JSONObject jsonObject) {
        this.view.applySync(jsonObject);
    }
}
