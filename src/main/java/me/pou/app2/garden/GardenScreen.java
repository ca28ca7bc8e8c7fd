/*
 * Builds a list panel titled with the garden string that offers two entries, flowers first and
 * then clouds. Each button is created with this panel as its parent list, so taps open their
 * scenes from here.
 */
package me.pou.app2.garden;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.g.h.clouds.CloudButton;
import me.pou.app2.g.h.flowers.FlowerButton;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class GardenScreen extends ListPanel {
    public GardenScreen(App app, PetState state, AppView view, Widget parent) {
        super(app, state, view, parent, true, app.getString(R.string.garden));
    }

    @Override
    protected ArrayList createItems() {
        ArrayList menuItems = new ArrayList();
        menuItems.add(new FlowerButton(this));
        menuItems.add(new CloudButton(this));
        return menuItems;
    }
}
