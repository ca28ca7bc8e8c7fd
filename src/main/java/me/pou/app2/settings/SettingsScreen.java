/*
 * Settings list with four rows in a fixed order: sound, music, notifications and colors.
 * updateVisibleRange replaces the colors row at index 3 with a new ColorsButton, rebuilding it in
 * place.
 */
package me.pou.app2.settings;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.colors.ColorsButton;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class SettingsScreen extends ListPanel {
    public SettingsScreen(App app, PetState screen, AppView view, Widget parent) {
        super(app, screen, view, parent, true, App.getLocalizedString(R.string.settings));
    }

    @Override
    protected ArrayList createItems() {
        ArrayList items = new ArrayList();
        items.add(new SoundToggle(this));
        items.add(new MusicToggle(this));
        items.add(new NotificationsToggle(this));
        items.add(new ColorsButton(this));
        return items;
    }

    public void updateVisibleRange() {
        // Index 3 depends on the order in createItems, so reordering rows there means updating
        // this index too.
        removeItem(3);
        insertItem(new ColorsButton(this), 3);
    }
}
