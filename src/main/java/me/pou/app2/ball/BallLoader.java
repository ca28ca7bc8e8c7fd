package me.pou.app2.ball;

import java.util.ArrayList;

import me.pou.app2.ui.list.ListItem;

/**
 * Background thread that calls load on each item in list order. Every item must be a StageButton.
 */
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
        for (ListItem item : (ArrayList<ListItem>)items)
        {
            ((StageButton)item).load();
        }
    }
}
