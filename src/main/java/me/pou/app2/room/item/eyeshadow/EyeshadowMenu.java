/*
 * Builds the eyeshadow list in a fixed order: a remove cell when a shade is selected, then one
 * colored cell per active shade, then a button that opens the full shade list.
 */
package me.pou.app2.room.item.eyeshadow;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.eyeshadow.EyeshadowShadeNode;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;

public class EyeshadowMenu extends ListPanel {

    private Pet state;

    public EyeshadowMenu(App app, PetState screen, AppView view, Widget parent, Pet state) {
        super(app, screen, view, parent, true, app.getString(R.string.eyeshadows));
        this.state=state;
    }

    @Override
    public ArrayList createItems() {

        ArrayList items = new ArrayList();
        // Removal is offered only while screen.carpets holds a selected shade, so with nothing
        // selected the list starts with the shades.
        if(screen.carpets.selectedShade!=null){
            items.add(new RemoveEyeshadowButton(this, state));
        }
        ArrayList<Upgrade> upgrades = screen.carpets.getActiveItems();
        for(Upgrade up : upgrades){
            // Each active item must be an EyeshadowShadeNode, or this cast throws.
            items.add(new EyeshadowItem(this, (EyeshadowShadeNode)up, state));
        }

        // The browse button is added only when the list is shown over a RoomView.
        if(view instanceof RoomView) {
            items.add(new EyeshadowPanelButton(this, state));
        }

        return items;
    }
}
