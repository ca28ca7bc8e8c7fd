/*
 * Dresses the pet as a boxer dog in two colors: colorA fills the body, colorB draws the body and
 * face outlines, and the sprite argument names the ear art. Draw layers the ears behind the body,
 * then a light grey patch shaped like a shrunken body path, then the face oval on top.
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

public class BoxerDogOutfit extends ClothingItem {

	private RectF bounds;
	private float earOffset;
	private Paint faceStrokePaint;
	private Paint faceFillPaint;
	private Paint innerEarPaint;

	private Sprite ear, mirroredEar;

	public BoxerDogOutfit(App app, Pet avatar, PetState animations, int colorA, int colorB, String sprite) {
		super(app, avatar, animations);

		// The inherited setter colors the body; the override below is kept for the face oval.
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

		innerEarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		innerEarPaint.setColor(0xffe3e3e3);

		earOffset = 70f * scale;
		// The parameter is replaced by the asset path, so "brown" becomes "outfits/dog/boxer/brown
		// ear.png".
		sprite = "outfits/dog/boxer/" + sprite + " ear.png";

		Bitmap ear = Assets.loadBitmap(sprite);

		float ey = -235f * scale;
		this.ear = new Sprite(ear);
		this.ear.setPositionImmediate(30f * scale, ey);
		this.ear.enableFilter();

		mirroredEar = new Sprite(ear);
		mirroredEar.setScale(-1, 1);
		mirroredEar.setPositionImmediate(-this.ear.x - mirroredEar.bitmapWidth, ey);
		mirroredEar.enableFilter();
	}

	@Override
	public float getLeftEdge() {
		return Math.min(super.getLeftEdge(), mirroredEar.y);
	}

	@Override
	public void setFillColor(int c) {
		faceFillPaint.setColor(c);
	}
	
	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(0.3f * avatar.shakeX, 0.4f * avatar.shakeY);
		mirroredEar.drawWithTransform(canvas);
		ear.drawWithTransform(canvas);
		canvas.restore();

		buildPath(canvas);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);

		canvas.save();
		// Scaling before translating puts the offset in scaled units: the patch is the body path
		// at 75% width and 60% height about the origin, moved down 0.6 × 70 = 42 × scale pixels.
		canvas.scale(0.75f, 0.6f);
		canvas.translate(0, earOffset);
		canvas.drawPath(path, innerEarPaint);
		canvas.restore();

		canvas.save();
		canvas.translate(avatar.shakeX, avatar.shakeY);
		// The face oval comes after the grey patch, so it covers the patch where they overlap.
		canvas.drawOval(bounds, faceFillPaint);
		canvas.drawOval(bounds, faceStrokePaint);

		canvas.restore();
		if (alpha > 0)
			canvas.drawPath(path, patternPaint);
	
	}

}
