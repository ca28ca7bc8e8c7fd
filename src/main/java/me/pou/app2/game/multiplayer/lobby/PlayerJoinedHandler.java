/*
 * Handles a server message that announces a new player. It builds the player through game.send
 * from id "i", name "n" and data "d", then adds it to the lobby's list.
 */
package me.pou.app2.game.multiplayer.lobby;

import me.pou.app2.game.multiplayer.NetworkPlayer;
import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class PlayerJoinedHandler implements ResponseListener
{
    final LobbyScreen owner;

    PlayerJoinedHandler(LobbyScreen lobby)
    {
        owner = lobby;
    }

    @Override
    public void onMessage(Page page, JSONObject data)
    {
        // New player joined
        NetworkPlayer player = (NetworkPlayer) owner.game.send(data.optInt("i"),
                data.optString("n"),
                data.optJSONObject("d"),
                false);

        owner.addPlayer(player);
    }
}
