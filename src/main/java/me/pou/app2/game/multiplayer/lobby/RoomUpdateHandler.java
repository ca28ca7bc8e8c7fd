package me.pou.app2.game.multiplayer.lobby;

import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;

/**
 * Passes every loaded peer to the lobby's setupPeer, then waits for its join request.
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
        owner.sendWelcome(peer);
    }
}
