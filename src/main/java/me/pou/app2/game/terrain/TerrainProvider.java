/*
 * Supplies terrain items as a flat list of Terrain 1, 2 and 3 that is built anew on each
 * getRootItems call, with no nodes and one fixed name for every entry.
 */
package me.pou.app2.game.terrain;

import java.util.ArrayList;

import me.pou.app2.shop.ItemTree;
import me.pou.app2.dialog.ItemCollection;

public class TerrainProvider extends ItemTree {

    public TerrainProvider() {
        super(32);
    }

    @Override
    public String getNameFor(int id, int level) {
        return getName();
    }

    @Override
    public ArrayList getRootNodes() {
        return null;
    }

    @Override
    public boolean canSelect(int id, int level) {
        // Selection passes only for levels of 158 or more.
        return level >= 158;
    }

    @Override
    public ArrayList getRootItems() {
        ArrayList<Terrain> items = new ArrayList<>();
        items.add(new Terrain(1));
        items.add(new Terrain(2));
        items.add(new Terrain(3));
        return items;
    }

    @Override
    public ItemCollection getNode(int id) {
        return null;
    }

    @Override
    public String getName() {
        return "gamTer";
    }

    @Override
    public boolean isExpandable() {
        return true;
    }
}
