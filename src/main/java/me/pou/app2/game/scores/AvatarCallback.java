/*
 * Receives a score row's thumbnail, wraps it in a filtered sprite at 50 row units on each axis and
 * scales it so its height matches the row; a null bitmap leaves the row without an icon.
 */
package me.pou.app2.game.scores;

import android.graphics.Bitmap;

import me.pou.app2.k.callback.BitmapListener;
import me.pou.app2.sprite.Sprite;

class AvatarCallback implements BitmapListener {

	final ScoreRow row;
	
	AvatarCallback(ScoreRow row) {
		this.row=row;
	}

	@Override
	public void onBitmap(Bitmap bitmap) {
		if(bitmap!=null) {
			row.icon=new Sprite(bitmap);
			row.icon.setPosition(50*row.unit, 50*row.unit);
			// scale the thumbnail to the row height
			float scale=row.height/row.icon.bitmapHeight;
			row.icon.setScale(scale, scale);
			row.icon.enableFilter();
		}	
	}

}
