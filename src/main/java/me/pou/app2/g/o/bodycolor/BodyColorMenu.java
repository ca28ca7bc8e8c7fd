/*
 * Lists one body color cell per root item of screen.cribs.context, each built on the button that
 * screen.cribs finds or creates for that item. When a redraw is pending, invalidate first
 * recomputes every cell's icon and text, then calls the base invalidation.
 */
package me.pou.app2.g.o.bodycolor;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.dialog.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;

public class BodyColorMenu extends ListPanel {
    private Pet pet;
    
    public BodyColorMenu(App app, PetState x, AppView view, Widget scene, Pet pet) {
        super(app, x, view, scene, true, app.getString(R.string.body_colors));
        this.pet = pet;
    }

    @Override
    public ArrayList createItems() {
        ArrayList elements = new ArrayList();
        // All cells share this one list, and it grows during the loop. It is complete only after
        // createItems returns, so no cell constructor should rely on its contents.
        ArrayList bodyColors = new ArrayList();

        ArrayList items = screen.cribs.context.getRootItems();
        for(Object i: items) {
            Item f = (Item)i;
            BodyColorButton bodyColor = (BodyColorButton)screen.cribs.findOrCreateItem(f);
            bodyColors.add(bodyColor);
            BodyColorCell cell = new BodyColorCell(this, bodyColors, bodyColor, pet);
            elements.add(cell);
        }
        return elements;
    }

    @Override
    public void invalidate() {
        if (redraw) {
            for(Object i: items) {
                BodyColorCell item = (BodyColorCell)i;
                item.updateLabels();
            }
        }
        super.invalidate();
    }
}
