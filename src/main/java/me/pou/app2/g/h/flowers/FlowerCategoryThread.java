package me.pou.app2.g.h.flowers;

import java.util.ArrayList;

import me.pou.app2.k.ui.Item;

/**
 * Runs off the caller's thread and calls loadImage on each FlowerItem in the list, skipping other
 * rows such as FlowerSlot.
 */
class FlowerCategoryThread extends Thread {
	final FlowerCategoryMenu owner;
	private final ArrayList items;

	FlowerCategoryThread(FlowerCategoryMenu flowerMenu, ArrayList items2) {
		owner = flowerMenu;
		items = (items2);
	}

	@Override
	public void run() {
		for (Item item : (ArrayList<Item>) (items)) {
			if (item instanceof FlowerItem) {
				FlowerItem flowerItem = (FlowerItem) (item);
				flowerItem.loadImage();
			}
		}
	}
}
