/*
 * A background thread that calls refresh on each EyelashItem in a panel's item list, so eyelash
 * previews load off the UI thread.
 */
package me.pou.app2.room.eyelashes;

import java.util.ArrayList;

import me.pou.app2.k.ui.Item;

class EyelashesUpdateThread extends Thread
{
    final EyelashesPanel panel;
    private final ArrayList items;

    EyelashesUpdateThread(EyelashesPanel panel, ArrayList items)
    {
        this.panel = panel;
        this.items = items;
    }

    @Override
    public void run()
    {
        // The size is read once at the start. Remove and "more" tiles fail the type check and are
        // skipped.
        int len = items.size();
        for (int i=0; i<len; i++)
        {
            Item item = (Item)items.get(i);
            if (item instanceof EyelashItem)
                ((EyelashItem)item).refresh();
        }
    }
}
