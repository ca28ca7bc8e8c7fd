/*
 * Renders a suit bitmap once per colour, made of a body fill, a collar image, a black band and a
 * buckle, and saves it under green1 or red1 for later instances to reuse. Each frame the base
 * outline is filled, the bitmap is drawn clipped to it at the layout scale, and then the outline
 * is stroked and the dirt overlaid. layout must run before draw so that both the outline and the
 * sprite scale are set.
 */
package me.pou.app2.outfit.base.santa;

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

public class SantaSuit extends ClothingItem {

	private Sprite suit;

	public SantaSuit(App app, Pet avatar, PetState playerState, boolean green) {
		super(app, avatar, playerState);
		Bitmap bmpCache = App.loadCachedBitmap("outfits/santa", green ? "green1"
				: "red1");
		if (bmpCache == null) {

			// With head radius 100 and scale 1, outfitHeight is 100 and flare is 30.
			float outfitHeight = Pet.getHeadRadius() * scale;
			float skirtWidth = (Pet.getLegHeight() + Pet.getBobMargin()) * scale;

			float flare = 0.3f * outfitHeight;

			// A rectangle 2 * skirtWidth wide and outfitHeight tall, whose top edge dips into a
			// neck curve between ±outfitHeight. A cubic with both controls at flare reaches 0.75 *
			// flare at its middle, which is 22.5 units down for the numbers above.
			Path suitClip = new Path();
			suitClip.moveTo(0, outfitHeight); // center, hem
			suitClip.lineTo(-skirtWidth, outfitHeight);
			suitClip.lineTo(-skirtWidth, 0);
			suitClip.lineTo(-outfitHeight, 0);
			suitClip.cubicTo(-outfitHeight, flare, outfitHeight, flare,
					outfitHeight, 0);
			suitClip.lineTo(skirtWidth, 0);
			suitClip.lineTo(skirtWidth, outfitHeight);
			suitClip.close();

			Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mainPaint.setColor(green ? 0xFF00FF00 : 0xFFFF0000);

			// The band lies between two cubics. For outfitHeight 100, the outer one runs from ±170
			// at y -25 with controls at 114, and the inner one from ±150 with controls at 87.
			float neckLine = -0.25f * outfitHeight;
			float shoulder = 0.87f * outfitHeight;
			float control = 1.14f * outfitHeight;
			float collarWidth = outfitHeight + 0.5f * outfitHeight;
			float collarFlare = outfitHeight + 0.7f * outfitHeight;
			Path collarClip = new Path();
			collarClip.moveTo(-collarFlare, neckLine);
			collarClip.cubicTo(-collarFlare, control, collarFlare, control,
					collarFlare, neckLine);
			collarClip.lineTo(collarWidth, neckLine);
			collarClip.cubicTo(collarWidth, shoulder, -collarWidth, shoulder,
					-collarWidth, neckLine);
			collarClip.close();

			Paint mayoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mayoPaint.setColor(0xFF000000);

			app.getAssets();
			Bitmap bm = Assets.loadBitmap("outfits/santa/colar.png");
			float suitWidth = 2 * skirtWidth;
			// The integer division happens before the conversion to float, so a collar 41 pixels
			// wide gives half = 20.
			float half = bm.getWidth() / 2;

			// The height follows the collar image, not outfitHeight, so anything drawn below it is
			// cut off.
			Bitmap bmp = Bitmap.createBitmap((int) suitWidth,
					bm.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bmp);
			// The translations add up: first to the centre, then left by half to centre the
			// collar, back to the centre for the black band, then left by half again so the buckle
			// shares the collar's offset.
			c.translate(suitWidth / 2, 0);
			c.drawPath(suitClip, mainPaint);
			c.translate(-half, 0);
			Sprite collar = new Sprite(bm);
			collar.drawWithTransform(c);
			c.translate(half, 0);
			c.drawPath(collarClip, mayoPaint);
			c.translate(-half, 0);
			bm = Assets.loadBitmap("outfits/santa/buckle.png");
			Sprite buckle = new Sprite(bm);
			buckle.drawWithTransform(c);
			bmpCache = bmp;
			App.saveBitmap(bmpCache, "outfits/santa", green ? "green1" : "red1");

		}

		suit = new Sprite(bmpCache);
		// Centres the bitmap on the outline's x origin.
		suit.x = -suit.halfWidth;
		suit.pivotY = 0;

		suit.enableFilter();
	}

	@Override
	public void layout(float scaleToFit) {
		super.layout(scaleToFit);
		// The bitmap already includes scale, so only scaleToFit is applied, matching the scale *
		// scaleToFit factor that layout gives the outline.
		suit.setScale(scaleToFit, scaleToFit);
	}

	@Override
	public void draw(Canvas c) {
		buildPath(c);
		c.drawPath(path, fillPaint);
		c.save();
		// Clipping keeps the bitmap inside the moving outline; restoring before the stroke leaves
		// the outline itself unclipped.
		c.clipPath(path);
		suit.drawWithTransform(c);
		c.restore();
		c.drawPath(path, strokePaint);
		if (alpha > 0) {
			c.drawPath(path, patternPaint);
		}
	}
}
