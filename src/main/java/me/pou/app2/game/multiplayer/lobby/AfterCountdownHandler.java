/*
 * Used as the callback that StartGameHandler passes to requestEnable. It makes the device
 * discoverable, starts the server for the lobby's game with a RoomSyncHandler for each incoming
 * peer, and then sets bluetoothPreferred.
 */
package me.pou.app2.game.multiplayer.lobby;

import me.pou.app2.k.callback.ActionListener;

class AfterCountdownHandler implements ActionListener
{
    final StartGameHandler parent;

    AfterCountdownHandler(StartGameHandler parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        parent.owner.app.connectivityMonitor.makeDiscoverable();

        parent.owner.app.connectivityMonitor.startServer(parent.owner.game, new RoomSyncHandler(this));

        parent.owner.app.bluetoothPreferred = true;
    }
}
