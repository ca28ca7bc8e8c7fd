/*
 * Composes a full glasses image by drawing the side bitmap first and then the front bitmap, so the
 * front ends up on top.
 */
package me.pou.app2.eyeglasses;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.k.callback.DrawListener;
import me.pou.app2.sprite.Sprite;

class GlassesRenderer implements DrawListener {
	
	final Glasses glasses;
	private final Bitmap overlay;
	
	GlassesRenderer(Glasses glasses, Bitmap overlay) {
		this.glasses = glasses;
		this.overlay = overlay;
	}

	@Override
	public void draw(Canvas canvas) {
		// renderSide is called on each draw and relies on its bitmap cache.
		new Sprite(glasses.renderSide()).drawWithTransform(canvas);
		new Sprite(overlay).drawWithTransform(canvas);
	}

}
