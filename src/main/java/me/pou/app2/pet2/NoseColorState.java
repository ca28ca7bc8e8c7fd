/*
 * Per-pet store of nose colour slots with the currently selected slot, saved as JSON. loadState
 * restores the slots and the selection from key "a", falling back to refresh when nothing usable
 * was found. toJson writes the selection's code back under the same key.
 */
package me.pou.app2.pet2;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet.Pet;

import org.json.JSONObject;

public class NoseColorState extends ItemContainer {

	public NoseColorSlot selected;

	public NoseColorState(Upgrade parent) {
		super(new NoseColorCatalog(), parent);
	}

	@Override
	protected Upgrade createItem(Item item) {
		return new NoseColorSlot(item, this);
	}

	@Override
	public void refresh() {
		// The default selection is the item keyed by the owning pet's level, as for the other colours.
		this.selected = (NoseColorSlot) getItemForKey(((Pet) parent.manager)
				.getLevel());
	}
	
	@Override
	public void loadState(String state, int version, int needUpdate) {
		if (!state.equals("")) {
			try {
				JSONObject json = new JSONObject(state);
				parseItems(json, version, needUpdate);
				
				this.selected = (NoseColorSlot) getItem(json.optInt("a"));
			} catch (Exception e) {
			}
		}

		if (this.selected == null) {
			refresh();
		}
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		
		if (json != null) {
			try {
				// When selected is null, the resulting exception is caught and key a is simply
				// left out.
				json.put("a", this.selected.getCode());
			} catch (Exception e) {
			}
		}
		
		return json;
	}
	
	

}
