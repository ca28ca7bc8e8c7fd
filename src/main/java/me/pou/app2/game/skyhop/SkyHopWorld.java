/*
 * Network game capped at four players: send builds a HopperObject from each id, message, params
 * and visibility, and buildPayload serialises the session through Page.toJson.
 */
package me.pou.app2.game.skyhop;

import me.pou.app2.App;
import me.pou.app2.game.GameState;
import me.pou.app2.game.multiplayer.NetworkGame;
import me.pou.app2.pet3.PetState;
import me.pou.app2.page.Page;

import org.json.JSONObject;

public class SkyHopWorld extends NetworkGame
{
    public SkyHopWorld(App app, PetState p, GameState g) {
        super(app, p, g);
    }

    @Override
    public Page send(int id, String message, JSONObject params, boolean visibility) {
        return new HopperObject(id, message, params, visibility);
    }

    @Override
    public JSONObject buildPayload() {
        return Page.toJson(session);
    }

    @Override
    public int getMaxPlayers() {
        return 4;
    }
}
