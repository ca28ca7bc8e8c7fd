/*
 * Holds the eyeshadow nodes built from EyeshadowCatalog together with the current selection, and
 * persists both as JSON with the selected code stored under key a.
 */
package me.pou.app2.eyeshadow;

import org.json.JSONObject;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;

public class EyeshadowTree extends ItemContainer {
	
	public EyeshadowShadeNode selectedShade;

	public EyeshadowTree(Upgrade parent) {
		super(new EyeshadowCatalog(), parent);
	}
	
	@Override
	public void refresh() {
	}

	@Override
	protected Upgrade createItem(Item item) {
		return new EyeshadowShadeNode(item, this);
	}
	
	@Override
	public void loadState(String json, int minTime, int thresholdTime) {
		// An empty string leaves all nodes and the selection untouched.
		if (json.equals("")) {
			return;
		}
		// Any failure is swallowed; if it comes after parseItems, the items stay parsed but the
		// selection is not set.
		try {
			JSONObject obj = new JSONObject(json);
			parseItems(obj, minTime, thresholdTime);
			// "a" holds the id of the selected shade
			selectedShade = (EyeshadowShadeNode) getItem(obj.optInt("a"));
		} catch (Exception e) {	
		}	
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		if (obj != null) {
			try {
				if (selectedShade!=null) {
					obj.put("a", selectedShade.getCode());
				}
			} catch (Exception e) {				
			}
		}
		return obj;		
	}	
}
