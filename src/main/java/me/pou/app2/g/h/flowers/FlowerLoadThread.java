package me.pou.app2.g.h.flowers;

import java.util.ArrayList;

import me.pou.app2.k.ui.Item;

/**
 * Loads each row's image on a separate thread. It casts every entry to FlowerItem, so the list
 * must hold only FlowerItems, as FlowerMenu builds it.
 */
class FlowerLoadThread extends Thread {
	final FlowerMenu owner;
	private final ArrayList items;

	FlowerLoadThread(FlowerMenu flowerMenu, ArrayList items2) {
		owner = flowerMenu;
		items = (items2);
	}

	@Override
	public void run() {
		for (Item item : (ArrayList<Item>) (items)) {
			FlowerItem flowerItem = (FlowerItem) (item);
			flowerItem.loadImage();
		}
	}
}
