/*
 * Saved beard state: the collection's item records plus item, the beard currently worn. loadState
 * parses JSON, restores the items and reads the worn code from key "a". toJson writes the code
 * back under the same key, so the two methods must agree on it.
 */
package me.pou.app2.beards;

import org.json.JSONObject;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;
import me.pou.app2.dialog.Upgrade;

public class BeardsModel extends  ItemContainer {

	public Upgrade item;

	public BeardsModel() {
		super(new BeardsCollection(), null);
	}

	@Override
	public void refresh() {
	}
	
	@Override
	protected Upgrade createItem(Item item) {
		return new ToggleItem(item, this);
	}
	
	@Override
	public void loadState(String input, int from, int to) {
		// An empty input leaves the state untouched, and parse errors are caught so nothing is
		// thrown to the caller.
		if (!input.equals("")) {
			try {
				JSONObject json = new JSONObject(input);
				parseItems(json, from, to);
				// optInt returns 0 when key "a" is absent.
				this.item = getItem(json.optInt("a"));
			} catch (Exception e) {
			}
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		if (json != null) {
			try {
				// With no worn beard the key is left out.
				if (this.item != null) {
					json.put("a", this.item.getCode());
				}
			} catch (Exception e) {
			}
		}
		return json;
	}
}
