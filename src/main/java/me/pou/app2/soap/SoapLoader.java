/*
 * A background thread that loads each soap row's icon in list order, so SoapMenu can return its
 * rows before any image is decoded.
 */
package me.pou.app2.soap;

import java.util.ArrayList;

import me.pou.app2.k.ui.Item;

class SoapLoader extends Thread {
	final SoapMenu owner;
	private final ArrayList items;

	SoapLoader(SoapMenu owner, ArrayList list) {
		this.owner = owner;
		items = list;
	}

	@Override
	public void run() {
		for (Item h : (ArrayList<Item>) items) {
			((SoapButton) h).updateIcon();
		}
	}
}
