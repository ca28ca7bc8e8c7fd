/*
 * Draws a V-neck shirt whose artwork is rendered once per pair of shirt and collar colours, saved,
 * and reused by later instances. The artwork is a body in the shirt colour, a collar image
 * recoloured for the collar colour, and a badge. Each frame the base outline is rebuilt and
 * filled, the artwork is drawn clipped to it at the layout scale, and then the outline is stroked
 * with the dirt on top.
 */
package me.pou.app2.outfit.base.shirts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;
import me.pou.app2.sprite.Sprite;

public class ButtonShirt extends ClothingItem {

	private Sprite butoned;

	public ButtonShirt(App app, Pet avatar, PetState playerState, int color,
			int mayoColor) {
		super(app, avatar, playerState);
		// A collar colour of 0 means the collar matches the shirt, so colours 3 and 0 produce the
		// key 3_3, the same key as 3 and 3.
		if (mayoColor == 0) {
			mayoColor = color;
		}

		String cacheKey = color + "_" + mayoColor;
		Bitmap bmpCache = App.loadCachedBitmap("outfits/shirt/buttons", cacheKey);
		if (bmpCache == null) {

			float outfitHeight = Pet.getHeadRadius() * scale;
			float skirtWidth = (Pet.getLegHeight() + Pet.getBobMargin())
					* scale;
			// For outfitHeight 100 at scale 1: neckLine 21.1, vCurve 37, flare 80, control 18.99
			// and collarW 28.
			float neckLine = 0.211f * outfitHeight;
			float vCurve = 0.37f * outfitHeight;

			float flare = outfitHeight * 0.8f;
			float control = neckLine * 0.9f;

			float collarW = 28 * scale;

			Path suitClip = new Path();
			suitClip.moveTo(0, outfitHeight); // center, hem
			suitClip.lineTo(-skirtWidth, outfitHeight);
			suitClip.lineTo(-skirtWidth, 0);
			suitClip.lineTo(-outfitHeight, 0);
			// The neck curves from the left shoulder to the collar corner, runs straight to the V
			// point at the centre, and climbs back up symmetrically.
			suitClip.quadTo(-flare, control, -collarW, neckLine);

			suitClip.lineTo(0, vCurve);
			suitClip.lineTo(collarW, neckLine);
			suitClip.quadTo(flare, control, outfitHeight, 0);
			suitClip.lineTo(skirtWidth, 0);
			suitClip.lineTo(skirtWidth, outfitHeight);
			suitClip.close();

			Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mainPaint.setColor(ColorUtil.colorArgb(color));
			Bitmap collar;
			// Colour 6 takes the collar image unchanged. Any other colour is recoloured with
			// applyFilterDefault and saved under its own key, so each collar colour is filtered
			// only once.
			if (mayoColor == 6) {
				collar = Assets.loadBitmap("outfits/shirt/buttons/collar.png");
			} else {

				String collarKey = "" + mayoColor;
				collar = App.loadCachedBitmap("outfits/shirts/buttons/collar", collarKey);
				if (collar == null) {
					Bitmap colorSwap = Assets
							.loadBitmap("outfits/shirt/buttons/collar.png");
					collar = ColorUtil.applyFilterDefault(colorSwap, mayoColor);
					App.saveBitmap(collar, "outfits/shirts/buttons/collar", collarKey);
				}

			}
			float buckleWidth = skirtWidth * 2;
			float w2 = buckleWidth / 2;
			// The width is 2 * skirtWidth and the height outfitHeight, both truncated to int.
			Bitmap bmp = Bitmap.createBitmap((int) (buckleWidth),
					(int) (outfitHeight), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bmp);
			c.translate(w2, 0);
			c.drawPath(suitClip, mainPaint);

			Sprite collarS = new Sprite(collar);

			// Centres the collar on x 0 at the top of the bitmap.
			collarS.setPositionImmediate(-collarS.halfWidth, 0);
			collarS.drawWithTransform(c);

			Bitmap bm = Assets.loadBitmap("outfits/shirt/badge.png");
			Sprite buckle = new Sprite(bm);
			// The badge sits right of centre at a fixed 88 by 40 units, times scale.
			buckle.setPositionImmediate(88 * scale, 40 * scale);
			buckle.drawWithTransform(c);

			bmpCache = bmp;
			App.saveBitmap(bmpCache, "outfits/shirt/buttons", cacheKey);

		}

		butoned = new Sprite(bmpCache);
		butoned.x = -butoned.halfWidth;
		butoned.pivotY = 0;

		butoned.enableFilter();
	}

	@Override
	public void layout(float scaleToFit) {
		super.layout(scaleToFit);
		// The bitmap already includes scale, so only scaleToFit is applied, matching the outline's
		// scale * scaleToFit factor.
		butoned.setScale(scaleToFit, scaleToFit);
	}

	@Override
	public void draw(Canvas c) {
		buildPath(c);
		c.drawPath(path, fillPaint);
		c.save();
		// The clip keeps the artwork inside the moving outline and is removed before stroking.
		c.clipPath(path);
		butoned.drawWithTransform(c);
		c.restore();
		c.drawPath(path, strokePaint);
		if (alpha > 0) {
			c.drawPath(path, patternPaint);
		}
	}
}
