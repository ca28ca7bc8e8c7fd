/*
 * Top-level lipstick list: an optional unequip row first, then one tile for each lipstick style.
 */
package me.pou.app2.lipsticks;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class LipstickMenu extends ListPanel {

    /**
     * Set by the caller; LipstickButton passes true.
     */
    private boolean showUnequip;
    private Pet player;

    public LipstickMenu(App app, PetState screen, AppView view, Widget parent, boolean b, Pet pet) {
        super(app, screen, view, parent, true, app.getString(R.string.lipsticks));
        showUnequip = b;
        player = pet;
    }

    @Override
    public ArrayList createItems() {
        ArrayList rows = new ArrayList();
        // The unequip row appears only when it was requested and a lipstick is currently selected,
        // and it is added first so it stays at the top.
        if (showUnequip && screen.lipsticks.selected != null) {
            rows.add(new UnequipLipstickButton(this, player));
        }
        // The style bases 100 and 200 match the ones LipstickSave builds items for.
        rows.add(new LipstickTile(this, 100, player));
        rows.add(new LipstickTile(this, 200, player));
        return rows;
    }
}
