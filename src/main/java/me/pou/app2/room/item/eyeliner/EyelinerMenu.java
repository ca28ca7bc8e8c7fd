/*
 * Builds the eyeliner list in a fixed order: a remove cell when an eyeliner is selected, then one
 * colored cell per active eyeliner, then a button that opens the full set browser.
 */
package me.pou.app2.room.item.eyeliner;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.eyeliners.EyelinerItemHolder;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;

public class EyelinerMenu extends ListPanel {

    private Pet state;

    public EyelinerMenu(App app, PetState screen, AppView view, Widget parent, Pet state) {
        super(app, screen, view, parent, true, app.getString(R.string.eyeliners));
        this.state = state;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();
        // Removal is offered only while screen.fridges holds a selection, so with nothing selected
        // the list starts with the eyeliners.
        if(screen.fridges.selected!=null){
            items.add(new RemoveEyelinerButton(this, state));
        }

        ArrayList<Upgrade> upgrades = screen.fridges.getActiveItems();
        for(Upgrade up : upgrades){
            // Each active item must be an EyelinerItemHolder, or this cast throws.
            items.add(new EyelinerItem(this, (EyelinerItemHolder) up, state));
        }
        // The browse button is added only when the list is shown over a RoomView.
        if(view instanceof RoomView) {
            items.add(new EyelinerPanelButton(this, state));
        }
        return items;
    }
}
