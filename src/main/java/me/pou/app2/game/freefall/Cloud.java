/*
 * A sprite that carries a hit flag, which FreeFallView sets when the pet strikes it so that it
 * fades out.
 */
package me.pou.app2.game.freefall;

import android.graphics.Bitmap;

import me.pou.app2.sprite.Sprite;

public class Cloud extends Sprite {
	public boolean hit;

	public Cloud(Bitmap bitmap) {
		super(bitmap);
	}
}
