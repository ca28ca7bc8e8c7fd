/*
 * Adapts TerrainButton.choose to ActionListener; BuyDialog receives it so that a purchase selects
 * that tile.
 */
package me.pou.app2.game.terrain;

import me.pou.app2.k.callback.ActionListener;

class ChooseListener implements ActionListener {
    final TerrainButton owner;

    ChooseListener(TerrainButton terrainButton) {
        owner = terrainButton;
    }

    @Override
    public void run() {
        owner.choose();
    }
}
