/*
 * Top-level mustache list: an optional unequip row first, then one tile for each of the five
 * mustache styles.
 */
package me.pou.app2.mustaches;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class MustacheMenu extends ListPanel {

    /**
     * Set by the caller; MustacheButton passes true.
     */
    private boolean showUnequip;
    private Pet player;

    public MustacheMenu(App app, PetState screen, AppView view, Widget parent, boolean b, Pet pet) {
        super(app, screen, view, parent, true, app.getString(R.string.mustaches));
        showUnequip = b;
        player = pet;
    }

    @Override
    public ArrayList createItems() {
        ArrayList rows = new ArrayList();
        // The unequip row appears only when it was requested and a mustache is currently selected,
        // and it is added first so it stays at the top.
        if (showUnequip && screen.mustaches.selected != null) {
            rows.add(new UnequipMustacheButton(this, player));
        }
        // Tiles follow the order in which MustacheSave adds the styles, which is also rising
        // price: 199, 399, 699, 999, 1299.
        rows.add(new MustacheTile(this,100, player));
        rows.add(new MustacheTile(this,400, player));
        rows.add(new MustacheTile(this,200, player));
        rows.add(new MustacheTile(this,300, player));
        rows.add(new MustacheTile(this,500, player));
        return rows;
    }
}
