/*
 * Draws a flat brown rectangle at (x, y), with the width set by its owner and a fixed height of
 * 20*App.scaleX; lane records which lane its y came from.
 */
package me.pou.app2.game.cliffdash;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.App;

public class Pillar {

	private Paint paint;
	public float height;
	public float x;
	public float width;
	public float y;
	public int lane;
	
	public Pillar() {
		this.paint = new Paint();
		paint.setColor(0xff764500);
		height=20*App.scaleX;
	}
	
	public void draw(Canvas c) {
		c.save();
		c.translate(x, y);
		c.drawRect(0, 0, width, height, paint);
		c.restore();
	}
}
