/*
 * Builds the eyeglasses list panel. When glasses are worn, it starts with a remove tile, then adds
 * one GlassesItem for each active entry, then a "more" tile when hosted in a RoomView. It then
 * starts a GlassesUpdateThread over the finished list to fill in the previews.
 */
package me.pou.app2.room.eyeglasses;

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
import me.pou.app2.eyeglasses.EyeglassesSelection;

public class GlassesPanel extends ListPanel
{
    private Pet owner;
    
    public GlassesPanel(App _app, PetState petState, AppView view, Widget parent, Pet pet)
    {
        super(_app, petState, view, parent, true, _app.getString(R.string.eyeglasses));

        owner = pet;
    }

    @Override
    public ArrayList createItems()
    {
        ArrayList array = new ArrayList();
        // The remove tile appears only when glasses are worn, and it always comes first in the
        // list.
        if (screen.ventilation.wearable != null)
        {
            NoGlassesItem item = new NoGlassesItem(this, owner);
            array.add(item);
        }
        Iterator it = screen.ventilation.getActiveItems().iterator();
        while (it.hasNext())
        {
            // Each active entry is cast to EyeglassesSelection, so any other type in the active
            // list throws here.
            GlassesItem item = new GlassesItem(this, (EyeglassesSelection)it.next(), owner);
            array.add(item);
        }

        if (view instanceof RoomView)
            array.add(new GlassesOptionButton(this, owner));

        // Load the preview bitmaps off the UI thread
        GlassesUpdateThread updateThread = new GlassesUpdateThread(this, array);
        // The thread starts before the list is returned. Previews may therefore fill in while the
        // panel is already showing the tiles.
        updateThread.start();

        return array;
    }
}
