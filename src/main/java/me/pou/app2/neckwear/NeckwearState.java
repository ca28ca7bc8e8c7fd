/*
 * Holds the player's neckwear inventory over the NeckwearCatalog tree, plus the item currently
 * worn, and saves or restores both as JSON.
 */
package me.pou.app2.neckwear;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;

import org.json.JSONObject;

public class NeckwearState extends ItemContainer {
	
	public NeckwearItemHolder selectedItem;
	
	public NeckwearState() {
		super(new NeckwearCatalog(), null);
	}
	
	@Override
	protected Upgrade createItem(Item item) {
		// Every holder is a NeckwearItemHolder, which the casts in NeckwearSubmenu and loadState
		// rely on.
		return new NeckwearItemHolder(item, this);
	}
	
	@Override
	public void refresh() {
	}
	
	@Override
	public void loadState(String jsonString, int toysBought, int playtimesHad) {
		if ( !jsonString.equals("") ) {
			
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				
				parseItems(jsonObject, toysBought, playtimesHad);
				
				// optInt gives 0 when "a" is missing. Exceptions are swallowed, so selectedItem
				// keeps its old value when parsing fails before this line.
				this.selectedItem = (NeckwearItemHolder) getItem( jsonObject.optInt("a") );
				
			} catch (Exception _e) {}
		}
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		
		// A null from super.toJson() is returned unchanged; "a" is written only when something is
		// selected.
		if ( jsonObject != null ) {
			try {
				if (this.selectedItem != null) {
					jsonObject.put("a", this.selectedItem.getCode());
				}
				
			} catch (Exception _e) {}
		}
		
		return jsonObject;
	}
	
}
