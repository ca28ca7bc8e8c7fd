/*
 * Stores the entered text as the lobby password through setPassword and zeroes nextRefresh. It
 * returns true for every input, so no text is rejected.
 */
package me.pou.app2.game.multiplayer.lobby;

import me.pou.app2.k.callback.StringFilter;

class PasswordEntryHandler implements StringFilter
{
    final LobbyScreen owner;

    PasswordEntryHandler(LobbyScreen lobby)
    {
        owner = lobby;
    }

    @Override
    public boolean accept(String text)
    {
        owner.setPassword(text);
        owner.nextRefresh = 0;
        return true;
    }
}
