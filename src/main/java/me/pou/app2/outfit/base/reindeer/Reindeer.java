/*
 * Dresses the pet as a reindeer. The base body outline is filled brown and gets a lighter,
 * shrunken inner patch, ears and antlers are drawn behind it, and an oval muzzle with a nose
 * sprite is drawn in front. Ears and antlers move with 40% of the avatar's shake, while the muzzle
 * follows all of it. The left ear and antler are mirrored copies of the right ones and share their
 * bitmaps.
 */
package me.pou.app2.outfit.base.reindeer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;

public class Reindeer extends ClothingItem {

	private RectF headRect;
	private Paint headFillPaint;
	private Paint headStrokePaint;
	private Sprite rightEar;
	private Sprite leftEar;
	private Sprite rightHorn;
	private Sprite leftHorn;
	private Paint accentPaint;
	private float accentOffset;
	private Sprite nose;

	public Reindeer(App app, Pet avatar, PetState playerState) {
		super(app, avatar, playerState);
		// super is named explicitly because the override below writes headFillPaint, which is
		// still null at this point. The call also sets the body fill rather than the muzzle.
		super.setFillColor(0xFFCC6600);
		super.setStrokeColor(0xFF4C2600);

		// The muzzle oval is 2.3 hair heights wide on each side of x 0 and 1.1 eye offsets tall
		// above and below the negated neck offset.
		float noseRadius = 2.3f * Pet.getHairHeight() * scale;
		float faceHeight = -Pet.getNeckOffset() * scale;
		headRect = new RectF(-noseRadius, faceHeight - 1.1f * Pet.getEyeOffset()
				* scale, noseRadius, 1.1f * Pet.getEyeOffset()
				* scale + faceHeight);
		headFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		headStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		headStrokePaint.setStyle(Paint.Style.STROKE);
		headStrokePaint.setStrokeWidth(2 * scale);
		headStrokePaint.setColor(0xFF4C2600);

		Bitmap bm = Assets.loadBitmap("outfits/reindeer/nose.png");
		nose = new Sprite(bm);
		nose.setPositionImmediate(-11 * scale, -50 * scale);
		nose.enableFilter();
		accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		accentPaint.setColor(0xFFFDC58A);
		accentOffset = 70 * scale;

		bm = Assets.loadBitmap("outfits/reindeer/ear.png");
		rightEar = new Sprite(bm);
		rightEar.setPositionImmediate(60 * scale, -150 * scale);
		rightEar.enableFilter();
		leftEar = new Sprite(bm);
		leftEar.setScale(-1, 1);
		// Placing the copy at minus the right x minus the bitmap width makes the pair symmetric
		// about x 0. At scale 1, a right ear spanning 60 to 60 + w gives a left ear spanning -60 -
		// w to -60.
		leftEar.setPositionImmediate(-rightEar.x - leftEar.bitmapWidth,
				rightEar.y);
		leftEar.enableFilter();

		bm = Assets.loadBitmap("outfits/reindeer/horn.png");
		rightHorn = new Sprite(bm);
		rightHorn.setPositionImmediate(30 * scale, -225 * scale);
		rightHorn.enableFilter();
		leftHorn = new Sprite(bm);
		leftHorn.setScale(-1, 1);
		leftHorn
				.setPositionImmediate(-rightHorn.x - leftHorn.bitmapWidth,
						rightHorn.y);
		leftHorn.enableFilter();
	}

	@Override
	public float getLeftEdge() {
		return Math.min(super.getLeftEdge(), leftHorn.y);
	}

	/**
	 * After construction, colour changes reach only the muzzle oval; the body keeps the brown set
	 * in the constructor.
	 */
	@Override
	public void setFillColor(int color) {
		headFillPaint.setColor(color);
	}

	@Override
	public void draw(Canvas c) {
		// Ears and antlers are drawn first so the body covers their bases. save and restore keep
		// the partial shake out of later drawing.
		c.save();
		c.translate(avatar.shakeX * 0.4f, avatar.shakeY * 0.4f);
		leftEar.drawWithTransform(c);
		rightEar.drawWithTransform(c);
		leftHorn.drawWithTransform(c);
		rightHorn.drawWithTransform(c);
		c.restore();
		buildPath(c);

		c.drawPath(path, fillPaint);
		c.drawPath(path, strokePaint);
		c.save();
		// translate comes after scale, so the patch moves down by accentOffset times 0.6; at scale
		// 1 that is 70 * 0.6 = 42 canvas units.
		c.scale(0.75f, 0.6f);
		c.translate(0, accentOffset);
		c.drawPath(path, accentPaint);
		c.restore();
		
		c.save();
		c.translate(avatar.shakeX, avatar.shakeY);
		
		c.drawOval(headRect, headFillPaint);
		c.drawOval(headRect, headStrokePaint);
		nose.drawWithTransform(c);
		c.restore();
		
		// The dirt covers only the body outline, not the ears, antlers or muzzle.
		if (alpha > 0) {
			c.drawPath(path, patternPaint);
		}
	}
}
