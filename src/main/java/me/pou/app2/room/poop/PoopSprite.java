/*
 * Draws a sprite whose bitmap is hue-shifted by a random angle, plus two small anti-aliased
 * circles around a point just below its centre. moveToward nudges both circles a few units toward
 * a target point.
 */
package me.pou.app2.room.poop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.App;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.util.Assets;

public class PoopSprite extends Sprite { 
	private float leftX;
	private float leftY;
	private float rightX;
	private float rightY;
	private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius = 4 * App.scaleX;
	/**
	 * Field initialisers run after the superclass constructor, so halfWidth and halfHeight already
	 * hold what it set.
	 */
	private float offsetX = halfWidth;
	private float spread = 10 * App.scaleX;
	private float offsetY = halfHeight + 6 * App.scaleX;
	private float maxDy = App.scaleX * 5;
	private float maxDx = App.scaleX * 5;

	public PoopSprite() {
		// The hue is a whole number from 0 to 359, and 0 skips the filter.
		super(loadPoopBitmap((int) (Math.random() * 360)));
		moveToward(0, 0);
		enableFilter();
	}
	
	private static Bitmap loadPoopBitmap(int hue) {
		Bitmap bitmap = Assets.loadBitmap("poop/red.png");
		if (hue != 0) {
			bitmap = Assets.hueFilter(bitmap, hue, 1f);
		}
		return bitmap;
	}
	
	@Override
	public void drawWithTransform(Canvas canvas) {
		super.drawWithTransform(canvas);
		canvas.save();
		canvas.translate(x + offsetX, y + offsetY);
		canvas.scale(scaleX, scaleY);
		canvas.drawCircle(leftX, leftY, radius, circlePaint);
		canvas.drawCircle(rightX, rightY, radius, circlePaint);
		canvas.restore();
	}

	// shifts both circles toward (x, y) within a small limit; 0 keeps them centred
	public void moveToward(float x, float y) {
		// With App.scaleX 1, sprite x 0 and halfWidth 50, target x 100 gives (100 - 50) * 0.1 = 5,
		// within the limit of 5, so leftX is -5 and rightX 15. A coordinate of exactly 0 keeps
		// that axis centred.
		float dx = x == 0 ? 0
				: (float) Math.max(-maxDx,
						Math.min((x - (this.x + offsetX)) * 0.1, maxDx));
		leftX = dx - spread;
		rightX = dx + spread;
		leftY = rightY = y == 0 ? 0 : (float) Math.max(-maxDy,
				Math.min((y - (this.y + offsetY)) * 0.1, maxDy));
	}
}
