/*
 * Draws a snowman costume: a white body path with a light gray outline, a face oval and nose that
 * follow the avatar's shake, two mirrored hands that follow it at a fifth of its strength, and
 * three buttons that do not shake. All sprites are placed once in the constructor in scaled units.
 * The hem overrides widen the outfit's horizontal extent so that the hands count as part of it.
 */
package me.pou.app2.outfit.snowpou;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;

public class SnowPouOutfit extends ClothingItem {
	private Paint faceFillPaint;
	private Sprite leftHand;
	private Sprite nose;
	private RectF bounds;
	private Paint faceStrokePaint;
	private Sprite rightHand;
	private Sprite button1;
	private Sprite button2;
	private Sprite button3;

	public SnowPouOutfit(App app, Pet pet, PetState state) {
		super(app, pet, state);

		super.setFillColor(Color.WHITE);
		super.setStrokeColor(Color.LTGRAY);
		float radiusX = scale * (Pet.getHairHeight() * 2.3F);
		float radiusY = scale * (Pet.getEyeOffset() * 1.1F);
		float centerY = -(Pet.getNeckOffset() * scale);
		bounds = new RectF(-radiusX, centerY - radiusY, radiusX, centerY + radiusY);
		faceFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		faceStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		faceStrokePaint.setStyle(Paint.Style.STROKE);
		faceStrokePaint.setStrokeWidth(2.0F * scale);
		faceStrokePaint.setColor(Color.LTGRAY);
		nose = new Sprite(Assets.loadBitmap("outfits/snowpou/nose.png"));
		nose.setPositionImmediate(-9.0F * scale, -47.0F * scale);
		nose.enableFilter();
		Bitmap bitmap = Assets.loadBitmap("outfits/snowpou/hand.png");
		rightHand = new Sprite(bitmap);
		rightHand.setPositionImmediate(scale * 120.0F, scale * -90.0F);
		rightHand.enableFilter();
		leftHand = new Sprite(bitmap);
		// The right-hand bitmap is flipped horizontally and placed at the mirror of the right
		// hand's x, less its width; with scale 1 and a 30-pixel-wide bitmap, the right hand sits
		// at 120 and the left at -150.
		leftHand.setScale(-1.0F, 1.0F);
		leftHand.setPositionImmediate(-rightHand.x - leftHand.bitmapWidth,
				rightHand.y);
		leftHand.enableFilter();
		bitmap = Assets.loadBitmap("outfits/snowpou/button.png");
		button1 = new Sprite(bitmap);
		button2 = new Sprite(bitmap);
		button3 = new Sprite(bitmap);
		// Buttons stack downward starting at 45*scale, each placed 50*scale below the previous
		// button's y.
		button1.setPosition(0.0F, scale * 45.0F);
		button2.setPosition(0.0F, scale * 50.0F + button1.y);
		button3.setPosition(0.0F, scale * 50.0F + button2.y);
	}

	@Override
	public void setFillColor(int color) {
		faceFillPaint.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		buildPath(canvas);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.save();
		canvas.translate(avatar.shakeX, avatar.shakeY);
		canvas.drawOval(bounds, faceFillPaint);
		canvas.drawOval(bounds, faceStrokePaint);
		nose.drawWithTransform(canvas);
		canvas.restore();
		canvas.save();
		// Hands move with only 20% of the shake, so they sway less than the face does.
		canvas.translate(avatar.shakeX * 0.2F, avatar.shakeY * 0.2F);
		leftHand.drawWithTransform(canvas);
		rightHand.drawWithTransform(canvas);
		canvas.restore();
		button1.drawWithTransform(canvas);
		button2.drawWithTransform(canvas);
		button3.drawWithTransform(canvas);
		if (alpha > 0) {
			canvas.drawPath(path, patternPaint);
		}
	}

	@Override
	public float getLeftHem() {
		// Returns whichever is further left, the base hem or the left hand's x.
		return Math.min(super.getLeftHem(), leftHand.x);
	}

	@Override
	public float getRightHem() {
		// Returns whichever is further right, the base hem or the right edge of the right-hand
		// bitmap.
		return Math.max(super.getRightHem(),
				rightHand.x + rightHand.bitmapWidth);
	}

}
