/*
 * On a true toggle, asks connectivityMonitor to enable connectivity, passing an
 * AfterCountdownHandler as the callback. A false toggle does nothing.
 */
package me.pou.app2.game.multiplayer.lobby;

import me.pou.app2.k.callback.ToggleListener;

class StartGameHandler implements ToggleListener
{
    final LobbyScreen owner;

    StartGameHandler(LobbyScreen lobby)
    {
        owner = lobby;
    }

    @Override
    public void onToggle(boolean cancel)
    {
        if (cancel)
        {
            owner.app.connectivityMonitor.requestEnable(new AfterCountdownHandler(this));
        }
    }
}
