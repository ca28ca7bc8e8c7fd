/*
 * Lists every lipstick of one style as a card; the style base passed in from LipstickTile sets
 * both the page title and which items are shown.
 */
package me.pou.app2.lipsticks;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class LipstickPage extends ListPanel {

    private int styleId;
    private Pet player;

    public LipstickPage(App app, PetState screen, AppView view, Widget parent, int capacity, Pet pet) {
        // The title comes from the style's string key; for example, 100 resolves the "thin"
        // string.
        super(app, screen, view, parent, true, app.resolveStringName(Lipstick.styleName(capacity)));
        this.styleId = capacity;
        player = pet;
    }

    @Override
    public ArrayList createItems() {
        ArrayList rows = new ArrayList();
        // Items are read from the save each time createItems runs, and each entry is cast to
        // Lipstick when it is wrapped in a card.
        ArrayList bundle = screen.lipsticks.itemsOfType(styleId);
        for (int i = 0, len = bundle.size(); i < len; i++) {
            rows.add(new LipstickCard(this, (Lipstick) bundle.get(i), player));
        }
        return rows;
    }
}
