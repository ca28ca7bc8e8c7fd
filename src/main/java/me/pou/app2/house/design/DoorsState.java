/*
 * Keeps the player's doors and the selected design, and saves the selection under key a of the
 * JSON state.
 */
package me.pou.app2.house.design;

import org.json.JSONObject;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;

public class DoorsState extends ItemContainer {

	public DoorDesign selected;
	
	public DoorsState() {
		super(new DoorsCatalog(), null);
	}
	
	@Override
	protected Upgrade createItem(Item item) {
		return new DoorDesign(item, this);
	}
	
	@Override
	public void refresh() {
		// The default is type 10, door 6, which is id 6010.
		selected = (DoorDesign) getItemForKey(
				DoorVariant.encodeId(10, 6));
	}
	
	@Override
	public void loadState(String data, int ver, int mode) {

		if (!data.equals("")) {
			
			try {
				
				JSONObject o = new JSONObject(data);
				
				parseItems(o, ver, mode);

				// optInt yields 0 when a is missing. Parse errors are swallowed, and whenever
				// selected is still null afterwards, the default from refresh applies.
				selected = (DoorDesign) getItem(o.optInt("a"));

			} catch (Exception e) {

			}
		}

		if (selected == null) {
			refresh();
		}
	}
	
	@Override
	public JSONObject toJson() {
		
		JSONObject o = super.toJson();
		
		if (o != null) {

			try {
				
				o.put("a", selected.getCode());
				
			} catch (Exception e) {}

		}
		
		return o;
	}
}
