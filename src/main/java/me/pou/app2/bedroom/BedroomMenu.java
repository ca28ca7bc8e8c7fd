/*
 * A list panel, titled with the bedroom string, whose entries are a pillows button followed by a
 * lamp menu button. createItems builds these two buttons as a new list on each call.
 */
package me.pou.app2.bedroom;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.lamps.LampMenuButton;
import me.pou.app2.pillow.PillowsButton;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class BedroomMenu extends ListPanel
{
    public BedroomMenu(App app, PetState screen, AppView view, Widget list) 
    {
        super(app, screen, view, list, true, app.getString(R.string.bedroom));
    }

    @Override
    protected ArrayList createItems() 
    {
        ArrayList items = new ArrayList();
        items.add(new PillowsButton(this));
        items.add(new LampMenuButton(this));
        return items;
    }
}
