/*
 * Builds the eye colors list panel, with one EyeColorItem for each active entry in screen.toys. It
 * appends an EyeColorOptionButton only when the panel is opened from a RoomView. Its title comes
 * from the eye_colors string resource.
 */
package me.pou.app2.room.eyecolors;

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
import me.pou.app2.eyecolor.EyeColorNode;

public class EyeColorsPanel extends ListPanel
{
    private Pet owner;

    public EyeColorsPanel(App _app, PetState petState, AppView view, Widget parent, Pet pet)
    {
        super(_app, petState, view, parent, true, _app.getString(R.string.eye_colors));

        owner = pet;
    }

    @Override
    public ArrayList createItems()
    {
        ArrayList array = new ArrayList();
        // Each active item is cast to EyeColorNode, so the active list must hold only that type or
        // the cast throws. An empty list adds no swatches.
        Iterator it = screen.toys.getActiveItems().iterator();
        while (it.hasNext())
        {
            EyeColorItem item = new EyeColorItem(this, (EyeColorNode)it.next(), owner);
            array.add(item);
        }

        // Only a RoomView host gets the extra tile. In any other view, an empty active list
        // produces an empty panel.
        if (view instanceof RoomView)
            array.add(new EyeColorOptionButton(this, owner));

        return array;
    }
}
