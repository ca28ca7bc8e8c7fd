/*
 * Adapts TerrainButton.refresh to ActionListener; LockedDialog receives it so the button can
 * redraw its icon and status label.
 */
package me.pou.app2.game.terrain;

import me.pou.app2.k.callback.ActionListener;

class RefreshListener implements ActionListener {
    final TerrainButton owner;

    RefreshListener(TerrainButton terrainButton) {
        owner = terrainButton;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
