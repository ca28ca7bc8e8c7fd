/*
 * Builds the eyelashes list panel. When eyelashes are selected, it starts with a remove tile, then
 * adds one EyelashItem for each active entry, then a "more" tile when hosted in a RoomView. It
 * then starts an EyelashesUpdateThread to load the previews.
 */
package me.pou.app2.room.eyelashes;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.layout.Pet;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;
import me.pou.app2.eyelashes.EyelashItemHolder;

public class EyelashesPanel extends ListPanel
{
    private Pet owner;

    public EyelashesPanel(App _app, PetState petState, AppView view, Widget parent, Pet pet)
    {
        super(_app, petState, view, parent, true, _app.getString(R.string.eyelashes));

        owner = pet;
    }
    
    @Override
    public ArrayList createItems()
    {
        ArrayList array = new ArrayList();
        // The remove tile appears only when screen.decor.selected is set, and it is always placed
        // first.
        if (screen.decor.selected != null)
        {
            NoEyelashesItem item = new NoEyelashesItem(this, owner);
            array.add(item);
        }
        Iterator it = screen.decor.getActiveItems().iterator();
        while (it.hasNext())
        {
            // Each active entry is cast to EyelashItemHolder, so any other type in the active list
            // throws here.
            EyelashItem item = new EyelashItem(this, (EyelashItemHolder)it.next(), owner);
            array.add(item);
        }

        if (view instanceof RoomView)
            array.add(new EyelashOptionButton(this, owner));

        // Load the preview bitmaps off the UI thread
        EyelashesUpdateThread updateThread = new EyelashesUpdateThread(this, array);
        // The list is returned while the thread may still be loading images, so tiles can draw
        // before their previews arrive.
        updateThread.start();

        return array;
    }
}
