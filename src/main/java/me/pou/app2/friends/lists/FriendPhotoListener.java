/*
 * Receives a friend's downloaded photo and turns it into a sprite sized to fit its FriendEntry
 * row.
 */
package me.pou.app2.friends.lists;

import android.graphics.Bitmap;

import me.pou.app2.k.callback.BitmapListener;
import me.pou.app2.sprite.Sprite;

class FriendPhotoListener implements BitmapListener {
	
		final FriendEntry entry;

	    FriendPhotoListener (FriendEntry friendentry) {
	        entry=friendentry;
	    }

		@Override
		public void onBitmap(Bitmap b) {
			// A missing bitmap leaves the row without a photo.
			if (b==null) {
				return;
			} else {
				entry.photo = new Sprite(b);
				entry.photo.setPosition(50*entry.unit, 50*entry.unit);
				// Scales the image to the row's height; for example, a 200-pixel-tall bitmap in a
				// row 100 high gets a zoom of 0.5.
				float zoomRatio = entry.height/entry.photo.bitmapHeight;
				entry.photo.setScale(zoomRatio, zoomRatio);
                entry.photo.enableFilter();
				
			}
		}
}
