/*
 * Catalogue of Wallpaper items plus seven slots holding the current choice for wall, trim, floor,
 * light, bed, window and door. The constructor registers every item through addItem, grouped by a
 * first argument that matches the ids WallpaperListPage offers. getTitle writes the item list and
 * each slot's itemId into one JSON string. loadItems reads that string back, adjusts counts for
 * saves with a low day value, restores each slot through findItem and fills any slot still null
 * with its reset default. resetAll forces all seven slots back to those defaults.
 */
package me.pou.app2.wallpaper;

import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.dialog.UnlockableItem;

import org.json.JSONObject;
import org.json.JSONStringer;

public class WallpaperState extends ShopItemList {

	/**
	 * Each slot is saved under its own JSON key by getTitle and restored from that key by
	 * loadItems; after loadItems returns, none is null as long as findItem finds the reset
	 * defaults.
	 */
	public Wallpaper doorSlot;
	public Wallpaper windowSlot;
	public Wallpaper bedSlot;
	public Wallpaper lightSlot;
	public Wallpaper floorSlot;
	public Wallpaper trimSlot;
	public Wallpaper wallSlot;

	public WallpaperState(PetState petState) {
		super(petState);
		
        // maxLevelReward is one more than PetState.MaxLevel.get(), e.g. 50 gives 51; the 100-group
        // item with second argument 128 and all twelve 500-group items take it as their last
        // argument.
        int maxLevel = PetState.MaxLevel.get();        
        int maxLevelReward = maxLevel + 1;
		
		addItem(new Wallpaper(0, 4, 0xffffffff, 49, 1)); // default

		addItem(new Wallpaper(0, 2, 0xffff8080, 99, 1)); // red
		addItem(new Wallpaper(0, 11, 0xff00ffff, 99, 1)); // cyan
		addItem(new Wallpaper(0, 5, 0xff67ff6e, 99, 1)); // green
		addItem(new Wallpaper(0, 6, 0xfffff951, 99, 1)); // yellow
		addItem(new Wallpaper(0, 3, 0xffffa64c, 99, 1)); // orange
		addItem(new Wallpaper(0, 7, 0xffff66a8, 99, 1)); // pink
		addItem(new Wallpaper(0, 8, 0xffff66ff, 99, 1)); // magenta
		addItem(new Wallpaper(0, 17, 0xffff7f00, 199, 10));
		addItem(new Wallpaper(0, 13, 0xffff0059, 199, 10));
		addItem(new Wallpaper(0, 18, 0xffff00aa, 199, 10));
		addItem(new Wallpaper(0, 16, 0xffff00ff, 199, 10));
		addItem(new Wallpaper(0, 10, 0xffd400ff, 199, 10));
		addItem(new Wallpaper(0, 14, 0xff7f00ff, 199, 10));
		addItem(new Wallpaper(0, 12, 0xff0055ff, 199, 10));
		addItem(new Wallpaper(0, 1, 0xff00c0ff, 199, 10));
		addItem(new Wallpaper(0, 19, 0xff00ff00, 199, 10));
		addItem(new Wallpaper(0, 15, 0xffaaff00, 199, 10));
		addItem(new Wallpaper(0, 9, 0xffffd400, 299, 20));
		addItem(new Wallpaper(0, 20, 0xffbfbfbf, 449, 40));
		addItem(new Wallpaper(0, 21, 0xff808080, 449, 40));
		addItem(new Wallpaper(0, 22, 0xff404040, 449, 40));
		addItem(new Wallpaper(0, 23, 0xff000000, 699, 60));

		// From here each block shares a first argument of 100, 200, 300, 400, 700 or 500 and
		// passes 0 as its third argument, while the first group passes a non-zero third argument
		// per item.
		addItem(new Wallpaper(100, 111, 0, 199, 4));
		addItem(new Wallpaper(100, 112, 0, 199, 4));
		addItem(new Wallpaper(100, 113, 0, 199, 4));
		addItem(new Wallpaper(100, 114, 0, 199, 4));
		addItem(new Wallpaper(100, 121, 0, 299, 8));
		addItem(new Wallpaper(100, 122, 0, 299, 8));
		addItem(new Wallpaper(100, 123, 0, 299, 8));
		addItem(new Wallpaper(100, 124, 0, 299, 8));
		addItem(new Wallpaper(100, 128, 0, 399, maxLevelReward));
		addItem(new Wallpaper(100, 131, 0, 499, 16));
		addItem(new Wallpaper(100, 132, 0, 499, 16));
		addItem(new Wallpaper(100, 133, 0, 499, 16));
		addItem(new Wallpaper(100, 134, 0, 499, 16));
		addItem(new Wallpaper(100, 135, 0, 499, 16));
		addItem(new Wallpaper(100, 136, 0, 499, 16));
		addItem(new Wallpaper(100, 141, 0, 599, 20));
		addItem(new Wallpaper(100, 151, 0, 699, 22));
		addItem(new Wallpaper(100, 161, 0, 799, 26));
		addItem(new Wallpaper(100, 162, 0, 799, 26));
		addItem(new Wallpaper(100, 171, 0, 999, 30));

		addItem(new Wallpaper(200, 211, 0, 199, 3));
		addItem(new Wallpaper(200, 221, 0, 299, 6));
		addItem(new Wallpaper(200, 222, 0, 299, 6));
		addItem(new Wallpaper(200, 223, 0, 299, 6));
		addItem(new Wallpaper(200, 231, 0, 399, 11));
		addItem(new Wallpaper(200, 232, 0, 399, 11));
		addItem(new Wallpaper(200, 233, 0, 399, 11));
		addItem(new Wallpaper(200, 241, 0, 499, 14));
		addItem(new Wallpaper(200, 242, 0, 599, 14));
		addItem(new Wallpaper(200, 243, 0, 599, 14));
		addItem(new Wallpaper(200, 251, 0, 699, 17));
		addItem(new Wallpaper(200, 252, 0, 699, 17));
		addItem(new Wallpaper(200, 253, 0, 699, 17));
		addItem(new Wallpaper(200, 261, 0, 799, 20));
		addItem(new Wallpaper(200, 262, 0, 799, 20));
		addItem(new Wallpaper(200, 263, 0, 799, 20));
		addItem(new Wallpaper(200, 271, 0, 899, 25));
		addItem(new Wallpaper(200, 272, 0, 899, 25));
		addItem(new Wallpaper(200, 281, 0, 999, 30));
		addItem(new Wallpaper(200, 282, 0, 999, 30));

		addItem(new Wallpaper(300, 311, 0, 199, 2));
		addItem(new Wallpaper(300, 312, 0, 199, 2));
		addItem(new Wallpaper(300, 321, 0, 299, 5));
		addItem(new Wallpaper(300, 322, 0, 299, 5));

		addItem(new Wallpaper(300, 331, 0, 399, 7));
		addItem(new Wallpaper(300, 332, 0, 399, 7));
		addItem(new Wallpaper(300, 333, 0, 399, 7));
		addItem(new Wallpaper(300, 334, 0, 499, 7));
		addItem(new Wallpaper(300, 341, 0, 499, 7));

		addItem(new Wallpaper(300, 351, 0, 599, 11));
		addItem(new Wallpaper(300, 352, 0, 599, 11));
		addItem(new Wallpaper(300, 353, 0, 599, 11));

		addItem(new Wallpaper(300, 731, 0, 699, 13));
		addItem(new Wallpaper(300, 371, 0, 799, 21));
		addItem(new Wallpaper(300, 372, 0, 799, 21));
		addItem(new Wallpaper(300, 373, 0, 799, 21));
		addItem(new Wallpaper(300, 374, 0, 899, 25));
		addItem(new Wallpaper(300, 375, 0, 899, 25));
		addItem(new Wallpaper(300, 381, 0, 999, 30));
		addItem(new Wallpaper(300, 382, 0, 999, 30));

		addItem(new Wallpaper(400, 411, 0, 399, 4));
		addItem(new Wallpaper(400, 412, 0, 399, 4));
		addItem(new Wallpaper(400, 421, 0, 499, 6));
		addItem(new Wallpaper(400, 422, 0, 499, 6));
		addItem(new Wallpaper(400, 423, 0, 499, 6));
		addItem(new Wallpaper(400, 431, 0, 599, 9));
		addItem(new Wallpaper(400, 432, 0, 599, 9));
		addItem(new Wallpaper(400, 433, 0, 599, 9));
		addItem(new Wallpaper(400, 441, 0, 699, 12));
		addItem(new Wallpaper(400, 442, 0, 699, 12));
		addItem(new Wallpaper(400, 443, 0, 699, 12));
		addItem(new Wallpaper(400, 451, 0, 799, 18));
		addItem(new Wallpaper(400, 452, 0, 799, 18));
		addItem(new Wallpaper(400, 453, 0, 799, 18));
		addItem(new Wallpaper(400, 454, 0, 799, 18));
		addItem(new Wallpaper(400, 461, 0, 899, 25));
		addItem(new Wallpaper(400, 462, 0, 899, 25));
		addItem(new Wallpaper(400, 463, 0, 899, 25));
		addItem(new Wallpaper(400, 472, 0, 999, 30));
		addItem(new Wallpaper(400, 471, 0, 999, 30));

		addItem(new Wallpaper(700, 701, 0, 199, 3));
		addItem(new Wallpaper(700, 702, 0, 199, 3));

		addItem(new Wallpaper(700, 703, 0, 299, 5));
		addItem(new Wallpaper(700, 704, 0, 299, 5));
		addItem(new Wallpaper(700, 705, 0, 299, 5));

		addItem(new Wallpaper(700, 711, 0, 399, 7));
		addItem(new Wallpaper(700, 712, 0, 399, 7));

		addItem(new Wallpaper(700, 721, 0, 499, 10));
		addItem(new Wallpaper(700, 722, 0, 499, 10));
		addItem(new Wallpaper(700, 723, 0, 499, 10));

		addItem(new Wallpaper(700, 741, 0, 699, 15));
		addItem(new Wallpaper(700, 742, 0, 699, 15));

		addItem(new Wallpaper(700, 751, 0, 799, 18));

		addItem(new Wallpaper(700, 761, 0, 899, 22));
		addItem(new Wallpaper(700, 762, 0, 899, 22));
		addItem(new Wallpaper(700, 763, 0, 899, 22));

		addItem(new Wallpaper(700, 362, 0, 999, 25));
		addItem(new Wallpaper(700, 361, 0, 999, 25));

		addItem(new Wallpaper(700, 771, 0, 999, 30));
		addItem(new Wallpaper(700, 781, 0, 999, 30));

		addItem(new Wallpaper(500, 501, 0, 1999, maxLevelReward));
		addItem(new Wallpaper(500, 502, 0, 1999, maxLevelReward));
		addItem(new Wallpaper(500, 503, 0, 1999, maxLevelReward));
		addItem(new Wallpaper(500, 504, 0, 1999, maxLevelReward));
		addItem(new Wallpaper(500, 505, 0, 1999, maxLevelReward));
		addItem(new Wallpaper(500, 506, 0, 1999, maxLevelReward));
		addItem(new Wallpaper(500, 507, 0, 1999, maxLevelReward));
		addItem(new Wallpaper(500, 508, 0, 1999, maxLevelReward));
		addItem(new Wallpaper(500, 509, 0, 1999, maxLevelReward));
		addItem(new Wallpaper(500, 510, 0, 1999, maxLevelReward));
		addItem(new Wallpaper(500, 511, 0, 1999, maxLevelReward));
		addItem(new Wallpaper(500, 512, 0, 1999, maxLevelReward));

		// Each pass adds three items, 57 in total, with second argument group + i; i = 1 gives
		// 621, 601 and 641, and i = 19 gives 639, 619 and 659, all sharing 999 as the fourth
		// argument.
		for (int i = 1; i <= 19; i++){
			addItem(new Wallpaper(620, 620 + i, 0, 999, 10));
			addItem(new Wallpaper(600, 600 + i, 0, 999, 30));
			addItem(new Wallpaper(640, 640 + i, 0, 999, 60));
		}

	}

	@Override
	public String getTitle() {
		// This stays empty when serialisation throws, for example when any slot is null, so the
		// caller gets an empty string rather than an exception.
		String savedState = "";
		try {
			JSONStringer jw = new JSONStringer();
			// Key map: i holds toJson() of the items, k the wall, t the trim, l the floor, g the
			// light, b the bed, h the window and e the door; loadItems reads the same keys.
			jw.object().key("i").value(toJson()).key("k")
					.value(wallSlot.itemId).key("t").value(trimSlot.itemId)
					.key("l").value(floorSlot.itemId).key("g")
					.value(lightSlot.itemId).key("b").value(bedSlot.itemId)
					.key("h").value(windowSlot.itemId).key("e")
					.value(doorSlot.itemId).endObject();
			savedState = jw.toString();
		} catch (Exception e) {
		}

		return savedState;
	}

	@Override
	public void loadItems(String value, int level, int day) {
		// An empty string skips parsing entirely, so only the null fallbacks below run. Any
		// exception while parsing or casting is swallowed, leaving each slot not yet assigned as
		// it was before the call.
		if (!value.equals("")) {
			try {
				JSONObject jo = new JSONObject(value);
				loadFromJson(jo, level, day);

				// older saves get some items reset
				if (day < 74){
					// Saves with day below 74 get bought and earned counts cleared on items 2 and
					// 5. Items 1 and 3 are also cleared when day is below 72, and items 11 and 6
					// when day is 72 or 73.
					UnlockableItem item = findItem(2);
					item.boughtCount.set(0);
					item.earnedCount.set(0);
					item = findItem(5);
					item.boughtCount.set(0);
					item.earnedCount.set(0);
					
					if (day < 72)
					{
						item = findItem(1);
						item.boughtCount.set(0);
						item.earnedCount.set(0);
						item = findItem(3);
						item.boughtCount.set(0);
						item.earnedCount.set(0);
					}
					if (day >= 72){
						item = findItem(11);
						item.boughtCount.set(0);
						item.earnedCount.set(0);
						item = findItem(6);
						item.boughtCount.set(0);
						item.earnedCount.set(0);
					}
				}
				
				// This runs after the block above, so for day 50 item 3 ends with bought count 1
				// but earned count 0, since the earlier block zeroed both.
				if (day < 95){
					UnlockableItem item = findItem(3);
					item.boughtCount.set(1);
				}
				
				// optInt returns 0 for a missing key; a slot whose lookup gives null is filled by
				// the fallbacks below.
				wallSlot = (Wallpaper) findItem(jo.optInt("k"));
				trimSlot = (Wallpaper) findItem(jo.optInt("t"));
				floorSlot = (Wallpaper) findItem(jo.optInt("l"));
				lightSlot = (Wallpaper) findItem(jo.optInt("g"));
				bedSlot = (Wallpaper) findItem(jo.optInt("b"));
				windowSlot = (Wallpaper) findItem(jo.optInt("h"));
				doorSlot = (Wallpaper) findItem(jo.optInt("e"));
			} catch (Exception e) {
			}
		}

		// null ptr check
		if (wallSlot == null)
			resetWall();
		// Each slot is checked on its own, so a save with a valid wall but a bad trim keeps the
		// wall and resets only the trim.
		if (trimSlot == null)
			resetTrim();
		if (floorSlot == null)
			resetFloor();
		if (bedSlot == null)
			resetBed();
		if (lightSlot == null)
			resetLight();
		if (windowSlot == null)
			resetWindow();
		if (doorSlot == null)
			resetDoor();
	}

	/**
	 * Each reset method points its slot at a fixed item (wall 2, trim 11, floor 7, light 5, bed 6,
	 * window 3, door 4) and sets that item's earned count to 1.
	 */
	private void resetWall() {
		wallSlot = (Wallpaper) findItem(2);
		wallSlot.earnedCount.set(1);
	}

	private void resetTrim() {
		trimSlot = (Wallpaper) findItem(11);
		trimSlot.earnedCount.set(1);
	}

	private void resetFloor() {
		floorSlot = (Wallpaper) findItem(7);
		floorSlot.earnedCount.set(1);
	}

	private void resetLight() {
		lightSlot = (Wallpaper) findItem(5);
		lightSlot.earnedCount.set(1);
	}

	private void resetBed() {
		bedSlot = (Wallpaper) findItem(6);
		bedSlot.earnedCount.set(1);
	}

	private void resetWindow() {
		windowSlot = (Wallpaper) findItem(3);
		windowSlot.earnedCount.set(1);
	}

	private void resetDoor() {
		doorSlot = (Wallpaper) findItem(4);
		doorSlot.earnedCount.set(1);
	}

	/**
	 * Unlike the null checks in loadItems, this overwrites every slot, even those already set, and
	 * sets the earned count to 1 on all seven defaults.
	 */
	public void resetAll() {
		resetWall();
		resetTrim();
		resetFloor();
		resetLight();
		resetBed();
		resetWindow();
		resetDoor();
	}

}
