/*
 * A list page for one hat type. createItems wraps each of the state's hats of that type in a
 * HatCard and starts a HatListLoader on the new list before returning it. The cards are therefore
 * returned without icons and get them as the loader reaches them.
 */
package me.pou.app2.hats;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class HatListMenu extends ListPanel {
    private int category;
    private Pet shop;

    public HatListMenu(App app, PetState state, AppView view, Widget list, int category, Pet shop) {
        super(app, state, view, list, true, app.resolveStringName(HatItem.nameOf(category)));
        this.category = category;
        this.shop = shop;
    }

    @Override
    public ArrayList createItems() {
        ArrayList itemList = new ArrayList();
        ArrayList hats = screen.hats.itemsOfType(this.category);
        int size = hats.size();
        for (int i = 0; i < size; i++) {
            itemList.add(new HatCard(this, (HatItem) hats.get(i), this.shop));
        }
        new HatListLoader(this, itemList).start();
        return itemList;
    }
}
