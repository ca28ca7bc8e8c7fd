/*
 * On a true toggle, it calls stopAll on connectivityMonitor, clears bluetoothPreferred and zeroes
 * the lobby's nextRefresh. A false toggle changes nothing.
 */
package me.pou.app2.game.multiplayer.lobby;

import me.pou.app2.k.callback.ToggleListener;

class ReadyHandler implements ToggleListener
{
    final LobbyScreen owner;

    ReadyHandler(LobbyScreen lobby)
    {
        owner = lobby;
    }

    @Override
    public void onToggle(boolean ready)
    {
        if (ready)
        {
            owner.app.connectivityMonitor.stopAll();

            owner.app.bluetoothPreferred = false;

            owner.nextRefresh = 0;
        }
    }
}
