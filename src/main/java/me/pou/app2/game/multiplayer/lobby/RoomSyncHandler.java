package me.pou.app2.game.multiplayer.lobby;

import me.pou.app2.page.Page;
import me.pou.app2.page.PageCallback;

/**
 * Same as RoomUpdateHandler but reached after the countdown; both call setupPeer and sendWelcome.
 */
class RoomSyncHandler implements PageCallback
{
    final AfterCountdownHandler parent;

    RoomSyncHandler(AfterCountdownHandler parent)
    {
        this.parent = parent;
    }

    @Override
    public void onLoaded(Page peer)
    {
        parent.parent.owner.setupPeer(peer);
        parent.parent.owner.sendWelcome(peer);
    }
}
