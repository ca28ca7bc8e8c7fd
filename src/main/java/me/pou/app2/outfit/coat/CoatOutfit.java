/*
 * Gives the pet a coat in one color. The constructor renders the coat band and the overlay art
 * into a bitmap once per color, caches it, and wraps it in a sprite. Draw shows that sprite only
 * inside the inherited body path, between the body's fill and its outline.
 */
package me.pou.app2.outfit.coat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class CoatOutfit extends ClothingItem {

	private Sprite coatSprite;

	public CoatOutfit(App app, Pet avatar, PetState animations, int color) {
		super(app, avatar, animations);

		Bitmap bitmap = App.loadCachedBitmap("outfits/coat", String.valueOf(color));
		if (bitmap == null) {
			float torsoWidth = Pet.getHeadRadius() * scale;
			float legWidth = (Pet.getLegHeight() + Pet.getBobMargin()) * scale;
			float h = torsoWidth * 0.3f;
			// Traces a band 2 × legWidth wide and torsoWidth tall; its top edge between
			// -torsoWidth and +torsoWidth sags along a curve whose control points sit at 0.3 ×
			// torsoWidth.
			Path path = new Path();
			path.moveTo(0, torsoWidth);
			path.lineTo(-legWidth, torsoWidth);
			path.lineTo(-legWidth, 0);
			path.lineTo(-torsoWidth, 0);
			path.cubicTo(-torsoWidth, h, torsoWidth, h, torsoWidth, 0);
			path.lineTo(legWidth, 0);
			path.lineTo(legWidth, torsoWidth);
			path.close();
			
			Paint img = new Paint(Paint.ANTI_ALIAS_FLAG);
			img.setColor(ColorUtil.colorArgb(color));

			Bitmap buttonBitmap = Assets.loadBitmap("outfits/coat/overlay.png");
			float dw = legWidth * 2;
			float cx = buttonBitmap.getWidth() / 2;

			// The width comes from the band and the height from the overlay, so a taller band is
			// cut off at the overlay's bottom; with legWidth 60 the bitmap is 120 wide and the
			// first translate centers the band.
			bitmap = Bitmap.createBitmap((int) dw, buttonBitmap.getHeight(), Bitmap.Config.ARGB_8888);

			Canvas bitmapCanvas = new Canvas(bitmap);
			bitmapCanvas.translate(dw / 2, 0);
			bitmapCanvas.drawPath(path, img);
			bitmapCanvas.translate(-cx, 0);
			new Sprite(buttonBitmap).drawWithTransform(bitmapCanvas);

			App.saveBitmap(bitmap, "outfits/coat", String.valueOf(color));
		}
		coatSprite = new Sprite(bitmap);
		coatSprite.x = -coatSprite.halfWidth;
		coatSprite.pivotY = 0;
		coatSprite.enableFilter();
	}

	@Override
	public void layout(float scale) {
		super.layout(scale);
		coatSprite.setScale(scale, scale);
	}
	
	@Override
	public void draw(Canvas canvas) {
		buildPath(canvas);
		canvas.drawPath(path, fillPaint);

		canvas.save();
		// Clipping keeps the coat bitmap inside the body outline, and the stroke drawn afterwards
		// sits on top of it.
		canvas.clipPath(path);
		coatSprite.drawWithTransform(canvas);
		canvas.restore();
		
		canvas.drawPath(path, strokePaint);

		if (alpha > 0)
			canvas.drawPath(path, patternPaint);
	}

}
