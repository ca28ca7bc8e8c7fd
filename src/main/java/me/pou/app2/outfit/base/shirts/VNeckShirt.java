/*
 * Draws a V-neck shirt whose artwork is rendered once per colour, saved, and reused by later
 * instances. The artwork is a body in the shirt colour, the neckline traced in a half-transparent
 * stroke of that colour, and a badge. Each frame the base outline is filled, the artwork is drawn
 * clipped to it at the layout scale, and then the outline is stroked with the dirt on top.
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

public class VNeckShirt extends ClothingItem {

	private Sprite vneck;

	public VNeckShirt(App app, Pet avatar, PetState playerState, int color) {
		super(app, avatar, playerState);


		// The key is the colour alone as text, so colour 12 gives "12".
		String cacheKey = color+"";
		Bitmap bmpCache = App.loadCachedBitmap("outfits/vshirt", cacheKey);
		if (bmpCache == null) {
			float outfitHeight = Pet.getHeadRadius() * scale;
			float skirtWidth = (Pet.getLegHeight() + Pet.getBobMargin()) * scale;
			// For outfitHeight 100 at scale 1: neckLine 21.1, vCurve 37, flare 80 and control
			// 18.99.
			float neckLine = 0.211f * outfitHeight;
			float vCurve = 0.37f * outfitHeight;

			float flare = outfitHeight * 0.8f;
			float control = neckLine * 0.9f;

			float collarW = 28 * scale;

			Path suitClip = new Path();
			suitClip.moveTo(0, outfitHeight); //center, hem
			suitClip.lineTo(-skirtWidth, outfitHeight);
			suitClip.lineTo(-skirtWidth, 0);
			suitClip.lineTo(-outfitHeight, 0);
			suitClip.quadTo(-flare, control, -collarW, neckLine);

			suitClip.lineTo(0, vCurve);
			suitClip.lineTo(collarW, neckLine);
			suitClip.quadTo(flare, control, outfitHeight, 0);
			suitClip.lineTo(skirtWidth, 0);
			suitClip.lineTo(skirtWidth, outfitHeight);
			suitClip.close();

			Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

			mainPaint.setColor(ColorUtil.colorArgb(color));

			// An open path tracing only the neck, from shoulder to V point and back, so that the
			// stroke outlines the neckline without boxing in the body.
			Path mayoClip = new Path();
			mayoClip.moveTo(-outfitHeight, 0);
			mayoClip.quadTo(-flare, control, -collarW, neckLine);
			mayoClip.lineTo(0, vCurve);
			mayoClip.lineTo(collarW, neckLine);
			mayoClip.quadTo(flare, control, outfitHeight, 0);

			Paint mayoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mayoPaint.setStyle(Paint.Style.STROKE);
			// The stroke is the shirt colour at half alpha, 3 * scale wide.
			mayoPaint.setColor(Assets.withAlpha(ColorUtil.colorArgb(color), 0.5f));
			mayoPaint.setStrokeWidth(3* scale);


			float shirtWidth = skirtWidth * 2;
			Bitmap bmp = Bitmap.createBitmap((int) shirtWidth, (int) (outfitHeight),
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bmp);
			// Moves the origin to the bitmap centre so that the paths, which are symmetric about x
			// 0, land in the middle.
			c.translate(shirtWidth / 2, 0);
			c.drawPath(suitClip, mainPaint);
			c.drawPath(mayoClip, mayoPaint);

			Bitmap bm = Assets.loadBitmap("outfits/shirt/badge.png");
			Sprite buckle = new Sprite(bm);
			buckle.setPositionImmediate(88 * scale, 40 * scale);
			buckle.drawWithTransform(c);

			bmpCache = bmp;
			App.saveBitmap(bmpCache, "outfits/vshirt", cacheKey);

		}

		vneck = new Sprite(bmpCache);
		vneck.x = -vneck.halfWidth;
		vneck.pivotY = 0;

		vneck.enableFilter();
	}

	@Override
	public void layout(float scaleToFit) {
		super.layout(scaleToFit);
		// The bitmap already carries scale, so scaleToFit alone brings it in line with the
		// outline.
		vneck.setScale(scaleToFit, scaleToFit);
	}

	@Override
	public void draw(Canvas c) {
		buildPath(c);
		c.drawPath(path, fillPaint);
		c.save();
		// The clip confines the artwork to the wobbling outline and is lifted before the stroke.
		c.clipPath(path);
		vneck.drawWithTransform(c);
		c.restore();
		c.drawPath(path, strokePaint);
		if (alpha > 0) {
			c.drawPath(path, patternPaint);
		}
	}
}
