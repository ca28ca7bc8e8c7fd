/*
 * Network game for water hop with at most four players. Its factory makes a WaterHopEntity for
 * each player page. Its payload is the session converted by Page.toJson.
 */
package me.pou.app2.game.waterhop;

import me.pou.app2.App;
import me.pou.app2.game.multiplayer.NetworkGame;
import me.pou.app2.page.Page;
import me.pou.app2.pet3.PetState;
import me.pou.app2.game.GameState;

import org.json.JSONObject;

public class WaterHopGame extends NetworkGame
{
    @Override
    public int getMaxPlayers() {
        return 4;
    }
    
    public WaterHopGame(final App app, final PetState petState, final GameState gameState) {
        super(app, petState, gameState);
    }
    
    /**
     * Each player page made here is a WaterHopEntity, built from the same id, name, JSON and flag
     * it is given.
     */
    @Override
    public Page send(final int n, final String s, final JSONObject jsonObject, final boolean b) {
        return new WaterHopEntity(n, s, jsonObject, b);
    }
    
    @Override
    public JSONObject buildPayload() {
        return Page.toJson(this.session);
    }
}
