/*
 * Door-type node whose id is the type number: getAvailable builds twenty fresh variants numbered 1
 * to 20 on each call, and getPreview shows door 2 of that type.
 */
package me.pou.app2.house.design;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.app2.dialog.ItemCollection;

public class DoorGroup extends ItemCollection {
	
	public DoorGroup(int type) {
		super(type);
	}
		
	@Override
	public ArrayList getOwned() {
		return null;
	}
	
	@Override
	public ArrayList getAvailable() {

		ArrayList items = new ArrayList();
		
		for (int i = 1; i <= 20; i++) {
			items.add(new DoorVariant(this, i));
		}
		
		return items;
	}
	
	public Bitmap getPreview() {
		return DoorVariant.loadDoorBitmap(getId(), 2);
	}

}
