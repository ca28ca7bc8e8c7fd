package me.pou.app2.g.shoes;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.k.callback.DrawListener;
import me.pou.app2.sprite.Sprite;

/**
 * Draws the base, then the second layer, then the trim, so the trim ends up on top.
 */
class ShoePreviewDrawer implements DrawListener {
	final ShoeVariant variant;
	private final Bitmap base;
	
	ShoePreviewDrawer(ShoeVariant shoeAlbum, Bitmap shoeTypeBitmap)
	{
		variant = shoeAlbum;
		base = shoeTypeBitmap;
	}

	@Override
	public void draw(Canvas canvas)
	{
		new Sprite(base).drawWithTransform(canvas);
		int cap = variant.getCode();
		// the second layer is left out only for a type 10 shoe whose two colors match
		if (variant.getType(cap) != 10 || variant.getFirstColor(cap) != variant.getSecondColor(cap))
			new Sprite(variant.getLayer(2)).drawWithTransform(canvas);
		new Sprite(variant.getTrimLayer()).drawWithTransform(canvas);
	}
}
