/*
 * Top-level pillow catalog under kind 45. Its single root node is pillow catalog 100, and any node
 * is built from its id modulo 100000. It allows every selection and has no root items of its own.
 */
package me.pou.app2.pillow;

import java.util.ArrayList;

import me.pou.app2.shop.ItemTree;
import me.pou.app2.dialog.ItemCollection;

public class PillowCatalog2 extends ItemTree {

    public PillowCatalog2() {
        super(45);
    }

    @Override
    public String getNameFor(int itemId, int level) {
        return getName();
    }

    @Override
    public ItemCollection getNode(int nodeId) {
        // Only the low five digits pick the catalog, so id 300100 gives PillowCatalog(100).
        return new PillowCatalog(nodeId % 100000);
    }

    @Override
    public ArrayList getRootNodes() {
    	ArrayList<ItemCollection> arr = new ArrayList<>();
    	arr.add(new PillowCatalog(100));
        return arr;
    }

    @Override
    public boolean canSelect(int itemId, int level) {
        return true;
    }

    @Override
    public ArrayList getRootItems() {
        return null;
    }

    @Override
    public String getName() {
        return "pilw";
    }

    @Override
    public boolean isExpandable() {
        return true;
    }
}
