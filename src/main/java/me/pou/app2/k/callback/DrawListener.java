/*
 * Single-method callback given a Canvas to draw onto in draw.
 */
package me.pou.app2.k.callback;

import android.graphics.Canvas;

public interface DrawListener {
	
	public void draw(Canvas c);
}
