/*
 * Dresses the pet as a skeleton: the body path is filled black, a bone image tinted for the chosen
 * color is drawn over it, and an oval face patch is drawn on top that moves with the avatar's
 * shake offset. For most colors the bone image is the red image shifted to the color's hue and
 * cached by color name, so the tinting runs once per color.
 */
package me.pou.app2.outfit.skeleton;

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
import me.pou.app2.util.ColorUtil;
import me.pou.app2.sprite.Sprite;

public class SkeletonOutfit extends ClothingItem {
	private Paint faceFillPaint;
	private Sprite bones;
	private Paint faceStrokePaint;
	private RectF bounds;

	public SkeletonOutfit(App app, Pet pet, PetState state,
			int colorIndex) {

		super(app, pet, state);
		// Index 0 is treated as index 1, so both share one color name and one cached image.
		if (colorIndex == 0) {
			colorIndex = 1;
		}
		String name = ColorUtil.colorName(colorIndex);
		// Calls the base setter directly, because the override below changes only the face paint.
		super.setFillColor(Color.BLACK);
		float radiusX = scale * (Pet.getHairHeight() * 2.3F);
		float radiusY = scale * (Pet.getEyeOffset() * 1.1F);
		float centerY = -(Pet.getNeckOffset() * scale);
		bounds = new RectF(-radiusX, centerY - radiusY, radiusX, centerY + radiusY);
		faceFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		faceStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		faceStrokePaint.setStyle(Paint.Style.STROKE);
		faceStrokePaint.setStrokeWidth(2.0F * scale);
		faceStrokePaint.setColor(0xff111111);

		Bitmap bitmap;
		// These four indices have their own bone image; every other index tints the red image by
		// that color's hue.
		switch (colorIndex) {
		case 6:
		case 18:
		case 19:
		case 20:
			bitmap = Assets.loadBitmap("outfits/skeleton/" + name + " bones.png");
			break;
		default:
			bitmap = App.loadCachedBitmap("outfits/skeleton/bones", name);
			if (bitmap == null) {
				bitmap = Assets.hueFilter(
						Assets.loadBitmap("outfits/skeleton/red bones.png"),
						ColorUtil.colorHue(colorIndex), 1.0F);
				App.saveBitmap(bitmap, "outfits/skeleton/bones", name);
			}
			break;

		}
		bones = new Sprite(bitmap);
		bones.setPosition(0.0F, scale * 53);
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
		bones.drawWithTransform(canvas);

		canvas.save();
		canvas.translate(avatar.shakeX, avatar.shakeY);
		canvas.drawOval(bounds, faceFillPaint);
		canvas.drawOval(bounds, faceStrokePaint);
		canvas.restore();

		if (alpha > 0) {
			canvas.drawPath(path, patternPaint);
		}
	}

}
