package me.pou.app2.neckwear;

import me.pou.app2.game.items.BasicItemHolder;
import me.pou.app2.game.items.Item;
import me.pou.app2.game.items.ItemInventory;

public class NeckwearItemHolder extends BasicItemHolder {
	
	public NeckwearItemHolder(Item item, ItemInventory capacity) {
		super(item, capacity);
	}
	
	/**
	 * The holder must wrap a NeckwearItem; anything else throws ClassCastException.
	 */
	public NeckwearItem getNeckwear() {
		return (NeckwearItem) this.item;
	}

}
