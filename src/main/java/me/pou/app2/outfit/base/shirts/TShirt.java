/*
 * Draws a round-neck T-shirt whose artwork is rendered once per colour value, saved, and reused by
 * later instances. The artwork is a solid colour or a tiled pattern texture, with a
 * half-transparent neck line and a badge. Each frame the base outline is filled, the artwork is
 * drawn clipped to it at the layout scale, and then the outline is stroked and the dirt overlaid.
 */
package me.pou.app2.outfit.base.shirts;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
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

public class TShirt extends ClothingItem {

	private Sprite tshirt;

	public TShirt(App app, Pet avatar, PetState playerState, int color, String pattern) {
		super(app, avatar, playerState);


		// The key is the colour number as text; for example, 7 gives "7".
		String cacheKey = color+"";
		Bitmap bmpCache = App.loadCachedBitmap("outfits/tshirt", cacheKey);
		if (bmpCache == null) {
			float outfitHeight = Pet.getHeadRadius() * scale;
			
			int cargo = 100;
			// cargo widens each side by 100 units. With leg height 60, bob margin 10 and scale 1,
			// skirtWidth is 170 and the bitmap is 340 wide.
			float skirtWidth = (Pet.getLegHeight() + Pet.getBobMargin() + cargo) * scale;

			float flare = 0.3f * outfitHeight;

			Path suitClip = new Path();
			suitClip.moveTo(0, outfitHeight); //center, hem
			suitClip.lineTo(-skirtWidth, outfitHeight);
			suitClip.lineTo(-skirtWidth, 0);
			
			
			suitClip.lineTo(-outfitHeight, 0);
			// Both controls sit at flare, so the neck dips to 0.75 * flare at its middle: for
			// outfitHeight 100, flare is 30 and the dip is 22.5 units.
			suitClip.cubicTo(-outfitHeight, flare, outfitHeight, flare, outfitHeight, 0);
			suitClip.lineTo(skirtWidth, 0);
			suitClip.lineTo(skirtWidth, outfitHeight);
			suitClip.close();

			// An open copy of the neck curve, used only for the stroke.
			Path neckClip = new Path();
			neckClip.moveTo(-outfitHeight, 0);
			neckClip.cubicTo(-outfitHeight, flare, outfitHeight, flare, outfitHeight, 0);

			
			Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			int cola = ColorUtil.colorArgb(color);
			// Only a positive colour gives a solid fill.
			if (color > 0) {
				mainPaint.setColor(cola);
				mainPaint.setStyle(Paint.Style.FILL);
			} else {
				// a non-positive colour means the named pattern texture is used
				Bitmap bmp = Assets.loadBitmap("outfits/patterns/"+pattern+".png");
				if (bmp != null) {
					Matrix matrix = new Matrix();
					// The canvas origin is later moved to the bitmap centre, so shifting the tile
					// left by half its width centres one tile on x 0.
					matrix.setTranslate(-bmp.getWidth()/2, 0);
					BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.REPEAT,
							Shader.TileMode.REPEAT);
					shader.setLocalMatrix(matrix);
					mainPaint.setShader(shader);
				} else {
					// If the pattern is missing, the body stays fully transparent.
					mainPaint.setColor(0);
				}
			}
			
			
			Paint mayoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mayoPaint.setStyle(Paint.Style.STROKE);
			// The neck stroke is the colour from colorArgb at half alpha, and is built from cola
			// even when a pattern fills the body.
			mayoPaint.setColor(Assets.withAlpha(cola, 0.5f));
			mayoPaint.setStrokeWidth(3* scale);


			float shirtWidth = 2 * skirtWidth;
			Bitmap bmp = Bitmap.createBitmap((int) shirtWidth, (int) (outfitHeight),
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bmp);
			c.translate(shirtWidth / 2, 0);
			c.drawPath(suitClip, mainPaint);
			c.drawPath(neckClip, mayoPaint);

			Bitmap bm = Assets.loadBitmap("outfits/shirt/badge.png");
			Sprite buckle = new Sprite(bm);
			buckle.setPositionImmediate(88 * scale, 40 * scale);
			buckle.drawWithTransform(c);

			bmpCache = bmp;
			App.saveBitmap(bmpCache, "outfits/tshirt", cacheKey);

		}

		tshirt = new Sprite(bmpCache);
		tshirt.x = -tshirt.halfWidth;
		tshirt.pivotY = 0;

		tshirt.enableFilter();
	}

	@Override
	public void layout(float scaleToFit) {
		super.layout(scaleToFit);
		// scale is already in the bitmap, so only scaleToFit is applied here.
		tshirt.setScale(scaleToFit, scaleToFit);
	}

	@Override
	public void draw(Canvas c) {
		buildPath(c);
		c.drawPath(path, fillPaint);
		c.save();
		// Clipping confines the artwork to the current outline; restoring before the stroke keeps
		// the outline whole.
		c.clipPath(path);
		tshirt.drawWithTransform(c);
		c.restore();
		c.drawPath(path, strokePaint);
		if (alpha > 0) {
			c.drawPath(path, patternPaint);
		}
	}
}
