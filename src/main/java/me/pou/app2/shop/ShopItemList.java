/*
 * A list of unlockable shop items belonging to a pet, with helpers to filter, step through and
 * serialise them. Items are added with a back-reference to the list. Their state is restored from
 * JSON by matching item ids, and toJson writes it back out. Subclasses supply the title and the
 * item loading.
 */
package me.pou.app2.shop;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ShopItemList extends ArrayList<UnlockableItem> {
	private static final long serialVersionUID = 2309316845936412826L;
	protected PetState owner;
	
	public ShopItemList(PetState owner) {
		this.owner = owner;
	}
	
	public static Bitmap coinIcon() {
		return Assets.loadBitmap("coin/coin_sm.png");
	}
	
	public static Bitmap cashIcon() {
		return Assets.loadBitmap("cash/cash_sm.png");
	}
	
	public static Bitmap lockIcon() {
		return Assets.loadBitmap("lock/lock_sm.png");
	}
	
	public static Bitmap ownedIcon() {
		return Assets.loadBitmap("dialog/owned_sm.png");
	}
	
	public abstract String getTitle();
	
	public abstract void loadItems(String category, int setId, int variationId);
	
	public UnlockableItem findItem(int itemId) {
		for (UnlockableItem item : this) {
			if (item.itemId == itemId) {
				return item;
			}
		}
		
		return null;
	}
	
	public void addItem(UnlockableItem item) {
		if (item != null) {
			// The back-reference lets the item reach its list. Null items are ignored.
			item.owner = this;
			add(item);
		}
	}
	
	protected void loadFromJson(JSONObject json, int setId, int variationId) {
		// Any failure, such as a missing array or a null entry, ends the loop silently. Items
		// handled before it stay updated and the rest are left untouched.
		try {
			JSONArray list = json.getJSONArray("i");
			int count = list.length();
			
			for (int i = 0; i < count; i++) {
				JSONObject itemJson = list.optJSONObject(i);
				
				// Each entry names an item by its "i" id. Ids with no matching item are skipped,
				// and a missing id reads as 0.
				UnlockableItem item = findItem(itemJson.optInt("i"));
				
				if (item != null) {
					item.parseState(itemJson, setId, variationId);
				}
			}
		}
		catch (Exception e) {
			// Not handled
		}
	}
	
	public ArrayList itemsOfType(int capacity) {
		ArrayList items = new ArrayList();
		
		for (UnlockableItem item : this) {
			if (item.capacity == capacity) {
				items.add(item);
			}
		}
		
		return items;
	}
	
	public UnlockableItem nextAfter(UnlockableItem item) {
		int itemIx = indexOf(item);
		int size = size();
		
		while (++itemIx < size) {
			UnlockableItem candidate = get(itemIx);
			
			// Skips items that can be bought with coins. If the item is not in the list, indexOf
			// gives -1 and the scan starts at index 0.
			if (candidate.capacity == item.capacity && !candidate.canBuyWithCoins) {
				return candidate;
			}
		}
		
		return null;
	}
	
	public UnlockableItem previousBefore(UnlockableItem item) {
		int itemIx = indexOf(item);
		
		// If the item is not in the list, the index -1 ends the loop at once and null is returned.
		while (--itemIx >= 0) {
			UnlockableItem candidate = get(itemIx);
			
			if (candidate.capacity == item.capacity && !candidate.canBuyWithCoins) {
				return candidate;
			}
		}
		
		return null;
	}
	
	protected JSONArray toJson() {
		JSONArray list = new JSONArray();
		
		for (UnlockableItem item : this) {
			JSONObject itemJson = item.toJson();
			
			if (itemJson != null) {
				list.put(itemJson);
			}
		}
		
		return list;
	}
	
	public ArrayList ownedItems() {
		ArrayList items = new ArrayList();
		
		for (UnlockableItem item : this) {
			// An item counts as owned when remaining() is positive.
			if (item.remaining() > 0) {
				items.add(item);
			}
		}
		
		return items;
	}
}
