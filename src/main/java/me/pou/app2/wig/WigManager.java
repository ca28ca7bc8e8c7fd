/*
 * Owns the wig slots and which one is equipped, and saves both as JSON, with the equipped slot's
 * code under "a".
 */
package me.pou.app2.wig;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;

import org.json.JSONObject;

public class WigManager extends ItemContainer {
	public WigSlot current;

	public WigManager() {
		super(new WigCatalog(), null);
	}

	@Override
    protected Upgrade createItem(Item base) { return new WigSlot(base, this); }
    @Override
    public void refresh() {}

	@Override
	public void loadState(String key, int build, int version) {
		// An empty key keeps the defaults; any parse failure is swallowed, keeping whatever was
		// read before it.
		if(!key.equals("")) {
			try {
				JSONObject el = new JSONObject(key);
				parseItems(el, build, version);
				// The stored id goes through the catalog's adjustId, so ids saved before version
				// 172 resolve to the current layout.
				current = (WigSlot)getItem(context.adjustId(el.optInt("a"), build, version));
			}
			catch(Exception e) {}
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject el = super.toJson();
		if(el != null) {
			try {
				if(current != null)
					el.put("a", current.getCode());
			}
			catch(Exception e) {}
		}
		return el;
	}
}
