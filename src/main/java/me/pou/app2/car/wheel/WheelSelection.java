/*
 * Holds the car's wheel items, each wrapped in a ToggleItem, and which one is selected. The state
 * is JSON whose key a holds the selected wheel's code. loadState reads it and falls back to
 * refresh, and toJson writes it back.
 */
package me.pou.app2.car.wheel;

import org.json.JSONObject;

import me.pou.app2.car.CarBase;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;
import me.pou.app2.dialog.Upgrade;

public class WheelSelection extends ItemContainer {

	public Upgrade selectedWheel;
	
	public WheelSelection(Upgrade parent) {
		super(new WheelCatalog(), parent);
	}

	@Override
	protected Upgrade createItem(Item item) {
		return new ToggleItem(item, this);
	}

	@Override
	public void refresh() {
		int area = ((CarBase)parent.manager).getSortOrder();
		int color = ((CarBase)parent.manager).getMaxLevel();
		// The default is built from the parent car's sort order and max level, so 102 and 4 give
		// code 4102.
		selectedWheel = getItemForKey(CarWheel.encodeWheelId(area, color));
	}
	
	@Override
	public void loadState(String state, int min, int max) {
		// An empty state skips parsing, so selectedWheel then comes from refresh if it is still
		// unset.
		if (!state.equals("")) {
			try {
				JSONObject o = new JSONObject(state);
				parseItems(o, min, max);
				int index = o.optInt("a");
				selectedWheel = getItem(index);
			} catch (Exception e) {}
		}
		if (selectedWheel == null) {
			refresh();
		}
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject o = super.toJson();
		if (o != null) {
			try {
				o.put("a", selectedWheel.getCode());
			} catch (Exception e) {}
		}
		return o;
	}
	
}
