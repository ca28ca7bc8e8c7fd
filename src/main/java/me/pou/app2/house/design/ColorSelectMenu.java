/*
 * Lists the colors of one door group. Each available variant is turned into an upgrade record
 * through screen.balloons and shown as a ColorItem, and invalidation refreshes every row's status.
 */
package me.pou.app2.house.design;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.outside.OutsideFrame;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;

public class ColorSelectMenu extends ListPanel {
	
	private DoorGroup designs;
	private OutsideFrame outsideView;
	
	public ColorSelectMenu(App app, PetState pet, AppView view, Widget parent, DoorGroup design, OutsideFrame outsideView) {
		super(app, pet, view, parent, true, app.getString(R.string.select_color));
		this.designs = design;
		this.outsideView = outsideView;
	}

	@Override
	public ArrayList createItems() {

		ArrayList items = new ArrayList();
		// One list is shared by every row and grows as the loop runs, so once createItems returns,
		// each ColorItem and any DoorPicker it opens sees all of the group's upgrades.
		ArrayList upgrades = new ArrayList();
		
		for (Item design : (ArrayList<Item>) designs.getAvailable()) {
			Upgrade upgrade = screen.balloons.findOrCreateItem(design);
			upgrades.add(upgrade);
			items.add(new ColorItem(this, upgrades, upgrade, outsideView));
		}
		
		return items;
	}

	@Override
	public void invalidate() {
		
		if (redraw) {
			for (me.pou.app2.k.ui.Item item : (ArrayList<me.pou.app2.k.ui.Item>) items) {
				((ColorItem) item).refresh();
			}
		}
		
		super.invalidate();
	}

}
