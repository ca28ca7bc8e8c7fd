package me.pou.app2.room.shelf;

import me.pou.app2.potions.Potion;
import me.pou.app2.potions.PotionCatalog;
import me.pou.app2.room.CountedRoomRef;
import me.pou.app2.room.RoomRefSelectList;

/*
 * This is a list of shelf entries, rebuilt from the potions of a PotionCatalog
 */
public class ShelfItemsList extends RoomRefSelectList {
	private PotionCatalog catalog;

	public ShelfItemsList(PotionCatalog catalog) {
		this.catalog = catalog;
	}

	/*
	 * This rebuilds the list from the potions whose count is above zero
	 */
	public void reload() {
		clear();
        // The catalog must yield Potions. Any other type throws at the cast inside
        // the loop.
        for(Object item : catalog) {
        	Potion entry = (Potion) item;
        	int counter = entry.remaining();
        	// Potions with a count of zero or less are left out, so a used-up potion drops out on
        	// reload.
        	if (counter > 0) {
        		addEntry(new CountedRoomRef(entry, counter));
        	}
        }
	}
}
