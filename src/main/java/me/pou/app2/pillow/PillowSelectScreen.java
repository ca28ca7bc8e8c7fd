/*
 * Panel listing pillow catalogs as buttons. It picks the source list and wraps each catalog in a
 * PillowSelectButton tied to the shared context. It starts PillowIconLoader on the new buttons
 * before returning them.
 */
package me.pou.app2.pillow;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class PillowSelectScreen extends ListPanel {

    private PillowCatalog pillow;
    private ArrayList items2;

    private PillowContext context;

    public PillowSelectScreen(App e, PetState s, AppView scr, Widget parent, PillowCatalog cat, ArrayList items, PillowContext req) {
        // Without a catalog the title is the localized "pillows" string; otherwise it is the
        // catalog's own title.
        super(e, s, scr, parent, true, cat == null ? App.getLocalizedStringByName("pillows") : cat.getTitle());
        pillow = cat;
        items2 = items;
        context = req;
    }

    @Override
    public ArrayList createItems() {
        ArrayList arr = new ArrayList();
        // With no catalog the source is the root nodes of the pillow data's catalog; otherwise it
        // is the list given at construction, or the catalog's owned list if that is null.
        ArrayList items = pillow == null ? context.game.context.getRootNodes() : (items2 != null ? items2 : pillow.getOwned());
        ItemCollection catalog;
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            // Every element must be a PillowCatalog, or the cast fails.
            catalog = (ItemCollection)iter.next();
            arr.add(new PillowSelectButton(this, (PillowCatalog)catalog, context));
        }

        new PillowIconLoader(this, arr).start();
        return arr;
    }
}
