/*
 * Owns two Eye instances that share one set of paints, so each colour or stroke change reaches
 * both eyes, plus two accessory sprites placed relative to the face centre. setPosition puts the
 * eyes eyeSpacing to either side of that centre and moves any set accessory with it. updateBlink
 * zeroes the lid targets for blinkDuration and then restores them, and updateEyeFlip alternates
 * both eyes' flipScale. Subclasses snap or ease the eyes to turn these targets into drawn values.
 */
package me.pou.app2.character;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

import me.pou.app2.App;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.eyecolor.EyeColorNode;
import me.pou.app2.eyeglasses.EyeglassesSelection;
import me.pou.app2.eyelashes.EyelashItemHolder;
import me.pou.app2.eyeliners.EyelinerItemHolder;
import me.pou.app2.eyeshadow.EyeshadowShadeNode;

/**
 * Base face renderer for pet characters.
 * Handles eye positioning, blinking, accessories, outlines, and lid color.
 */
public abstract class Face {

	protected double blinkDuration;

	public boolean hasBottomAccessory;
	public Eye leftEye;

	public Eye rightEye;

	protected float eyeSpacing;

	protected float scale;
	public float density;
	private boolean blinking;
	private double blinkEndTime;
	private double nextBlinkTime;
	private double nextFlipTime;
	private Paint irisPaint;
	private Paint lowerLidPaint;
	private Paint upperLidPaint;
	private Paint outlinePaint;
	private EyelashItemHolder topAccessory;
	private Sprite topAccessorySprite;
	private EyeglassesSelection bottomAccessory;
	private Sprite bottomAccessorySprite;
	private float posX;
	private float posY;

	public Face(float scale) {
		this.scale = scale;
		density = App.scaleX;
		// With Avatar's scale of 0.4 this is 12 * density from the centre to each eye.
		eyeSpacing = 30.0F * scale * density;
		irisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lowerLidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		upperLidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outlinePaint.setStyle(Paint.Style.STROKE);
		leftEye = new Eye(irisPaint, lowerLidPaint, upperLidPaint, outlinePaint, scale);
		rightEye = new Eye(irisPaint, lowerLidPaint, upperLidPaint, outlinePaint, scale);
		blinkDuration = 0.3;
		scheduleBlink();
		topAccessorySprite = new Sprite(null);
		topAccessorySprite.enableFilter();
		topAccessorySprite.setScale(scale, scale);
		bottomAccessorySprite = new Sprite(null);
		bottomAccessorySprite.enableFilter();
		bottomAccessorySprite.setScale(scale, scale);
	}

	private void updateTopAccessory() {
		topAccessorySprite.setPosition(posX, posY + topAccessory.getItem().getYOffset() * density * scale);
	}

	private void updateBottomAccessory() {
		bottomAccessorySprite.setPosition(posX, posY + bottomAccessory.getVariant().getOffsetY() * density * scale);
	}

	public float getPosY() {
		return posY;
	}

	/**
	 * time must be in seconds on the clock that scheduleBlink reads. The next blink is scheduled
	 * as this one starts, so blink starts come about 2 to 4 seconds apart. The lids reopen once
	 * time passes blinkEndTime.
	 */
	public void updateBlink(double time) {
		if (blinking) {
			if (time > blinkEndTime) {
				blinking = false;
				leftEye.setLidTargets();
				rightEye.setLidTargets();
			}
		} else if (time > nextBlinkTime) {
			blinking = true;
			leftEye.resetLidTargets();
			rightEye.resetLidTargets();
			blinkEndTime = blinkDuration + time;
			scheduleBlink();
		}
	}

	public void setPosition(float x, float y) {
		leftEye.setOffset(x - eyeSpacing, y);
		rightEye.setOffset(x + eyeSpacing, y);
		posX = x;
		posY = y;

		if (topAccessory != null) {
			updateTopAccessory();
		}

		if (bottomAccessory != null) {
			updateBottomAccessory();
		}
	}

	/**
	 * With eyeshadow on, the lower paint keeps the shade and only upperLidPaint takes the head
	 * colour; setEyeshadow sets both eyes' flags together, so checking one is enough.
	 */
	public void setLidColor(int color) {
		if (!leftEye.halfClosed) {
			lowerLidPaint.setColor(color);
		}

		upperLidPaint.setColor(color);
	}

	/**
	 * The bottom accessory is drawn separately through drawBottomAccessory, so callers can draw
	 * other sprites in between.
	 */
	public void drawFace(Canvas canvas) {
		leftEye.drawEye(canvas);
		rightEye.drawEye(canvas);
		if (topAccessory != null) {
			topAccessorySprite.drawWithTransform(canvas);
		}
	}

	public void drawEyesLayer(Canvas canvas, boolean drawPupil) {
		leftEye.drawEyeLayer(canvas, drawPupil);
		rightEye.drawEyeLayer(canvas, drawPupil);
	}

	/**
	 * Adds full alpha to a 0xRRGGBB value, e.g. 0x3366cc becomes 0xff3366cc; a null node keeps the
	 * current colour.
	 */
	public void setIrisColor(EyeColorNode eyeColor) {
		if (eyeColor != null) {
			irisPaint.setColor(0xff000000 + eyeColor.getEyeColor().getColor());
		}
	}

	/**
	 * A null selection, or one whose image renders as null, removes the accessory;
	 * hasBottomAccessory records the outcome.
	 */
	public void setBottomAccessory(EyeglassesSelection accessory) {
		if (accessory != null) {
			Bitmap image = accessory.getVariant().renderFull();
			if (image != null) {
				bottomAccessory = accessory;
				bottomAccessorySprite.setBitmap(image);
				updateBottomAccessory();
			} else {
				bottomAccessory = null;
			}
		} else {
			bottomAccessory = null;
		}

		hasBottomAccessory = bottomAccessory != null;
	}

	public void setTopAccessory(EyelashItemHolder accessory) {
		if (accessory != null) {
			Bitmap image = accessory.getItem().getImage();
			if (image != null) {
				topAccessory = accessory;
				topAccessorySprite.setBitmap(image);
				updateTopAccessory();
			} else {
				topAccessory = null;
			}
		} else {
			topAccessory = null;
		}
	}

	/**
	 * Null restores a near-black stroke 3 units wide before density and scale; otherwise the
	 * colour comes from the item and the width from its getCost value.
	 */
	public void setOutline(EyelinerItemHolder outline) {
		if (outline == null) {
			outlinePaint.setColor(0xff111111);
			outlinePaint.setStrokeWidth(3.0F * density * scale);
		} else {
			outlinePaint.setColor(outline.getItem().getColor());
			outlinePaint.setStrokeWidth(outline.getItem().getCost() * density * scale);
		}
	}

	/**
	 * Lid targets are not recomputed here; setLidTargets reads halfClosed, so the change shows
	 * only after updateLids. Without eyeshadow, the lower lid copies the current upper lid colour.
	 */
	public void setEyeshadow(EyeshadowShadeNode eyeshadow) {
		if (eyeshadow == null) {
			lowerLidPaint.setColor(upperLidPaint.getColor());
			leftEye.halfClosed = rightEye.halfClosed = false;
		} else {
			lowerLidPaint.setColor(eyeshadow.getShade().getShadeColor());
			leftEye.halfClosed = rightEye.halfClosed = true;
		}
	}

	public void updateLids() {
		leftEye.setLidTargets();
		rightEye.setLidTargets();
	}

	public void drawBottomAccessory(Canvas canvas) {
		if (bottomAccessory != null) {
			bottomAccessorySprite.drawWithTransform(canvas);
		}
	}

	public void resetEyeTargets() {
		leftEye.resetLidTargets();
		rightEye.resetLidTargets();
	}

	/**
	 * The long division drops the fraction of a second, and 2 plus a random value below 2 is
	 * added, so the next blink lands roughly 2 to 4 seconds ahead.
	 */
	public void scheduleBlink() {
		nextBlinkTime = SystemClock.elapsedRealtime() / 1000L + 2L + Math.random() * 2.0;
	}

	public void snapEyes() {
		leftEye.snapToTarget();
		rightEye.snapToTarget();
	}

	public void snapLids() {
		leftEye.snapLidsToTarget();
		rightEye.snapLidsToTarget();
	}

	public void lookAt(float x, float y) {
		leftEye.lookAt(x, y);
		rightEye.lookAt(x, y);
	}

	/**
	 * Every 0.05 time units the right eye's flipScale changes sign and the left eye copies it, so
	 * both irises shift together between +flipScale and -flipScale.
	 */
	public void updateEyeFlip(double time) {
		if (time > nextFlipTime) {
			nextFlipTime = 0.05 + time;
			rightEye.flipScale = -rightEye.flipScale;
			leftEye.flipScale = rightEye.flipScale;
		}
	}
}
