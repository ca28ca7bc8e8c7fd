/*
 * Removes the lobby player given by the "pI" value. optInt yields 0 when the key is missing, so
 * removePlayer then receives 0.
 */
package me.pou.app2.game.multiplayer.lobby;

import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class TurnChangeAckHandler implements ResponseListener
{
    final LobbyScreen owner;

    TurnChangeAckHandler(LobbyScreen lobby)
    {
        owner = lobby;
    }

    @Override
    public void onMessage(Page page, JSONObject data)
    {
        owner.removePlayer(data.optInt("pI"));
    }
}
