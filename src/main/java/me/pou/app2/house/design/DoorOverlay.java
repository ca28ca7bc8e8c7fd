/*
 * Draw callback that DoorVariant.loadDoorBitmap uses to composite a door: it draws the colored
 * door bitmap, then draws the type's overlayer.png from assets on top of it.
 */
package me.pou.app2.house.design;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.util.Assets;
import me.pou.app2.k.callback.DrawListener;
import me.pou.app2.sprite.Sprite;

class DoorOverlay implements DrawListener {

	private final Bitmap bitmap;
	private final int type;
	
	DoorOverlay(Bitmap bitmap, int type) {
		this.bitmap = bitmap;
		this.type = type;
	}
	
	@Override
	public void draw(Canvas c) {

		Sprite door = new Sprite(bitmap);
		door.drawWithTransform(c);
		
		// The overlay path depends only on the type, and the overlay is loaded again on each draw
		// call.
		String path = "house/doors/"+type+"/overlayer.png";
		Bitmap overlayBitmap = Assets.loadBitmap(path);
		
		Sprite overlay = new Sprite(overlayBitmap);
		overlay.drawWithTransform(c);
	}

}
