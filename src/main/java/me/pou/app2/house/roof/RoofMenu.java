/*
 * The second menu step: one button per tile style for the chosen shape, each opening that style's
 * catalog.
 */
package me.pou.app2.house.roof;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class RoofMenu extends ListPanel {
    private int level;

    public RoofMenu(App app, PetState screen, OutsideView view, Widget list, int level) {
        super(app, screen, view, list, true, app.getString(R.string.roofs));

        this.level = level;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();
        // Creates styles 0, 100, 200 and 300, matching the cases in RoofItem.styleName and the
        // four style groups per shape in RoofProgress.
        for (int i = 0; i < 4; i++) {
            items.add(new RoofButton(this, i * 100, level));
        }
        return items;
    }
}
