/*
 * Holds the eight potion shop items in a fixed order, which PotionMenu also uses for its rows.
 * getTitle writes the item state under "i" and loadItems reads it back. For saves from builds
 * below 74, loadItems also adjusts item 1. selectFirst marks item 1 as earned with the same value
 * the migration sets.
 */
package me.pou.app2.potions;

import org.json.JSONObject;
import org.json.JSONStringer;

import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.potion.AdultPotion;
import me.pou.app2.potion.BabyPotion;
import me.pou.app2.potion.EnergizerPotion;
import me.pou.app2.potion.FatBurnerPotion;
import me.pou.app2.potion.HealthPotion;
import me.pou.app2.potion.HungerPotion;
import me.pou.app2.potion.MaxPotion;
import me.pou.app2.potion.SmallHealthPotion;
import me.pou.app2.shop.ShopItemList;

public class PotionCatalog extends ShopItemList {
	public PotionCatalog(PetState pet) {
		super(pet);
		addItem(new SmallHealthPotion());
		addItem(new HealthPotion());
		addItem(new FatBurnerPotion());
		addItem(new EnergizerPotion());
		addItem(new MaxPotion());
		addItem(new HungerPotion());
		addItem(new AdultPotion());
		addItem(new BabyPotion());
	}

	@Override
	public String getTitle() {
		String data = "";
		try {
			JSONStringer stringer = new JSONStringer();
			stringer.object().key("i").value(toJson()).endObject();
			data = stringer.toString();					
		} catch (Exception e) {}
		// Any exception while writing yields the empty string.
		return data;
	}
	
	@Override
	public void loadItems(String data, int version, int build) {
		if (!data.equals("")) try {
			JSONObject source = new JSONObject(data);
			loadFromJson(source, version, build);
			// migrate saves from builds before 74
			if (build < 74) {
				// Item 1 gets earnedCount 2 and a boughtCount of at least 2; exceptions here and
				// in parsing are caught and ignored.
				UnlockableItem item = findItem(1);
				item.earnedCount.set(2);
				item.boughtCount.setMinimum(2);
			}
		} catch (Exception e) {}
	}
	
	public void selectFirst() {
		Potion potion = (Potion) findItem(1);
		// Only earnedCount is set; boughtCount stays as it is, unlike in the migration above.
		potion.earnedCount.set(2);
	}
}
