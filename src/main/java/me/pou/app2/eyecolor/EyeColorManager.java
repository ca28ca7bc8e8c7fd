/*
 * Holds the eye color nodes built from EyeColorMenu and tracks the selected one. loadState
 * restores the nodes and selection from JSON, and toJson writes the selected code back under key
 * "a". When nothing can be restored, refresh falls back to the item with key 1.
 */
package me.pou.app2.eyecolor;

import org.json.JSONObject;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;

public class EyeColorManager extends ItemContainer {

	public EyeColorNode selected;
	
	public EyeColorManager(Upgrade gold) {
		super(new EyeColorMenu(), gold);
	}

	@Override
	protected Upgrade createItem(Item item) {
		return new EyeColorNode(item, this);
	}
	
	@Override
	public void refresh() {
		// Key 1 is the default eye color.
		selected = (EyeColorNode)getItemForKey((1));
	}
	
	@Override
	public void loadState(String state, int version, int subversion) {
		// An empty state skips parsing. Any parse error is swallowed, which leaves selected as it
		// was.
		if (!state.equals("")) {
			try {
				JSONObject object = new JSONObject(state);
				parseItems(object, version, subversion);
				// States saved with a subversion below 74 reset item 1's gold and stop its bonus
				// after loading.
				if (subversion < 74) {
					Upgrade gold = getItem(1);
					gold.resetGold();
					gold.stopBonus();
				}
				selected = (EyeColorNode)getItem(object.optInt("a"));
			}
			catch (Exception e) { }
		}
		// When nothing was loaded, or the saved code matched no item, the default is selected.
		if (selected == null) refresh();
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject object = super.toJson();
		if (object != null) {
			try {
				// If this put fails, the exception is swallowed and the object is returned without
				// "a".
				object.put("a", selected.getCode());
			}
			catch (Exception e) { }
		}
		return object;
	}
	
}
