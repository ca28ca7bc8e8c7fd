/*
 * Stores owned shoes and the selected pair, restoring both from JSON and writing the selection's
 * code under key "a".
 */
package me.pou.app2.g.shoes;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;

import org.json.JSONObject;

public class ShoeManager extends ItemContainer {

	public ShoeSlot selected;
	
	public ShoeManager() {
		super(new ShoeCatalog(), null);
	}

	@Override
	protected Upgrade createItem(Item p) {
		return new ShoeSlot(p, this);
	}
	
	@Override
	public void refresh() {}
	
	@Override
	public void loadState(String s, int i, int j) {
		// An empty string leaves the state untouched.
		if (!s.equals("")) {
			try {
				JSONObject jsonobject = new JSONObject(s);
				parseItems(jsonobject, i, j);
				// Unlike outfits, the stored id is looked up directly; optInt gives 0 when "a" is
				// absent, and exceptions are ignored.
				selected = (ShoeSlot)getItem(jsonobject.optInt("a"));
			} catch(Exception e) { }
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonobject = super.toJson();
		if (jsonobject != null) {
			try {
				if (selected != null) {
					// Omitted when nothing is selected.
					jsonobject.put("a", selected.getCode());
				}
			} catch (Exception ex) { }
		}

		return jsonobject;
	}
}
