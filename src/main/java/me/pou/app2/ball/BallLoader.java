/*
 * A background thread that calls load on each StageButton in a menu's item list, in list order, so
 * the list can appear before loading ends.
 */
package me.pou.app2.ball;

import me.pou.app2.k.ui.Item;
import java.util.ArrayList;


class BallLoader extends Thread
{
    final BallMenu owner;
    private final ArrayList items;
    
    BallLoader(BallMenu list, ArrayList items)
    {
        super();
        owner = list;
        this.items = items;
    }

    @Override
    public void run()
    {
        for (Item item : (ArrayList<Item>)items)
        {
            ((StageButton)item).load();
        }
    }
}
