/*
 * A background thread that calls refresh on every GlassesItem in a panel's item list, so preview
 * bitmaps are rendered off the UI thread.
 */
package me.pou.app2.room.eyeglasses;

import java.util.ArrayList;

import me.pou.app2.k.ui.Item;

class GlassesUpdateThread extends Thread
{
    final GlassesPanel panel;
    private final ArrayList items;

    GlassesUpdateThread(GlassesPanel panel, ArrayList items)
    {
        this.panel = panel;
        this.items = items;
    }

    @Override
    public void run()
    {
        // The size is read once at the start. Remove and "more" tiles are skipped by the type
        // check, and only glasses tiles are refreshed.
        int len = items.size();
        for (int i=0; i<len; i++)
        {
            Item item = (Item)items.get(i);
            if (item instanceof GlassesItem)
                ((GlassesItem)item).refresh();
        }
    }
}
