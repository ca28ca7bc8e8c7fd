/*
 * A list page of hat categories that builds one HatSlot per type, with an optional remove button
 * first. Category 0 is the one HatsButton opens, and 3000 and 7000 are the sub-groups. Any other
 * category value gives a list holding at most the remove button.
 */
package me.pou.app2.hats;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class HatCategoryPage extends ListPanel {
    private int category;
    private boolean includeRemove;
    private Pet shop;

    public HatCategoryPage(App app, PetState state, AppView view, Widget list, boolean showRemove, int category, Pet shop) {
        super(app, state, view, list, true, app.resolveStringName(HatItem.nameOf(category)));
        this.includeRemove = showRemove;
        this.category = category;
        this.shop = shop;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();
        // The remove button is added only when asked for and a hat is stored as selected. Pages
        // opened from HatSlot pass false.
        if (this.includeRemove && this.screen.hats.selected != null) {
            items.add(new RemoveHatButton(this, this.shop));
        }
        switch (this.category) {
        case 0:
            items.add(new HatSlot(this, 100, this.shop));
            items.add(new HatSlot(this, 500, this.shop));
            items.add(new HatSlot(this, 600, this.shop));
            items.add(new HatSlot(this, 620, this.shop));
            items.add(new HatSlot(this, 580, this.shop));
            items.add(new HatSlot(this, 740, this.shop));
            items.add(new HatSlot(this, 200, this.shop));
            // 3000 and 7000 are groups, not hat types, so tapping them opens another
            // HatCategoryPage instead of a HatListMenu.
            items.add(new HatSlot(this, 3000, this.shop));
            items.add(new HatSlot(this, 400, this.shop));
            items.add(new HatSlot(this, 7000, this.shop));
            break;
        case 3000:
            items.add(new HatSlot(this, 300, this.shop));
            items.add(new HatSlot(this, 310, this.shop));
            break;
        case 7000:
            items.add(new HatSlot(this, 700, this.shop));
            items.add(new HatSlot(this, 780, this.shop));
            items.add(new HatSlot(this, 760, shop));
            break;
        }
        return items;
    }
}
