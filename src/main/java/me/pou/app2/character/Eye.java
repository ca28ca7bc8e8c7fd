/*
 * Draws one eye in a canvas moved to its offset, and eases its pupil and two lid curves toward
 * target values. Callers set targets with lookAt and setLidTargets or resetLidTargets, then snap
 * to them or call easeTowardTargets before drawing. lookAt reads the current lid values, so the
 * pupil's vertical range shrinks as the lids close. The paints come from the caller and can be
 * shared between eyes.
 */
package me.pou.app2.character;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;

/**
 * Eye rendering and animation.
 * Supports different styles (regular/line), eyeshadow half-close, and pupil/glint detail.
 */
public class Eye {

	/**
	 * Added to both pupil coordinates in the highlighted style; Face flips its sign periodically,
	 * which makes the iris jitter.
	 */
	public float flipScale;
	public int easing;
	public boolean hasHighlights;
	public boolean halfClosed;
	public boolean closed;
	private float pupilX;
	private float pupilY;
	private float targetPupilX;
	private float targetPupilY;

	/**
	 * Y of the control points of the inner lid curves. At topY and bottomY each lid shape encloses
	 * no area and the eye is open; at 0 both reach the midline and the eye is shut.
	 */
	private float lowerLid;
	private float upperLid;
	private float targetLowerLid;
	private float targetUpperLid;

	private float pupilRadius;
	private float irisRadius;
	private float highlightRadius;
	private float glintRadius;
	private float leftX;
	private float rightX;
	private float topY;
	private float bottomY;
	private float halfWidth;
	private float halfHeight;
	private float offsetX;
	private float offsetY;
	private float highlightX;
	private float glintX;
	private float highlightY;
	private float glintY;
	private Path path;
	private Paint irisPaint;
	private Paint eyeWhitePaint;
	private Paint lowerLidPaint;
	private Paint upperLidPaint;
	private Paint outlinePaint;
	private Paint highlightPaint;

	public Eye(Paint irisPaint, Paint lowerLidPaint, Paint upperLidPaint, Paint outlinePaint, float scale) {
		float density = App.scaleX;

		path = new Path();
		halfWidth = Pet.getHairHeight() * density * scale;
		halfHeight = Pet.getEyeOffset() * density * scale;
		leftX = -halfWidth;
		rightX = halfWidth;
		topY = -halfHeight;
		bottomY = halfHeight;
		pupilRadius = Pet.getMouthOffset() * density * scale;
		irisRadius = Pet.getHairHeight() * 0.8F * density * scale;
		highlightRadius = irisRadius * 0.25F;
		glintRadius = irisRadius * 0.1F;
		highlightX = -7.0F * density * scale;
		highlightY = -7.0F * density * scale;
		glintX = 5.0F * density * scale;
		glintY = 5.0F * density * scale;
		this.irisPaint = irisPaint;
		highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		highlightPaint.setColor(Color.WHITE);
		eyeWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		eyeWhitePaint.setColor(Color.WHITE);
		this.lowerLidPaint = lowerLidPaint;
		this.upperLidPaint = upperLidPaint;
		this.outlinePaint = outlinePaint;
		easing = 3;
		flipScale = density;
	}

	public void resetLidTargets() {
		targetUpperLid = 0.0F;
		targetLowerLid = 0.0F;
	}

	public void setOffset(float x, float y) {
		offsetX = x;
		offsetY = y;
	}

	public void drawEye(Canvas canvas) {
		canvas.save();
		canvas.translate(offsetX, offsetY);

		// Eye white: a lens shape from the right midpoint to the left one through the bottom, then
		// back through the top.
		path.reset();
		path.moveTo(rightX, 0.0F);
		path.cubicTo(rightX, bottomY, leftX, bottomY, leftX, 0.0F);
		path.cubicTo(leftX, topY, rightX, topY, rightX, 0.0F);
		canvas.drawPath(path, eyeWhitePaint);

		// The pupil is drawn before the lids so that a closing lid covers it.
		if (hasHighlights) {
			canvas.save();
			canvas.translate(pupilX + flipScale, pupilY + flipScale);
			canvas.drawCircle(0.0F, 0.0F, irisRadius, irisPaint);
			canvas.drawCircle(highlightX, highlightY, highlightRadius, highlightPaint);
			canvas.drawCircle(glintX, glintY, glintRadius, highlightPaint);
			canvas.restore();
		} else {
			canvas.drawCircle(pupilX, pupilY, pupilRadius, irisPaint);
		}

		// The lowerLidPaint shape runs along the top arc and returns along a curve pulled to
		// lowerLid; the upperLidPaint shape below mirrors it on the bottom arc.
		path.reset();
		path.moveTo(rightX, 0.0F);
		path.cubicTo(rightX, topY, leftX, topY, leftX, 0.0F);
		path.cubicTo(leftX, lowerLid, rightX, lowerLid, rightX, 0.0F);
		canvas.drawPath(path, lowerLidPaint);
		canvas.drawPath(path, outlinePaint);

		path.reset();
		path.moveTo(rightX, 0.0F);
		path.cubicTo(rightX, bottomY, leftX, bottomY, leftX, 0.0F);
		path.cubicTo(leftX, upperLid, rightX, upperLid, rightX, 0.0F);
		canvas.drawPath(path, upperLidPaint);
		canvas.drawPath(path, outlinePaint);

		canvas.restore();
	}

	// Draws eye whites + outline; optionally the pupil
	public void drawEyeLayer(Canvas canvas, boolean drawPupil) {
		canvas.save();
		canvas.translate(offsetX, offsetY);

		path.reset();
		path.moveTo(rightX, 0.0F);
		path.cubicTo(rightX, bottomY, leftX, bottomY, leftX, 0.0F);
		path.cubicTo(leftX, topY, rightX, topY, rightX, 0.0F);
		canvas.drawPath(path, eyeWhitePaint);
		canvas.drawPath(path, outlinePaint);

		if (drawPupil) {
			canvas.drawCircle(pupilX, pupilY, pupilRadius, irisPaint);
		}

		canvas.restore();
	}

	/**
	 * Example with halfHeight 10: closed gives lower -5 and upper 7.5, half-closed (eyeshadow)
	 * gives -7 and 10, and open gives -10 and 10.
	 */
	public void setLidTargets() {
		if (closed) {
			targetLowerLid = topY / 2.0F;
			targetUpperLid = bottomY - halfHeight / 4.0F;
		} else {
			if (halfClosed) {
				targetLowerLid = topY * 0.7F;
			} else {
				targetLowerLid = topY;
			}

			targetUpperLid = bottomY;
		}
	}

	// Pupil offset is clamped to a fraction of the eye size and lid opening
	public void lookAt(float x, float y) {
		// Zero on an axis centres the pupil on it. X is made relative to this eye's offset, while
		// y is used as given; both are scaled by 0.1 and clamped.
		double targetX;
		double targetY;

		if (hasHighlights) {
			if (x == 0.0F) {
				targetX = 0.0F;
			} else {
				targetX = x - offsetX;
				// E.g. halfWidth 10 and x - offsetX = 200 gives 20, which is clamped to 1 here and
				// to 4.8 in the plain style.
				targetX = Math.max(-0.1 * halfWidth, Math.min(targetX * 0.1, 0.1 * halfWidth));
			}

			targetPupilX = (float) targetX;

			if (y == 0.0F) {
				targetY = 0.0F;
			} else {
				targetY = y;
				// The bounds follow the current lids: open lids allow ±0.09 * halfHeight, while
				// during a blink both lid values near 0 pin the target to the centre line.
				targetY = Math.max(-0.09 * -lowerLid, Math.min(targetY * 0.1,  0.09 * upperLid));
			}

			targetPupilY = (float) targetY;
		} else {
			if (x == 0.0F) {
				targetX = 0.0F;
			} else {
				targetX = x - offsetX;
				targetX = Math.max(-0.48 * halfWidth, Math.min(targetX * 0.1, 0.48 * halfWidth));
			}

			targetPupilX = (float) targetX;

			if (y == 0.0F) {
				targetY = 0.0F;
			} else {
				targetY = y;
				targetY = Math.max(-0.43 * -lowerLid, Math.min(targetY * 0.1,  0.43 * upperLid));
			}

			targetPupilY = (float) targetY;
		}
	}

	/**
	 * Shut-eye style: the whole eye shape is filled with lowerLidPaint and outlined, with a line
	 * across its midline; pupil and lid values are not used.
	 */
	public void drawEyeLine(Canvas canvas) {
		canvas.save();
		canvas.translate(offsetX, offsetY);
		path.reset();
		path.moveTo(rightX, 0.0F);
		path.cubicTo(rightX, bottomY, leftX, bottomY, leftX, 0.0F);
		path.cubicTo(leftX, topY, rightX, topY, rightX, 0.0F);
		canvas.drawPath(path, lowerLidPaint);
		canvas.drawPath(path, outlinePaint);
		canvas.drawLine(leftX, 0.0F, rightX, 0.0F, outlinePaint);
		canvas.restore();
	}

	public void snapToTarget() {
		pupilX = targetPupilX;
		pupilY = targetPupilY;
	}

	public void snapLidsToTarget() {
		lowerLid = targetLowerLid;
		upperLid = targetUpperLid;
	}

	/**
	 * Each call covers 1/easing of the remaining gap, so with easing 3 a gap of 9 becomes 6, then
	 * 4; easing must not be 0.
	 */
	public void easeTowardTargets() {
		pupilX += (targetPupilX - pupilX) / easing;
		pupilY += (targetPupilY - pupilY) / easing;
		lowerLid += (targetLowerLid - lowerLid) / easing;
		upperLid += (targetUpperLid - upperLid) / easing;
	}
}
