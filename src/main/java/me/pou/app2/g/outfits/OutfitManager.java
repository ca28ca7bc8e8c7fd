/*
 * Stores owned outfits and the currently selected one, restoring both from JSON and writing the
 * selection under key "a". The selected id is passed through the catalog's adjustId before lookup.
 */
package me.pou.app2.g.outfits;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;

import org.json.JSONObject;

public class OutfitManager extends ItemContainer {

	public OutfitItemHolder selected;
	
	public OutfitManager() {
		super(new OutfitCatalog(), null);
	}

	@Override
	protected Upgrade createItem(Item p) {
		return new OutfitItemHolder(p, this);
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
				// optInt gives 0 when "a" is absent; any exception in parsing or casting is
				// ignored.
				selected = (OutfitItemHolder)getItem(context.adjustId(jsonobject.optInt("a"), i, j));
			} catch(Exception e) { }
		}
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject jsonobject = super.toJson();
		if (jsonobject != null) {
			try {
				if (selected != null) {
					// Only written when an outfit is selected, so loading an omitted key falls
					// back to id 0.
					jsonobject.put("a", selected.getCode());
				}
			} catch (Exception ex) { }
		}

		return jsonobject;
	}
}
