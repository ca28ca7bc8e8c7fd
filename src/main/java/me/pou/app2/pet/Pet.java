package me.pou.app2.pet;

import android.graphics.Bitmap;

import me.pou.app2.dialog.Item;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

/**
 * One species of the outside pet, an entry of PetKindList; its code is the species kind. The
 * coin getters price its colours (getPrice head, getCashPrice nose, getMaxLevel feet) and the
 * last five are the heights of its parts above the feet (getSleep: what rises above the head).
 */
public abstract class Pet extends Item {

	public Pet(int kind) {
		super(null, kind);
	}

	@Override
	public int getKind() {
		return 39;
	}

	/**
	 * Colour code every part starts with.
	 */
	public abstract int getLevel();

	public abstract String getName();

	public abstract int getPrice();

	public abstract int getCashPrice();

	public abstract int getMaxLevel();

	public abstract int getFood();

	public abstract int getPlay();

	public abstract int getSleep();

	public abstract int getClean();

	public abstract int getHealth();

	/**
	 * The part's red image, pets/KIND/PART.png, turned to the colour code; null when missing.
	 */
	public Bitmap loadImage(String part, int color) {
		Bitmap bitmap = Assets.loadBitmap("pets/" + getCode() + "/" + part + ".png");
		if (bitmap != null) {
			bitmap = ColorUtil.applyFilterDefault(bitmap, color);
		}
		return bitmap;
	}
}
