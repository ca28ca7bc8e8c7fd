/*
 * Item tree for car colors that offers twenty CarColor items with codes 1 to 20 and has no nodes;
 * the kind passed to super matches the value CarColor.getKind returns.
 */
package me.pou.app2.carcolor;

import java.util.ArrayList;

import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.shop.ItemTree;

public class CarColorProvider extends ItemTree {

    public CarColorProvider() {
        super(34);
    }

    @Override
    public String getNameFor(int treeId, int id) {
        // Ignores both arguments and returns the tree name.
        return getName();
    }

    @Override
    public ItemCollection getNode(int level) {
        return null;
    }

    @Override
    public ArrayList getRootNodes() {
        return null;
    }

    @Override
    public boolean canSelect(int level, int id) {
        // The level argument is ignored; only id decides the result.
        return id >= 158;
    }

    @Override
    public ArrayList getRootItems() {
        ArrayList items = new ArrayList();
        // Builds new CarColor objects on every call instead of reusing earlier ones.
        for (int i = 1; i <= 20; i++) {
            items.add(new CarColor(i));
        }
        return items;
    }

    @Override
    public String getName() {
        return "carCol";
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

}
