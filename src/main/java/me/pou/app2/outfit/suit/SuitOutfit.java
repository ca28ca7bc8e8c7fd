/*
 * Builds one suit image for each combination of color, collar, napkin and neckwear, caches it, and
 * draws it clipped to the pet's body outline. The image is a colored panel with a curved neckline,
 * with the collar, napkin and tie or bow overlays stacked on top.
 */
package me.pou.app2.outfit.suit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;

public class SuitOutfit extends ClothingItem {

	private Sprite suitImage;

	public SuitOutfit(App app, Pet pet, PetState state,
			int color, String collar, String napkin,
			String neckwear, boolean useTie) {

			super(app, pet, state);
			// The key joins all five arguments with underscores; for example, color 255 with
			// collar "a", napkin "b", neckwear "c" and a tie gives "255_a_b_c_true".
			String key = new StringBuilder(String.valueOf(color)).append("_")
				.append(collar).append("_").append(napkin)
				.append("_").append(neckwear).append("_").append(useTie).toString();
			Bitmap bitmap = App.loadCachedBitmap("outfits/suits", key);
			if (bitmap == null) {
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setColor(color);
				float radius = Pet.getHeadRadius() * scale;
				float halfWidth = scale * (100 + (Pet.getLegHeight() + Pet.getBobMargin()));
				// The neckline is a cubic curve from -radius to +radius along the top edge; both
				// control points sit at curveDepth, so the curve sags to 0.225*radius at its
				// middle.
				float curveDepth = radius * 0.3F;
				Path path = new Path();
				path.moveTo(0.0F, radius);
				path.lineTo(-halfWidth, radius);
				path.lineTo(-halfWidth, 0.0F);
				path.lineTo(-radius, 0.0F);
				path.cubicTo(-radius, curveDepth, radius, curveDepth, radius, 0.0F);
				path.lineTo(halfWidth, 0.0F);
				path.lineTo(halfWidth, radius);
				path.close();
				Bitmap colarBitmap = Assets.loadBitmap("outfits/suit/colar/" + collar + ".png");

				if (colarBitmap != null) {
					float width = 2.0F * halfWidth;
					// Integer division: a 101-pixel-wide collar gives 50.
					float collarHalfWidth = colarBitmap.getWidth() / 2;
					bitmap = Bitmap.createBitmap((int)width, (int)radius, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);
					canvas.translate(width / 2.0F, 0.0F);
					canvas.drawPath(path, paint);
					// Moves the origin to the collar's left edge, and all three overlays are drawn
					// from this same origin.
					canvas.translate(-collarHalfWidth, 0.0F);
					new Sprite(colarBitmap).drawWithTransform(canvas);
					new Sprite(Assets.loadBitmap("outfits/suit/napkin/" + napkin + ".png")).drawWithTransform(canvas);
					new Sprite(Assets.loadBitmap(new StringBuilder("outfits/suit/").append(useTie ? "tie" : "butterfly").append("/").append(neckwear).append(".png").toString())).drawWithTransform(canvas);
				} else {
					bitmap = null;
				}
				App.saveBitmap(bitmap, "outfits/suits", key);
			}
			suitImage = new Sprite(bitmap);
			// Centers the image horizontally on x 0.
			suitImage.x = -suitImage.halfWidth;
			suitImage.pivotY = 0.0F;
			suitImage.enableFilter();
		}

	@Override
	public void layout(float factor) {
		super.layout(factor);
		suitImage.setScale(factor, factor);
	}

	@Override
	public void draw(Canvas canvas) {
		buildPath(canvas);
		canvas.drawPath(path, fillPaint);
		canvas.save();
		// Clipping keeps the suit inside the body outline, and the stroke is drawn afterward so
		// the outline shows over the suit's edge.
		canvas.clipPath(path);
		suitImage.drawWithTransform(canvas);
		canvas.restore();
		canvas.drawPath(path, strokePaint);
		if (alpha > 0) {
			canvas.drawPath(path, patternPaint);
		}
	}
}
