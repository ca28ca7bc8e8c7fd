/*
 * A list panel titled with the phone string, whose rows are nine PhoneMenuItem entries. Rows
 * appear in the order added, not by id: achievements, photos, friends, guestbook, account,
 * settings, games, go home and help. Any id added here also has to be handled by PhoneMenuItem.
 */
package me.pou.app2.outside.menu;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;

public class PhoneMenu extends ListPanel {
    public PhoneMenu(App app, PetState state, OutsideView view, Widget prevScreen) {
        super(app, state, view, prevScreen, true, app.getString(R.string.phone));
    }

    @Override
    protected ArrayList createItems() {
        ArrayList items = new ArrayList();
        items.add(new PhoneMenuItem(this, 1));
        items.add(new PhoneMenuItem(this, 9));
        items.add(new PhoneMenuItem(this, 2));
        items.add(new PhoneMenuItem(this, 3));
        items.add(new PhoneMenuItem(this, 4));
        items.add(new PhoneMenuItem(this, 5));
        items.add(new PhoneMenuItem(this, 7));
        items.add(new PhoneMenuItem(this, 8));
        items.add(new PhoneMenuItem(this, 6));
        return items;
    }
}
