/*
 * Draws a basketball onto a canvas in two layers. First comes the given base bitmap, already
 * tinted by the caller. Then comes layer 2 of the level's art, tinted with the variant color
 * through ball.loadImage. Each layer is wrapped in a Sprite and drawn with its transform.
 */
package me.pou.app2.ball;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.k.callback.DrawListener;
import me.pou.app2.sprite.Sprite;

class BallRenderer implements DrawListener {

	final Ball ball;

	private final Bitmap bitmap;

	private final int level;

	private final int variant;

	BallRenderer(Ball ball, Bitmap bitmap, int level, int variant) {
		this.ball = ball;
		this.bitmap = bitmap;
		this.level = level;
		this.variant = variant;
	}

	@Override
	public void draw(Canvas canvas) {
		Sprite base = new Sprite(bitmap);
		base.drawWithTransform(canvas);

		Sprite overlay = new Sprite(ball.loadImage(2, level, variant));
		overlay.drawWithTransform(canvas);
	}
}
