/*
 * Single-method callback that hands a Bitmap to its implementer.
 */
package me.pou.app2.k.callback;

import android.graphics.Bitmap;

public interface BitmapListener {
	
	public void onBitmap(Bitmap bitmap);

}
