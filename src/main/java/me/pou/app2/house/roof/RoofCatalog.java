/*
 * Lists the roof items of one shape-and-style group as item views, titled by the style name. It
 * then starts a background thread that gives each view its tiled fill.
 */
package me.pou.app2.house.roof;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class RoofCatalog extends ListPanel {
    private int shape;
    private int level;

    public RoofCatalog(App app, PetState screen, OutsideView view, Widget list, int roofStyle, int level) {
        super(app, screen, view, list, true, App.getLocalizedStringByName(RoofItem.styleName(roofStyle)));
        this.shape = roofStyle;
        this.level = level;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();

        // The group key is the sum of the two values. For example, shape 3000 plus style 200 gives
        // 3200, matching a type that RoofProgress registers.
        ArrayList<UnlockableItem> shopItems = screen.roofs.itemsOfType(level + shape);

        for (UnlockableItem shopItem : shopItems) {
            items.add(new RoofItemView(this, (RoofItem) shopItem));
        }

        // The list returns before the thread finishes, so views first draw with their plain colour
        // and switch to the tile pattern once it is set.
        Thread loaderThread = new RoofLoaderThread(this, items);
        loaderThread.start();

        return items;
    }
}
