/*
 * When a peer page finishes loading, it shows the connection-lost dialog. It then replaces the
 * view's scene with a new controller built from the game's gameInfo, passing null as the last
 * argument.
 */
package me.pou.app2.game.multiplayer.lobby;

import me.pou.app2.R;
import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;

class ConnectionLostHandler implements PageCallback
{
    final LobbyScreen owner;

    ConnectionLostHandler(LobbyScreen lobby)
    {
        owner = lobby;
    }

    @Override
    public void onLoaded(Page peer)
    {
        owner.app.showInfoDialog("", owner.app.getString(R.string.connection_lost));

        owner.view.showScene(owner.game.gameInfo.createController(owner.app,
                owner.screen,
                owner.view,
                owner.game.info, null));
    }
}
