package me.pou.app2.pillow;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.util.ui.MenuItem;

/**
 * Fills in select-button icons off the UI thread.
 */
class PillowIconLoader extends Thread {
    private final ArrayList items;

    final PillowSelectScreen owner;

    PillowIconLoader(PillowSelectScreen r, ArrayList arr) {
        owner = r;
        items = arr;
    }

    @Override
    public void run() {
        // Both maps live only for this pass and are handed to every button in turn.
        SparseArray icons = new SparseArray();
        SparseArray colors = new SparseArray();
        MenuItem item;
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            item = (MenuItem)iter.next();
            // Rows that are not select buttons are skipped.
            if (item instanceof PillowSelectButton) {
                ((PillowSelectButton)item).applyUpdate(icons, colors);
            }
        }
    }
}
