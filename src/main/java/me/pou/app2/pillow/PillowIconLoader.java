/*
 * Background thread that asks each PillowSelectButton in the list to update itself, handing two
 * sparse arrays to every button in the run. Items of any other type are skipped.
 */
package me.pou.app2.pillow;

import me.pou.app2.k.ui.Item;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;


class PillowIconLoader extends Thread {
    private final ArrayList items;

    final PillowSelectScreen owner;

    PillowIconLoader(PillowSelectScreen r, ArrayList arr) {
        owner = r;
        items = arr;
    }

    @Override
    public void run() {
        // The arrays are created once per run, so all buttons in the run work on the same two
        // arrays.
        SparseArray icons = new SparseArray();
        SparseArray colors = new SparseArray();
        Item item;
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            item = (Item)iter.next();
            if (item instanceof PillowSelectButton) {
                ((PillowSelectButton)item).applyUpdate(icons, colors);
            }
        }
    }
}
