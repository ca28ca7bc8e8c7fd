/*
 * Renders swim shorts into one bitmap per color index, caches it under that index, and in every
 * frame draws it clipped to the pet's body outline. The bitmap holds a textured panel whose top
 * edge dips to a V-shaped notch at the center, a black waistband line along that edge, and a laces
 * image.
 */
package me.pou.app2.outfit.swimshorts;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;
import me.pou.app2.sprite.Sprite;

public class SwimShortsOutfit extends ClothingItem {
	private float offsetX;
	private Bitmap shortsBitmap;
	private Paint bitmapPaint;

	public SwimShortsOutfit(App app, Pet pet,
			PetState state, int colorIndex) {

		super(app, pet, state);
		String key = String.valueOf(colorIndex);
		Bitmap bitmap = App.loadCachedBitmap("outfits/swimshorts", key);
		if (bitmap != null) {
			shortsBitmap = bitmap;
		} else {
			float scaledHeadRadius = Pet.getHeadRadius() * scale;
			float scaledShortsWidth = scale * (Pet.getLegHeight() + Pet.getBobMargin());
			float notchX = 15.0F * scale;
			// All waist points scale with the head radius; with a scaled radius of 100, waistY is
			// 21.1, notchY is 37, curveX is 80 and curveY is about 19.
			float waistY = 0.211F * scaledHeadRadius;
			float notchY = 0.37F * scaledHeadRadius;
			float curveX = 0.8F * scaledHeadRadius;
			float curveY = 0.9F * waistY;
			Path path = new Path();
			path.moveTo(0.0F, scaledHeadRadius);
			path.lineTo(-scaledShortsWidth, scaledHeadRadius);
			path.lineTo(-scaledShortsWidth, 0.0F);
			path.lineTo(-scaledHeadRadius, 0.0F);
			// In the fill, the notch shoulders sit 2*scale below waistY, while the waistband line
			// below uses waistY itself.
			path.quadTo(-curveX, curveY, -notchX, 2.0F * scale + waistY);
			path.lineTo(0.0F, notchY);
			path.lineTo(notchX, 2.0F * scale + waistY);
			path.quadTo(curveX, curveY, scaledHeadRadius, 0.0F);
			path.lineTo(scaledShortsWidth, 0.0F);
			path.lineTo(scaledShortsWidth, scaledHeadRadius);
			path.close();
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			Bitmap tempBitmap;
			// These indices have their own texture; all other indices get the red texture shifted
			// to the color's hue.
			switch (colorIndex) {
			case 1:
			case 2:
			case 6:
			case 18:
			case 19:
				tempBitmap = Assets.loadBitmap("outfits/swimshorts/"
						+ ColorUtil.colorName(colorIndex) + ".png");
				break;
			default:
				tempBitmap = Assets.hueFilter(Assets.loadBitmap("outfits/swimshorts/red.png"),
						ColorUtil.colorHue(colorIndex), 1.0F);
			}

			if (tempBitmap != null) {
				// REPEAT tiling fills the whole panel with the texture at any size; if no texture
				// loaded, the paint keeps its default color.
				paint.setShader(new BitmapShader(tempBitmap,
						Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
			}

			Path detalhePath = new Path();
			detalhePath.moveTo(-scaledHeadRadius, 0.0F);
			detalhePath.quadTo(-curveX, curveY, -notchX, waistY);
			detalhePath.lineTo(0.0F, notchY);
			detalhePath.lineTo(notchX, waistY);
			detalhePath.quadTo(curveX, curveY, scaledHeadRadius, 0.0F);
			Paint detalhePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			detalhePaint.setColor(Color.BLACK);
			detalhePaint.setStyle(Paint.Style.STROKE);
			detalhePaint.setStrokeWidth(2.0F * scale);
			detalhePaint.setStrokeCap(Paint.Cap.SQUARE);
			// The height is 151*App.scaleX truncated to an int; a scaleX of 1.5 gives 226.
			float bitmapHeight = (int) (151.0F * App.scaleX);
			shortsBitmap = Bitmap.createBitmap(
					(int) (2.0F * scaledShortsWidth), (int) bitmapHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(shortsBitmap);
			// Moves x 0 to the bitmap's center to match the path's symmetric coordinates.
			canvas.translate(scaledShortsWidth, 0.0F);
			canvas.drawPath(path, paint);
			// The waistband is drawn one scale unit below the fill's edge.
			canvas.translate(0.0F, scale * 1);
			canvas.drawPath(detalhePath, detalhePaint);
			canvas.translate(-45.0F * scale, 40.0F * App.scaleX);
			new Sprite(Assets.loadBitmap("outfits/swimshorts/laces.png"))
					.drawWithTransform(canvas);
			App.saveBitmap(shortsBitmap, "outfits/swimshorts", key);
		}
		// The division is integer division; a width of 301 gives -150, which centers the bitmap on
		// x 0.
		offsetX = -shortsBitmap.getWidth() / 2;
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	public void draw(Canvas canvas) {
		buildPath(canvas);
		canvas.drawPath(path, fillPaint);
		canvas.save();
		// Clipping to the current body path keeps the shorts inside the outline, and the stroke is
		// drawn afterward so it stays visible.
		canvas.clipPath(path);
		canvas.drawBitmap(shortsBitmap, offsetX, 0.0F, bitmapPaint);
		canvas.restore();
		canvas.drawPath(path, strokePaint);
		if (alpha > 0) {
			canvas.drawPath(path, patternPaint);
		}
	}

}
