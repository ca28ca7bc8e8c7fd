/*
 * Wheel design whose id doubles as its image name. getAvailable builds a fresh CarWheel for each
 * color index from 1 to 20 on every call, so the codes run from 1000 + id to 20000 + id.
 */
package me.pou.app2.car.wheel;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.util.Assets;

public class WheelList extends ItemCollection {

	public WheelList(int capacity) {
		super(capacity);
	}

	@Override
	public ArrayList getOwned() {
		return null;
	}

	@Override
	public ArrayList getAvailable() {
		ArrayList result = new ArrayList();
		for (int index = 1; index <= 20; index++) {
			result.add(new CarWheel(this, index));
		}
		return result;
	}

	public Bitmap getWheelImage() {
		return Assets.loadBitmap("cars/wheels/" + getId() + ".png");
	}

}
