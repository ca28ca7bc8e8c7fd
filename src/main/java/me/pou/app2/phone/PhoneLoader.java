package me.pou.app2.phone;

import java.util.ArrayList;

import me.pou.app2.util.ui.ListItem;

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
		for (ListItem item : (ArrayList<ListItem>)phones) {
			((PhoneButton)item).layoutImage();
		}
	}
}
