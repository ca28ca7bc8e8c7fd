/*
 * Walks the row list given by PhoneList and calls layoutImage on each, in list order; the rows
 * have to be PhoneButtons.
 */
package me.pou.app2.phone;

import me.pou.app2.k.ui.Item;
import java.util.ArrayList;


// Loads the phone images in the background
class PhoneLoader extends Thread {
	
	final PhoneList scene;
	private final ArrayList phones;

	PhoneLoader(PhoneList scene, ArrayList phones) {
		this.scene = scene;
		this.phones = phones;
	}
	
	@Override
	public void run() {
		for (Item item : (ArrayList<Item>)phones) {
			((PhoneButton)item).layoutImage();
		}
	}
}
