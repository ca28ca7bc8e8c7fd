/*
 * Renders a jersey: on first use of a fill color the constructor draws a colored body shape, a
 * white collar stroke and an overlay image into one bitmap, caches it under that color, and wraps
 * it in a centred sprite. layout scales the sprite with the pet, and draw paints it inside the
 * inherited outline.
 */
package me.pou.app2.outfit.jersey;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import me.pou.app2.App;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.util.ColorUtil;
import me.pou.app2.util.Assets;

public class JerseyOutfit extends ClothingItem {

    private Sprite sprite;

    public JerseyOutfit(App app, Pet pet, PetState state, int fillColor) {
        super(app, pet, state);

        // The raw color int, as a string, is the cache key, so each distinct color gets its own
        // stored bitmap.
        String colorName = String.valueOf(fillColor);

        final float overlayOffset = 12;

        Bitmap bitmap = App.loadCachedBitmap("outfits/jersey", colorName);

        // build and cache the jersey image for this color on first use
        if (bitmap == null) {
            // Sizes derive from the head radius r; with r = 100 and scale 1, y3 = 21.1, y2 = 23.1,
            // the V tip y4 = 37 and the curve control point is (80, 18.99).
            float r = Pet.getHeadRadius() * scale;
            float bottomWidth = (Pet.getLegHeight() + Pet.getBobMargin()) * scale;
            float collarWidth = 28 * scale;
            float y1 = 0;
            float y3 = r * 0.211f;
            float y2 = y3 + 2 * scale;
            float y4 = r * 0.37f;
            float cpx = r * 0.8f;
            float cpy = 0.9f * y3;

            // Runs from bottom centre to the bottom corners, up to the shoulders, along the curved
            // neckline to the V and back; y1 also serves as the centre x.
            Path solidPath = new Path();
            solidPath.moveTo(y1, r);
            solidPath.lineTo(-bottomWidth, r);
            solidPath.lineTo(-bottomWidth, y1);
            solidPath.lineTo(-r, y1);
            solidPath.quadTo(-cpx, cpy, -collarWidth, y2);
            solidPath.lineTo(y1, y4);
            solidPath.lineTo(collarWidth, y2);
            solidPath.quadTo(cpx, cpy, r, y1);
            solidPath.lineTo(bottomWidth, y1);
            solidPath.lineTo(bottomWidth, r);
            solidPath.close();

            Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            solidPaint.setColor(ColorUtil.colorArgb(fillColor));

            // Open neckline only, traced with y3 instead of y2 and stroked 5*scale lower than the
            // body.
            Path collarPath = new Path();
            collarPath.moveTo(-r, y1);
            collarPath.quadTo(-cpx, cpy, -collarWidth, y3);
            collarPath.lineTo(y1, y4);
            collarPath.lineTo(collarWidth, y3);
            collarPath.quadTo(cpx, cpy, r, y1);

            Paint collarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            collarPaint.setColor(0xffffffff);
            collarPaint.setStyle(Paint.Style.STROKE);
            collarPaint.setStrokeWidth(10 * scale);
            collarPaint.setStrokeCap(Paint.Cap.SQUARE);

            Bitmap overlay = Assets.loadBitmap("outfits/jersey/overlay.png");

            float width = bottomWidth * 2;
            int height = overlay.getHeight();

            float offsetX = overlay.getWidth() / 2;

            // Twice bottomWidth wide and as tall as the overlay; translating by half the width
            // puts x = 0 at the centre, matching the symmetric paths.
            bitmap = Bitmap.createBitmap((int) width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            canvas.translate(width / 2, 0);
            canvas.drawPath(solidPath, solidPaint);
            canvas.translate(0, 5 * scale);
            canvas.drawPath(collarPath, collarPaint);
            // Translations accumulate, so the overlay sits 17*scale below the body top, shifted
            // left by half its width.
            canvas.translate(-offsetX, overlayOffset * scale);
            new Sprite(overlay).drawWithTransform(canvas);

            App.saveBitmap(bitmap, "outfits/jersey", colorName);
        }

        sprite = new Sprite(bitmap);
        sprite.x = -sprite.halfWidth;
        sprite.pivotY = 0;
        sprite.enableFilter();
    }

    @Override
    public void layout(float petScale) {
        super.layout(petScale);
        sprite.setScale(petScale, petScale);
    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping confines the image to the outline; restoring first keeps the stroke's outer
        // half from being clipped.
        buildPath(canvas);
        canvas.drawPath(path, fillPaint);
        canvas.save();
        canvas.clipPath(path);
        sprite.drawWithTransform(canvas);
        canvas.restore();
        canvas.drawPath(path, strokePaint);

        if (alpha > 0) {
            canvas.drawPath(path, patternPaint);
        }
    }
}
