/*
 * Runs when the server removes the local player. It shows the removed-from-game dialog, closes the
 * connection to the host and replaces the scene with a fresh controller from the game's gameInfo.
 */
package me.pou.app2.game.multiplayer.lobby;

import me.pou.app2.R;
import me.pou.app2.session.io.ResponseListener;
import me.pou.app2.page.Page;

import org.json.JSONObject;

class RemovedFromGameHandler implements ResponseListener
{
    final LobbyScreen owner;

    RemovedFromGameHandler(LobbyScreen lobby)
    {
        owner = lobby;
    }

    @Override
    public void onMessage(Page page, JSONObject msg)
    {
        owner.app.showInfoDialog("", owner.app.getString(R.string.removed_from_game));

        owner.host.connection.close();

        owner.view.showScene(owner.game.gameInfo.createController(owner.app,
                owner.screen,
                owner.view,
                owner.game.info, null));
    }
}
