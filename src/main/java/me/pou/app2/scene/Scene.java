/*
 * A backdrop that can be bought, described by an item id, a base name and a color. The id picks
 * the image file, the top offset and the label shown to the player, so the three forest ids share
 * one name but differ in suffix. Item type 22, the cash cost and the level limit are passed on to
 * the unlockable base class.
 */
package me.pou.app2.scene;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.util.Assets;

public class Scene extends UnlockableItem {
	public int color;
	private String name;

	public Scene(int itemId, String name, int color, int cash, int maxLevel) {
		super(22, itemId, 1, cash, maxLevel);
		
		this.color = color;
		this.name = name;
	}

	/**
	 * Returns "scenes" whatever the argument, so every scene icon and the list title use the same
	 * folder.
	 */
	public static String getSceneFolder(int scene) {
		return "scenes";
	}

	@Override
	public Bitmap loadIcon(App activity) {
		return Assets.loadBitmap(getSceneFolder(capacity) + "/" + getImageName() + ".png");
	}

	/**
	 * Adds a suffix for the forest variants: with name forest, 101 gives forest_1, 102 gives
	 * forest_2 and 103 gives forest_2_fall. Any other id uses the name unchanged.
	 */
	public String getImageName() {
		String image = name;
		switch (itemId) {
			case 101:
				image += "_1";
				break;
			case 102:
				image += "_2";
				break;
			case 103:
				image += "_2_fall";
				break;
		}
		return image;
	}

	/**
	 * Ids not listed here get an offset of 0.
	 */
	public float getTopOffset() {
		float offset = 0f;
		switch (itemId) {
			case 102:
			case 103:
			case 401:
				offset = 60f;
				break;
			case 301:
				offset = 47f;
				break;
			case 501:
			case 601:
				offset = 50f;
				break;
		}
		return offset;
	}

	/**
	 * Id 103 adds the localized fall word after the number 2. Other ids not listed show only the
	 * resolved name.
	 */
	public String getLabel(App a) {
		String label = "";
		switch (itemId) {
			case 101:
				label = a.resolveStringName(name) + " 1";
				break;
			case 102:
				label = a.resolveStringName(name) + " 2";
				break;
			case 103:
				label = a.resolveStringName(name) + " 2 " + a.getString(R.string.season_fall);
				break;
			default:
				label = a.resolveStringName(name);
				break;
		}
		return label;
	}
}
