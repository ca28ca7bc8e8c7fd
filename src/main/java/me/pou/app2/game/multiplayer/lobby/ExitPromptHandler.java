/*
 * Receives a boolean toggle result. Only true does anything: it makes the device discoverable
 * again through connectivityMonitor, and false is ignored.
 */
package me.pou.app2.game.multiplayer.lobby;

import me.pou.app2.k.callback.ToggleListener;

class ExitPromptHandler implements ToggleListener
{
    final LobbyScreen owner;

    ExitPromptHandler(LobbyScreen lobby)
    {
        owner = lobby;
    }

    @Override
    public void onToggle(boolean remove)
    {
        if (remove)
        {
            owner.app.connectivityMonitor.makeDiscoverable();
        }
    }
}
