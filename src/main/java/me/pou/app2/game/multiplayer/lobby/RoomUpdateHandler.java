package me.pou.app2.game.multiplayer.lobby;

import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;

/**
 * Passes every loaded peer straight to the lobby's setupPeer.
 */
class RoomUpdateHandler implements PageCallback
{
    final LobbyScreen owner;

    RoomUpdateHandler(LobbyScreen parent)
    {
        owner = parent;
    }

    @Override
    public void onLoaded(Page peer)
    {
        owner.setupPeer(peer);
    }
}
