/*
 * Builds the fixed list of 22 body colors offered under the name bodyColors, with no nested nodes.
 * The list holds the colors in the order they are added below, which differs from their code
 * order.
 */
package me.pou.app2.g.o.bodycolor;

import java.util.ArrayList;

import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.shop.ItemTree;

public class BodyColorCatalog extends ItemTree {
    public BodyColorCatalog() {
        // Passes 2, the same number BodyColor.getKind returns.
        super(2);
    }

    @Override
    public ArrayList getRootNodes() {
        // There are no sub-nodes: this method and getNode return null, so callers get null rather
        // than an empty list.
        return null;
    }

    @Override
    public ArrayList getRootItems() {
        // Each call builds a new list of new BodyColor objects; each entry pairs a code (first
        // argument) with its RGB value.
        ArrayList items = new ArrayList();
        items.add(new BodyColor(1, 0xd3a15b));
        items.add(new BodyColor(5, 0xffff40));
        items.add(new BodyColor(6, 0x40ff40));
        items.add(new BodyColor(2, 0x40bfff));
        items.add(new BodyColor(3, 0xff5858));
        items.add(new BodyColor(4, 0xff9933));
        items.add(new BodyColor(7, 0xff5990));
        items.add(new BodyColor(16, 0xff59c8));
        items.add(new BodyColor(17, 0xf159ff));
        items.add(new BodyColor(18, 0xc859ff));
        items.add(new BodyColor(9, 0x9159ff));
        items.add(new BodyColor(20, 0x407fff));
        items.add(new BodyColor(19, 0x38ffff));
        items.add(new BodyColor(12, 0x38ffbd));
        items.add(new BodyColor(22, 0xb3ff1a));
        items.add(new BodyColor(21, 0xff8095));
        items.add(new BodyColor(10, 0xff8155));
        items.add(new BodyColor(11, 0xb6cd1b));
        items.add(new BodyColor(13, 0xe7be19));
        items.add(new BodyColor(8, 0xffffff));
        items.add(new BodyColor(15, 0x000000));
        items.add(new BodyColor(14, 0xb5b5b5));

        return items;
    }

    @Override
    public ItemCollection getNode(int id) {
        return null;
    }

    @Override
    public String getName() {
        return "bodyColors";
    }

    @Override
    public String getNameFor(int shopKind, int itemId) {
        return getName();
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public boolean canSelect(int shopKind, int capacity) {
        // shopKind is ignored and only the capacity decides, so 159 is refused and 160 is
        // accepted.
        return capacity >= 160;
    }
}
