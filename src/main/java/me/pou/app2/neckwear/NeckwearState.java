package me.pou.app2.neckwear;

import me.pou.app2.game.items.Item;
import me.pou.app2.game.items.ItemHolder;
import me.pou.app2.game.items.ItemInventory;

import org.json.JSONObject;

public class NeckwearState extends ItemInventory {
	
	public NeckwearItemHolder selectedItem;
	
	public NeckwearState() {
		super(new NeckwearCatalog(), null);
	}
	
	@Override
	protected ItemHolder createHolder(Item item) {
		return new NeckwearItemHolder(item, this);
	}
	
	@Override
	public void reset() {
	}
	
	@Override
	public void load(String jsonString, int toysBought, int playtimesHad) {
		// An empty string leaves the state as it is. Parse errors are swallowed, so items loaded
		// before a failure stay.
		if ( !jsonString.equals("") ) {
			
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				
				loadItems(jsonObject, toysBought, playtimesHad);
				
				// The selection is stored under "a" as an item id.
				this.selectedItem = (NeckwearItemHolder) findById( jsonObject.optInt("a") );
				
			} catch (Exception _e) {}
		}
	}
	
	@Override
	public JSONObject save() {
		JSONObject jsonObject = super.save();
		
		// A null from super.save() is returned unchanged; "a" is written only when something is
		// selected.
		if ( jsonObject != null ) {
			try {
				if (this.selectedItem != null) {
					jsonObject.put("a", this.selectedItem.getId());
				}
				
			} catch (Exception _e) {}
		}
		
		return jsonObject;
	}
	
}
