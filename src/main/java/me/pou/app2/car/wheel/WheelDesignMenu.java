/*
 * Design menu for car wheels. It makes one WheelSelectItem per root node of the body item's
 * context, and each item opens the color menu for its design.
 */
package me.pou.app2.car.wheel;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.outside.OutsideGroup;
import me.pou.app2.pet3.PetState;
import me.pou.app2.car.CarState;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class WheelDesignMenu extends ListPanel {

	private CarState car;
	private OutsideGroup target;

	public WheelDesignMenu(App app, PetState pet, AppView view, Widget parent, CarState car, OutsideGroup target) {
		super(app, pet, view, parent, true, app.getString(R.string.select_design));
		this.car = car;
		this.target = target;
	}

	@Override
	public ArrayList createItems() {
		ArrayList result = new ArrayList();
		// One tire sprite is shared by all items as their backdrop; each item draws its own design
		// image over it.
		Sprite sprite = new Sprite(CarWheel.loadTireImage());
		// Each root node has to be a WheelList for the cast to succeed.
		for (ItemCollection ic : (ArrayList<ItemCollection>)car.getBodyItem().context.getRootNodes()) {
			result.add(new WheelSelectItem(this, sprite, (WheelList)ic, car, target));
		}
		return result;
	}
	
}
