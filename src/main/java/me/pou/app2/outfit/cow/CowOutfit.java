/*
 * Dresses the pet as a cow: the body path is filled with a tiled copy of the given bitmap, a face
 * oval sits over the body, and two ears and a tummy sprite are added. The ears are drawn first so
 * the body covers their base, and they follow only part of the avatar's shake while the face
 * follows all of it.
 */
package me.pou.app2.outfit.cow;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.util.Assets;

public class CowOutfit extends ClothingItem {

	private Paint faceFillPaint;
	private Paint faceStrokePaint;
	private RectF bounds;

	private Sprite leftEar, rightEar, tummy;

	public CowOutfit(App app, Pet avatar, PetState animations, Bitmap p) {
		super(app, avatar, animations);
		float w = Pet.getHairHeight() * 2.3f * scale;
		float h = Pet.getEyeOffset() * 1.1f * scale;
		float y = -Pet.getNeckOffset() * scale;

		bounds = new RectF(-w, y - h, w, y + h);

		faceFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		faceStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		faceStrokePaint.setStyle(Paint.Style.STROKE);
		faceStrokePaint.setStrokeWidth(2f * scale);
		faceStrokePaint.setColor(0xff111111);

		// The body fill tiles bitmap p, and setFillColor below only recolors the face oval, so
		// this shader stays in place.
		fillPaint.setShader(new BitmapShader(p, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

		tummy = new Sprite(Assets.loadBitmap("outfits/cow/tummy.png"));
		tummy.setPosition(0, 80f * scale);
		tummy.enableFilter();

		float offsetX = 90f * scale;
		float offsetY = 60f * scale;
		float ey = -120f * scale;

		Bitmap ear = Assets.loadBitmap("outfits/cow/ear.png");

		rightEar = new Sprite(ear);
		rightEar.setPositionImmediate(85f * scale, ey);
		rightEar.setScale(-1, 1);

		leftEar = new Sprite(ear);
		// Mirrors the right ear's x about 0: with rightEar.x = 85 and a 40-pixel bitmap, leftEar.x
		// = -125.
		leftEar.setPositionImmediate(-rightEar.x - leftEar.bitmapWidth, ey);
	}

	@Override
	public void setFillColor(int c) {
		faceFillPaint.setColor(c);
	}
	
	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(0.5f * avatar.shakeX, 0.4f * avatar.shakeY);
		leftEar.drawWithTransform(canvas);
		rightEar.drawWithTransform(canvas);
		canvas.restore();

		buildPath(canvas);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);

		tummy.drawWithTransform(canvas);


		canvas.save();
		canvas.translate(avatar.shakeX, avatar.shakeY);
		canvas.drawOval(bounds, faceFillPaint);
		canvas.drawOval(bounds, faceStrokePaint);

		canvas.restore();
		if (alpha > 0)
			canvas.drawPath(path, patternPaint);
	}

	/**
	 * The hem widens to the left ear's x so the ears count toward the outfit's horizontal extent.
	 */
	@Override
	public float getLeftHem() {
		return Math.min(super.getLeftHem(), leftEar.x);
	}

	/**
	 * The right ear spans rightEar.x to rightEar.x + bitmapWidth, so its far side sets the right
	 * hem.
	 */
	@Override
	public float getRightHem() {
		return Math.max(super.getRightHem(), rightEar.x + rightEar.bitmapWidth);
	}

}
