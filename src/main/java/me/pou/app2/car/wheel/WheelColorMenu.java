/*
 * Color menu for one wheel design. createItems wraps each of the list's twenty wheels in an
 * Upgrade from the car's body item and makes a WheelColorItem for each. invalidate refreshes every
 * item's status first when a redraw is pending, so the owned and lock labels follow purchases.
 */
package me.pou.app2.car.wheel;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.outside.OutsideGroup;
import me.pou.app2.pet3.PetState;
import me.pou.app2.car.CarState;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class WheelColorMenu extends ListPanel {

	private WheelList wheelList;
	private CarState car;
	private OutsideGroup outsideTarget;

	public WheelColorMenu(App app, PetState pet, AppView view, Widget parent, WheelList wheelList, CarState car, OutsideGroup outsideTarget) {
		super(app, pet, view, parent, true, app.getString(R.string.select_color));
		this.wheelList = wheelList;
		this.car = car;
		this.outsideTarget = outsideTarget;
	}

	@Override
	public ArrayList createItems() {
		ArrayList result = new ArrayList();
		ArrayList all = new ArrayList();
		WheelSelection carItem = car.getBodyItem();
		for (Object o : wheelList.getAvailable()) {
			Item item = (Item) o;
			Upgrade upgrade = carItem.findOrCreateItem(item);
			// all is one list shared by every item, and it is complete once the loop ends, before
			// any item can be tapped.
			all.add(upgrade);
			result.add(new WheelColorItem(this, all, upgrade, outsideTarget));
		}
		return result;
	}
	
	@Override
	public void invalidate() {
		if (redraw) {
			// The cast holds because createItems adds only WheelColorItems.
			for (me.pou.app2.k.ui.Item item : (ArrayList<me.pou.app2.k.ui.Item>) items) {
				((WheelColorItem)item).updateStatus();
			}
		}
		super.invalidate();
	}

}
