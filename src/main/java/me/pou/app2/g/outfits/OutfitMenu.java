/*
 * A list panel, titled from the outfit source, that builds one OutfitItemPanel per source item,
 * resolving each item through screen.sinks. It then starts a background PreviewLoader on the new
 * panels. On redraw it refreshes each panel's status before the normal invalidation.
 */
package me.pou.app2.g.outfits;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;

public class OutfitMenu extends ListPanel {

    private OutfitChoice source;
    private Pet avatar;

    public OutfitMenu(App app, PetState screen, AppView view, Widget parent, OutfitChoice source, Pet avatar) {
        super(app, screen, view, parent, true, source.getTitle());
        this.source = source;
        this.avatar = avatar;
    }

    @Override
    public ArrayList createItems() {
        ArrayList items = new ArrayList();
        // Every panel gets this same upgrades list, and the loop keeps adding to it, so earlier
        // panels see entries added after they were built.
        ArrayList upgrades = new ArrayList();

        for (Item item : (ArrayList<Item>) source.getItems()) {
            Upgrade u = screen.sinks.findOrCreateItem(item);
            upgrades.add(u);

            items.add(new OutfitItemPanel(this, upgrades, (OutfitItemHolder) u, avatar));
        }

        // The loader starts before the list is returned, so previews may be filled in on another
        // thread while the panels are already showing.
        new PreviewLoader(this, items).start();
        return items;
    }

    @Override
    public void invalidate() {
        // Status is refreshed only when redraw is set, and before super.invalidate, so the redraw
        // sees current panels.
        if (redraw) {
            for (me.pou.app2.k.ui.Item e : (ArrayList<me.pou.app2.k.ui.Item>) items) if (e instanceof OutfitItemPanel) ((OutfitItemPanel) e).refreshStatus();
        }
        super.invalidate();
    }

}
