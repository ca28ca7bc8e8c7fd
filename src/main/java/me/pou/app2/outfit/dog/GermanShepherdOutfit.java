/*
 * Dresses the pet as a German shepherd with fixed body fill and outline colors and no color
 * arguments. One ear bitmap is used twice, the second copy flipped and mirrored about x = 0. Draw
 * puts the ears behind the body, then a light grey patch, then the face oval, which follows the
 * full shake while the ears follow only 0.3 and 0.4 of it.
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

public class GermanShepherdOutfit extends ClothingItem {

	private RectF bounds;
	private Paint faceFillPaint;
	private Paint faceStrokePaint;
	private float earOffset;
	private Paint innerEarPaint;
	private Sprite ear, mirroredEar;

	public GermanShepherdOutfit(App app, Pet avatar, PetState animations) {
		super(app, avatar, animations);
		// Sets the body color through the inherited setter; the override below colors only the
		// face oval, which stays at Paint's default black until setFillColor is called.
		super.setFillColor(0xffc99b67);
		strokePaint.setColor(0xff795935);

		float w = Pet.getHairHeight() * 2.3f * scale;
		float h = Pet.getEyeOffset() * 1.1f * scale;
		float y = -Pet.getNeckOffset() * scale;

		bounds = new RectF(-w, y - h, w, y + h);

		faceFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		faceStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		faceStrokePaint.setStyle(Paint.Style.STROKE);
		faceStrokePaint.setStrokeWidth(2f * scale);
		faceStrokePaint.setColor(0xff795935);

		innerEarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		innerEarPaint.setColor(0xffe3e3e3);

		earOffset = 70f * scale;
		String sprite = "outfits/dog/german shepherd/ear.png";

		Bitmap ear = Assets.loadBitmap(sprite);

		float ey = -230f * scale;
		this.ear = new Sprite(ear);
		this.ear.setPositionImmediate(10f * scale, ey);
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
		// Translate runs after scale, so the grey patch lands 0.6 × earOffset = 42 × scale pixels
		// lower, at 75% × 60% of the body path's size about the origin.
		canvas.scale(0.75f, 0.6f);
		canvas.translate(0, earOffset);
		canvas.drawPath(path, innerEarPaint);
		canvas.restore();

		canvas.save();
		canvas.translate(avatar.shakeX, avatar.shakeY);
		canvas.drawOval(bounds, faceFillPaint);
		canvas.drawOval(bounds, faceStrokePaint);

		canvas.restore();
		if (alpha > 0)
			canvas.drawPath(path, patternPaint);
	
	}

}
