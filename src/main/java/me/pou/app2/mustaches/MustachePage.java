/*
 * Lists every mustache of one style as a card; the style base passed in from MustacheTile sets
 * both the page title and which items are shown.
 */
package me.pou.app2.mustaches;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class MustachePage extends ListPanel {

    private int styleId;
    private Pet player;

    public MustachePage(App app, PetState screen, AppView view, Widget parent, int capacity, Pet pet) {
        // The title is the style's display name used directly; for example, 500 gives "Viking".
        super(app, screen, view, parent, true, Mustache.styleName(capacity));
        this.styleId = capacity;
        player = pet;
    }

    @Override
    public ArrayList createItems() {
        ArrayList rows = new ArrayList();
        // Items are read from the save each time createItems runs, and each entry is cast to
        // Mustache when it is wrapped in a card.
        ArrayList bundle = screen.mustaches.itemsOfType(styleId);
        for (int i = 0, len = bundle.size(); i < len; i++) {
            rows.add(new MustacheCard(this, (Mustache) bundle.get(i), player));
        }
        return rows;
    }
}
