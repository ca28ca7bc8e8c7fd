package me.pou.app2.room.item.hat;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;

public class HatMenu extends ListPanel {

    private Pet state;

    public HatMenu(App app, PetState screen, AppView view, Widget parent, Pet state) {
        super(app, screen, view, parent, true, app.getString(R.string.hats));
        this.state = state;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();

        if(screen.hats.selected !=null){
            items.add(new RemoveHatButton(this, state));
        }
        ArrayList upgrades = screen.hats.ownedItems();
        int len = upgrades.size();
        for(int i=0; i<len; i++){
            // Every entry from ownedItems must be a hat, or the cast throws.
            items.add(new HatItem(this, (me.pou.app2.hats.HatItem) upgrades.get(i), state));
        }
        if(view instanceof RoomView) {
            items.add(new HatPanelButton(this, state));
        }

        // Hat icons are loaded in the background so the list opens right away.
        new HatMenuThread(this, items).start();

        return items;
    }
}
