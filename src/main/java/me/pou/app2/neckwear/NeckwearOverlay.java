/*
 * Draws two already rendered layers onto a canvas, lower first and then upper, so
 * NeckwearItem.getBitmap can merge a neckwear's base and second layer into one bitmap.
 */
package me.pou.app2.neckwear;

import me.pou.app2.k.callback.DrawListener;
import me.pou.app2.sprite.Sprite;
import android.graphics.Bitmap;
import android.graphics.Canvas;


class NeckwearOverlay implements DrawListener {
	
	final NeckwearItem owner;
	
	private final Bitmap upper;
	private final Bitmap lower;
	
	NeckwearOverlay(NeckwearItem owner, Bitmap lowerPart, Bitmap upperPart) {
		this.owner = owner;
		
		this.lower = lowerPart;
		this.upper = upperPart;
	}
	
	@Override
	public void draw(Canvas canvas) {
		
		new Sprite(lower).drawWithTransform(canvas);
		new Sprite(upper).drawWithTransform(canvas);
	}

}
