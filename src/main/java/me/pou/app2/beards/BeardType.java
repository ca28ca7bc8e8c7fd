/*
 * One beard tier, whose collection id (10, 20 or 30) gives its style name and its asset path. Each
 * call to getAvailable builds its twenty color variants as new Beard items.
 */
package me.pou.app2.beards;

import java.util.ArrayList;

import android.graphics.Bitmap;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemCollection;

public class BeardType extends ItemCollection {

	public BeardType(int capacity) {
		super(capacity);
	}

	@Override
	public ArrayList getOwned() {
		return null;
	}

	@Override
	public ArrayList getAvailable() {
		ArrayList<Item> result = new ArrayList<>();
		// Color indices 1 to 20 inclusive, so codes for tier 10 run from 1010 to 20010.
		for (int i = 1; i <= 20; ++i ) {
			result.add(new Beard(this, i));
		}
		return result;
	}

	public String getName() {
		String name = "";
		switch (getId()) {
		case 10: name = "Patch"; break;
		case 20: name = "Goatee"; break;
		case 30: name = "Grandpa"; break;
		}
		return name;
	}
	
	public Bitmap getIcon() {
		// The tier icon uses color index 2, which takes the filtered, cached path of
		// Beard.loadImage.
		return Beard.loadImage(getId(), 2);
	}
}
