/*
 * Dresses the pet as a labrador: colorA fills the body, colorB outlines the body and face, and
 * earType selects the ear art. One ear bitmap serves both sides, the second copy flipped and
 * placed mirrored about x = 0. Draw paints the body and face first and the ears last, so the ears
 * overlap them and move at 0.4 and 0.5 of the avatar's shake.
 */
package me.pou.app2.outfit.dog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.util.Assets;

public class LabradorOutfit extends ClothingItem {

	private RectF bounds;
	private Paint faceStrokePaint;
	private Paint faceFillPaint;

	private Sprite ear, mirroredEar;

	public LabradorOutfit(App app, Pet avatar, PetState animations, int colorA, int colorB, String earType) {
		super(app, avatar, animations);

		// The inherited setter colors the body; this class's setFillColor is left for the face
		// oval.
		super.setFillColor(colorA);
		strokePaint.setColor(colorB);

		float w = Pet.getHairHeight() * 2.3f * scale;
		float h = Pet.getEyeOffset() * 1.1f * scale;
		float y = -Pet.getNeckOffset() * scale;

		bounds = new RectF(-w, y - h, w, y + h);

		faceFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		faceStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		faceStrokePaint.setStyle(Paint.Style.STROKE);
		faceStrokePaint.setStrokeWidth(2f * scale);
		faceStrokePaint.setColor(colorB);

		// earType becomes part of the asset name, so "long" loads "outfits/dog/labrador/long
		// ear.png".
		Bitmap ear = Assets.loadBitmap("outfits/dog/labrador/" + earType + " ear.png");

		float ey = -135f * scale;

		this.ear = new Sprite(ear);
		this.ear.setPositionImmediate(48f * scale, ey);
		this.ear.enableFilter();

		mirroredEar = new Sprite(ear);
		mirroredEar.setScale(-1, 1);
		mirroredEar.setPositionImmediate(-this.ear.x - mirroredEar.bitmapWidth, this.ear.y);
		mirroredEar.enableFilter();

	}

	@Override
	public void setFillColor(int c) {
		faceFillPaint.setColor(c);
	}
	
	@Override
	public void draw(Canvas canvas) {
		buildPath(canvas);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);

		canvas.save();
		// The face moves with the full shake offset, more than the ears drawn after it.
		canvas.translate(avatar.shakeX, avatar.shakeY);
		canvas.drawOval(bounds, faceFillPaint);
		canvas.drawOval(bounds, faceStrokePaint);

		canvas.restore();

		canvas.save();
		canvas.translate(0.4f * avatar.shakeX, 0.5f * avatar.shakeY);
		mirroredEar.drawWithTransform(canvas);
		ear.drawWithTransform(canvas);
		canvas.restore();

		if (alpha > 0)
			canvas.drawPath(path, patternPaint);
	}

}
