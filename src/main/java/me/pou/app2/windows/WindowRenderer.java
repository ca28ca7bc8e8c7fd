/*
 * A DrawListener that composes a window icon by drawing the given, possibly tinted, base bitmap
 * and then the type's overlay image on top of it. Window.renderWindow passes it to
 * Assets.createBitmap at the base bitmap's size.
 */
package me.pou.app2.windows;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.util.Assets;
import me.pou.app2.k.callback.DrawListener;
import me.pou.app2.sprite.Sprite;

class WindowRenderer implements DrawListener {
	private final Bitmap bitmap;
	private final int index;

	WindowRenderer(Bitmap bitmap2, int index) {
		bitmap = bitmap2;
		this.index = index;
	}

	@Override
	public void draw(Canvas canvas) {
		Sprite sprite = new Sprite(bitmap);
		sprite.drawWithTransform(canvas);
		// The overlay is loaded again on every draw, from the same type folder as the base image.
		sprite = new Sprite(Assets.loadBitmap("house/windows/" + index + "/overlayer.png"));
		sprite.drawWithTransform(canvas);
	}
	
}
