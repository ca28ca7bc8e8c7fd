/*
 * Keeps the eyeliner holders and which one is worn, storing both as JSON with the worn code under
 * key "a".
 */
package me.pou.app2.eyeliners;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;

import org.json.JSONObject;

public class EyelinerManager extends ItemContainer {

	public EyelinerItemHolder selected;

	public EyelinerManager(Upgrade parent) {
		super(new EyelinerCatalog(), parent);
	}

	@Override
	protected Upgrade createItem(Item item) {
		return new EyelinerItemHolder(item, this);
	}

	@Override
	public void refresh() {
	}

	@Override
	public void loadState(String state, int version, int bufferIndex) {
		// An empty save is skipped; there is no reset for old saves here.
		if(!state.equals(""))
			try {
				JSONObject json = new JSONObject(state);
				parseItems(json, version, bufferIndex);
				// optInt yields 0 when "a" is missing; any exception keeps the earlier selection.
				selected = (EyelinerItemHolder) getItem(json.optInt("a"));
			} catch(Exception e) {}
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
