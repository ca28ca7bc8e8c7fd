/*
 * Dresses the pet as a devil: a colored body with a face oval, two horns and a tail, all colored
 * from a palette index. The horns and tail use dedicated art for a few indices and otherwise a
 * hue-shifted copy of the red art, cached by color name so the shift runs once per color. Draw
 * puts the horns and tail behind the body; the horns move at 0.3 of the avatar's shake and the
 * face at full shake.
 */
package me.pou.app2.outfit.devil;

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
import me.pou.app2.util.ColorUtil;

public class DevilOutfit extends ClothingItem {

	private Paint faceFillPaint;
	private Paint faceStrokePaint;
	private RectF bounds;

	private Sprite horn, tail, mirroredHorn;

	public DevilOutfit(App app, Pet avatar, PetState animations, int fillColor, int patternId) {
		super(app, avatar, animations);

		// Index 0 means unset: fillColor falls back to 6, and an unset patternId follows
		// fillColor, so (0, 0) becomes fillColor 6 and patternId 6.
		if (fillColor == 0) {
			fillColor = 6;
		}
		if (patternId == 0) {
			patternId = fillColor;
		}

		String name = ColorUtil.colorName(patternId);

		// Calls the inherited setter because this class's override colors only the face oval.
		super.setFillColor(ColorUtil.colorArgb(fillColor));

		float w = Pet.getHairHeight() * 2.3f * scale;
		float h = Pet.getEyeOffset() * 1.1f * scale;
		float y = -Pet.getNeckOffset() * scale;

		bounds = new RectF(-w, y - h, w, y + h);

		faceFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		faceStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		faceStrokePaint.setStyle(Paint.Style.STROKE);
		faceStrokePaint.setStrokeWidth(2f * scale);
		faceStrokePaint.setColor(0xff111111);

		Bitmap horns;
		// Indices 1, 6 and 18 load their own named horn art; any other index reuses the cached
		// bitmap or hue-shifts the red horn.
		switch (patternId) {
		case 1:
		case 6:
		case 18:
			horns = Assets.loadBitmap("outfits/devil/" + name + " horn.png");
			break;
		default:
			horns = App.loadCachedBitmap("outfits/devil/horns", name);
			if (horns == null) {
				horns = Assets.loadBitmap("outfits/devil/red horn.png");
				horns = Assets.hueFilter(horns, ColorUtil.colorHue(patternId), 1);
				App.saveBitmap(horns, "outfits/devil/horns", name);
			}
		}

		horn = new Sprite(horns);
		horn.setPositionImmediate(30f * scale, -195f * scale);
		horn.enableFilter();

		mirroredHorn = new Sprite(horns);
		mirroredHorn.setScale(-1, 1);
		// Places the flipped horn mirrored about x = 0, at the same height as the horn.
		mirroredHorn.setPositionImmediate(-horn.x - mirroredHorn.bitmapWidth, horn.y);
		mirroredHorn.enableFilter();

		Bitmap tails;
		switch (patternId) {
		case 1:
		case 6:
		case 18:
			tails = Assets.loadBitmap("outfits/devil/" + name + " tail.png");
			break;
		default:
			tails = App.loadCachedBitmap("outfits/devil/tails", name);
			if (tails == null) {
				tails = Assets.loadBitmap("outfits/devil/red tail.png");
				tails = Assets.hueFilter(tails, ColorUtil.colorHue(patternId), 1);
				App.saveBitmap(tails, "outfits/devil/tails", name);
			}
		}

		tail = new Sprite(tails);
		tail.setPositionImmediate(-175f * scale, -65f * scale);
	}

	@Override
	public float getLeftEdge() {
		return Math.min(super.getLeftEdge(), mirroredHorn.y);
	}

	@Override
	public void setFillColor(int c) {
		faceFillPaint.setColor(c);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(0.3f * avatar.shakeX, 0.3f * avatar.shakeY);
		mirroredHorn.drawWithTransform(canvas);
		horn.drawWithTransform(canvas);
		canvas.restore();

		// The tail ignores shake and is drawn before the body, which covers its base.
		tail.drawWithTransform(canvas);

		buildPath(canvas);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);

		canvas.save();
		canvas.translate(avatar.shakeX, avatar.shakeY);
		canvas.drawOval(bounds, faceFillPaint);
		canvas.drawOval(bounds, faceStrokePaint);

		canvas.restore();
		if (alpha > 0) {
			canvas.drawPath(path, patternPaint);
		}
	}

	@Override
	public float getLeftHem() {
		return Math.min(super.getLeftHem(), tail.x);
	}

}
