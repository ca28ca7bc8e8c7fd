/*
 * Dresses the body as a pumpkin by clipping a prerendered pumpkin bitmap to the body path. The
 * bitmap is drawn once, with an orange fill, brown ribs and a face sprite, and then saved under a
 * fixed cache key; later constructions load it instead. layout rescales the sprite. draw fills the
 * inherited path, clips the sprite to it, strokes it and adds the pattern when alpha is positive.
 */
package me.pou.app2.outfit.pumpkin;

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

public class PumpkinOutfit extends ClothingItem {
    private Sprite pumpkin;

    public PumpkinOutfit(App app, Pet pet, PetState session) {
        super(app, pet, session);

        Bitmap bitmap = App.loadCachedBitmap("outfits/pumpkin", "1");

        // Render the pumpkin texture once and cache it
        if (bitmap == null) {
            Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(0xFFFF6A00);
            fillPaint.setStyle(Paint.Style.FILL);

            Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(0xFF803500);
            strokePaint.setStrokeWidth(3f * scale);

            float r = scale * Pet.getHeadRadius();
            float h = (Pet.getLegHeight() + Pet.getBobMargin() + 100) * scale;
            float cc = 0.3f * r;
            // t is the top edge; at 0 the bitmap's height r - t equals r and the vertical
            // translate below does nothing.
            float t = 0;

            Path outline = new Path();
            outline.moveTo(0, r);
            outline.lineTo(-h, r);
            outline.lineTo(-h, t);
            outline.lineTo(-r, t);
            outline.cubicTo(-r, cc, r, cc, r, t);
            outline.lineTo(h, t);
            outline.lineTo(h, r);
            outline.close();

            Path top = new Path();
            top.moveTo(-r, t);
            top.cubicTo(-r, cc, r, cc, r, t);

            Path line = new Path();
            line.moveTo(0, t);
            line.lineTo(0, r);

            int n = 5;

            // Curved ribs on the right half; mirrored for the left half below
            Path lines2 = new Path();
            for (int i = 1; i < n; i++) {
                // With n = 5, i runs from 1 to 4 and pct is 0.25, 0.5, 0.75 and 1; at pct 0.5 a
                // rib starts at (0.5r, 0), bows out through control (0.625r, r/2) and ends at
                // (0.5r, r).
                float pct = i / (n - 1f);
                float x = pct * r;
                float y = pct * t;
                lines2.moveTo(x, y);

                float cx = 1.25f * x;
                float cy = r / 2f;
                lines2.quadTo(cx, cy, x, r);
            }

            Sprite face = new Sprite(Assets.loadBitmap("outfits/pumpkin/face.png"));
            face.setPositionImmediate(-face.halfWidth, cc + 5 * scale);

            float width = 2 * h;
            bitmap = Bitmap.createBitmap((int) width, (int) (r - t), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Moves x 0 to the bitmap's center, since all paths are built around x 0 and span -h
            // to h.
            canvas.translate(width / 2f, -t);

            canvas.drawPath(outline, fillPaint);
            canvas.drawPath(top, strokePaint);
            canvas.save();

            // Clipping to outline trims the center line and the ribs where they start at y 0,
            // above the top curve.
            canvas.clipPath(outline);
            canvas.drawPath(line, strokePaint);
            canvas.drawPath(lines2, strokePaint);

            canvas.save();

            // Mirroring x draws the same ribs on the left half; the inner restore undoes this
            // mirror before the outer one drops the clip.
            canvas.scale(-1, 1);
            canvas.drawPath(lines2, strokePaint);
            canvas.restore();

            canvas.restore();

            face.drawWithTransform(canvas);

            App.saveBitmap(bitmap, "outfits/pumpkin", "1");
        }

        pumpkin = new Sprite(bitmap);
        // Centers the sprite horizontally on x 0, matching the bitmap's centered layout.
        pumpkin.x = -pumpkin.halfWidth;
        pumpkin.pivotY = 0;
        pumpkin.enableFilter();

    }

    @Override
    public void layout(float scale) {
        super.layout(scale);

        pumpkin.setScale(scale, scale);
    }

    @Override
    public void draw(Canvas canvas) {
        buildPath(canvas);
        canvas.drawPath(path, fillPaint);

        canvas.save();
        canvas.clipPath(path);
        pumpkin.drawWithTransform(canvas);
        canvas.restore();

        canvas.drawPath(path, strokePaint);

        if (alpha > 0) {
            canvas.drawPath(path, patternPaint);
        }
    }
}
