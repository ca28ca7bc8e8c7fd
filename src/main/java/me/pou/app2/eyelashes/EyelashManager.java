/*
 * Keeps the eyelash holders and which one is worn, loading and saving both as JSON with the worn
 * code under key "a".
 */
package me.pou.app2.eyelashes;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;

import org.json.JSONObject;

public class EyelashManager extends ItemContainer {

	public EyelashItemHolder selected;

	public EyelashManager(Upgrade parent) {
		super(new EyelashCatalog(), parent);
	}

	@Override
	protected Upgrade createItem(Item item) {
		return new EyelashItemHolder(item, this);
	}

	@Override
	public void refresh() {
		// Ensures code 101, the first item of set 100, exists.
		getItemForKey(101);
	}

	@Override
	public void loadState(String state, int version, int bufferIndex) {
		if(state.equals("")) {
			refresh();
		} else {
			try {
				JSONObject json = new JSONObject(state);
				parseItems(json, version, bufferIndex);
				// For saves whose bufferIndex is below 74, gold is reset and the bonus stopped on
				// item 101.
				if(bufferIndex < 74) {
					Upgrade item = getItem(101);
					item.resetGold();
					item.stopBonus();
				}
				// optInt gives 0 when "a" is absent; any exception above leaves selected as it
				// was.
				selected = (EyelashItemHolder) getItem(json.optInt("a"));
			} catch(Exception e) {}
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		if(json != null)
			try {
				// Writes key "a" only when something is worn, matching what loadState reads.
				if(selected != null)
					json.put("a", selected.getCode());
			} catch(Exception e) {}
		return json;
	}
}
