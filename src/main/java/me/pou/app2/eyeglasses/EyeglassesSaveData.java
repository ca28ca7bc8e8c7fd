/*
 * Keeps the owned glasses and the worn selection, saving the worn code under key "a" and remapping
 * it through the tree's adjustId on load.
 */
package me.pou.app2.eyeglasses;

import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;

import org.json.JSONObject;

public class EyeglassesSaveData extends ItemContainer {
	
	public EyeglassesSelection wearable;
	
	public EyeglassesSaveData(Upgrade manager) {
		super(new EyeglassesCatalog(), manager);
	}

	@Override
	public void refresh() {
	}

	@Override
	protected Upgrade createItem(Item type) {
		return new EyeglassesSelection(type, this);
	}

	@Override
	public void loadState(String s, int stage, int level) {
		// An empty string leaves the state untouched; if parsing throws, wearable keeps its
		// previous value because it is assigned last.
		if (!s.equals("")) {
			try {
				JSONObject json = new JSONObject(s);
				parseItems(json, stage, level);
				int code = context.adjustId(json.optInt("a"), stage, level);
				wearable = (EyeglassesSelection)getItem(code);
			} catch (Exception e) {
			}
		}		
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		if (json != null) {
			try {
				// Key "a" is written only when something is worn.
				if (wearable != null) {
                	json.put("a", wearable.getCode());
                }
			} catch (Exception e) {}
		}
		return json;
	}
}
