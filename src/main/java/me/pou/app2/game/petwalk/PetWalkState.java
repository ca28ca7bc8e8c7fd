package me.pou.app2.game.petwalk;

import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.sprite.Sprite;

/**
 * One pooled hurdle of the walk. Filtering is on from construction. level starts at 0 and is not
 * set here. A cleared hurdle hops (hopVelocity), turns by spin degrees around its anchor, or fades
 * to alpha.
 */
public class PetWalkState extends Sprite {
	public int level;
	/** Distance from the bitmap's centre down to the point it turns around. */
	public float anchorOffset;
	/** Degrees still to turn. */
	public float spin;
	/** Vertical speed of a hop, in unscaled pixels per tick; 0 when resting. */
	public float hopVelocity;

	public PetWalkState() {
		super(null);
		enableFilter();
	}

	public float getTopY() {
		return y;
	}

	/**
	 * Turns a fifth of the remaining spin per tick, and the rest once it is under a degree.
	 */
	public void stepSpin() {
		float step = Math.abs(spin) < 1 ? spin : spin / 5;
		angle += step;
		targetAngle = angle;
		spin -= step;
	}

	/**
	 * Moves the shown opacity 25 steps per tick toward alpha.
	 */
	public void stepFade() {
		if (targetAlphaInt != alpha) {
			targetAlphaInt = targetAlphaInt < alpha ? Math.min(alpha, targetAlphaInt + 25) : Math.max(alpha, targetAlphaInt - 25);
			paint.setAlpha(targetAlphaInt);
		}
	}

	/**
	 * The hop rises and falls back under gravity, and ends once it is down at targetY again.
	 */
	public void stepJump() {
		y += hopVelocity * App.scaleX;
		hopVelocity += 1;
		if (hopVelocity > 0 && y >= targetY) {
			y = targetY;
			hopVelocity = 0;
		}
	}

	public void draw(Canvas canvas) {
		pivotY = halfHeight + anchorOffset;
		drawWithTransform(canvas);
	}
}
