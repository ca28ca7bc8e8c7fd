/*
 * Holds the player's window slots and the selected one, which the purchase dialog and the outside
 * frame read. loadState parses the saved JSON and takes the selected code from key "a", and toJson
 * writes that key back. refresh resets the selection to type 10 in style 6.
 */
package me.pou.app2.windows;

import org.json.JSONObject;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;

public class WindowManager2 extends ItemContainer {
	
	public WindowSlot selected;

	public WindowManager2() {
		super(new WindowCatalog(), null);
	}

	@Override
	protected Upgrade createItem(Item item) {
		return new WindowSlot(item, this);
	}

	@Override
	public void refresh() {
		// Encodes to code 6010.
		selected = (WindowSlot) getItemForKey(Window.encodeId(10, 6));
	}

	@Override
	public void loadState(String state, int version, int max) {
		// An empty state skips parsing, and any parse error is dropped silently.
		if(!state.equals("")) {
			try {
				JSONObject json = new JSONObject(state);
				parseItems(json, version, max);
				selected = (WindowSlot) getItem(json.optInt("a"));
			} catch (Exception e) {}
		}
		// Falls back to the default when no selection resulted, for example after an empty state,
		// an error, or an unknown code.
		if(selected == null) {
			refresh();
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		if(json != null) {
			try {
				json.put("a", selected.getCode());
			} catch (Exception e) {}
		}
		return json;
	}

}
