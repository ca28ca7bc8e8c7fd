/*
 * Handles the answer to the remove-player confirm. slot.player is read only when a true answer
 * arrives, so whichever player occupies the slot at that moment is disconnected.
 */
package me.pou.app2.game.multiplayer.lobby;

import me.pou.app2.k.callback.ToggleListener;

class RemovePlayerConfirmHandler implements ToggleListener
{
    private final LobbyScreen room;
    final PlayerSlotView slot;

    RemovePlayerConfirmHandler(PlayerSlotView slot, LobbyScreen lobby)
    {
        this.slot = slot;
        room = lobby;
    }

    @Override
    public void onToggle(boolean place)
    {
        if (place)
        {
            room.disconnectPlayer(slot.player);
        }
    }
}
