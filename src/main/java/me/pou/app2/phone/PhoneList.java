/*
 * List of phone rows for one category, taken from the screen's phone inventory.
 */
package me.pou.app2.phone;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class PhoneList extends ListPanel {

    private int category;

    public PhoneList(App app, PetState state, OutsideView view, Widget parent, int category) {
        super(app, state, view, parent, true, Phone.getFolderName(category));
        this.category = category;
    }

	@Override
	public ArrayList createItems() {
        ArrayList list = new ArrayList();

        for (UnlockableItem _phone: (ArrayList<UnlockableItem>) screen.phones.itemsOfType(category)) {
            list.add(new PhoneButton(this, (Phone)_phone));
        }

        Thread thread = new PhoneLoader(this, list);
        // Images load on a separate thread, so the list is returned at once and rows draw without
        // an image until layoutImage has set one.
        thread.start();

		return list;
	}

}
