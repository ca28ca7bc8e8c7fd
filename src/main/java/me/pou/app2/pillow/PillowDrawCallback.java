/*
 * Draws a pillow's three layers onto the icon canvas built by Pillow.getIcon. Layer 1 is already
 * loaded, and layers 2 and 3 are loaded as they are drawn.
 */
package me.pou.app2.pillow;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.k.callback.DrawListener;
import me.pou.app2.sprite.Sprite;

class PillowDrawCallback implements DrawListener
{
	final Pillow owner;
	private final Bitmap bitmap;
	private final boolean previews;

	PillowDrawCallback(Pillow owner, Bitmap layer1, boolean previews)
	{
		this.owner = owner;
		this.bitmap = layer1;
		this.previews = previews;
	}

	@Override
	public void draw(Canvas mCanvas)
	{
		// Order sets the stacking: layer 1 at the bottom, layer 3 on top.
		new Sprite(this.bitmap).drawWithTransform(mCanvas);
		new Sprite(owner.loadPartImage(2, previews)).drawWithTransform(mCanvas);
		new Sprite(owner.loadPartImage(3, previews)).drawWithTransform(mCanvas);
	}
}
