/*
 * Handles the host leaving. It shows a message with the host's label, closes the host connection
 * and returns to a fresh game controller built from gameInfo.
 */
package me.pou.app2.game.multiplayer.lobby;

import me.pou.app2.R;
import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class PlayerLeftHandler implements ResponseListener
{
    final LobbyScreen owner;

    PlayerLeftHandler(LobbyScreen lobby)
    {
        owner = lobby;
    }

    @Override
    public void onMessage(Page page, JSONObject msg)
    {
        // Every "#" in the string is replaced; for example, "# left" with label "P1" becomes "P1
        // left".
        owner.app.showInfoDialog("", owner.app.getString(R.string.player_left_game)
        .replace("#", owner.host.label));

        owner.host.connection.close();

        owner.view.showScene(owner.game.gameInfo.createController(owner.app,
                owner.screen,
                owner.view,
                owner.game.info, null));
    }
}
