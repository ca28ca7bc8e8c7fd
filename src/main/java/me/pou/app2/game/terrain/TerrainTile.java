/*
 * A ToggleItem for one terrain; TerrainButton treats its manager as a Terrain and its holder as a
 * TerrainBoard.
 */
package me.pou.app2.game.terrain;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;

public class TerrainTile extends ToggleItem {

    public TerrainTile(Item terrain, ItemContainer holder) {
        super(terrain, holder);
    }
}
