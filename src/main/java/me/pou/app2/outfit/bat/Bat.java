/*
 * Dresses the pet as a bat, with tinted ear and wing sprites around a body filled in the chosen
 * color and a face oval on top. The constructor sets the body color through the parent class and
 * turns the color code into ear and wing bitmaps. It places each sprite and its flipped twin
 * symmetrically about x = 0. draw layers ears, wings, body, face oval and pattern, and shifts each
 * layer by its own share of the avatar's shake. setFillColor is overridden to recolor only the
 * face oval, so later calls leave the body color set here unchanged.
 */
package me.pou.app2.outfit.bat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;
import me.pou.app2.sprite.Sprite;

public class Bat extends ClothingItem {

    private Sprite ear;
    private Sprite earMirror;
    private Sprite wing;
    private Sprite wingMirror;

    private RectF faceOval;
    private Paint faceFillPaint;
    private Paint outlinePaint;

    public Bat(App app, Pet pet, PetState pet2, int color) {
        super(app, pet, pet2);

        // A zero code falls back to 1, one of the codes with a ready-made asset in the switches
        // below.
        if (color == 0) {
            color = 1;
        }

        String colorName = ColorUtil.colorName(color);

        // This calls the parent's setFillColor directly, because this class's override colors only
        // the face oval; it is the one place in this class that sets the body fill.
        super.setFillColor(ColorUtil.colorArgb(color));

        float ew2 = 2.3f * Pet.getHairHeight() * scale;
        float eh2 = 1.1f * Pet.getEyeOffset() * scale;
        float ey2 = -Pet.getNeckOffset() * scale;
        // The face oval is centered on x = 0 at y = ey2, 2 × ew2 wide and 2 × eh2 tall; e.g. with
        // scale 1, hair height 20 and neck offset 30 it spans x from -46 to 46 around y = -30.
        faceOval = new RectF(-ew2, ey2 - eh2, ew2, ey2 + eh2);

        // This paint gets its color only from setFillColor.
        faceFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2.0f * scale);
        outlinePaint.setColor(0xff111111);

        Bitmap earBitmap;
        switch (color) {
            case 1:
            case 2:
            case 6:
            case 18:
            case 19:
            case 20:
                earBitmap = Assets.loadBitmap("outfits/bat/" + colorName + " ear.png");
                break;
            default:
                // other colors are tinted from the red asset and cached
                earBitmap = App.loadCachedBitmap("outfits/bat/ears", colorName);
                // Null from the cache means no tinted copy exists yet, so the red ear is
                // hue-shifted and saved under the name the lookup uses.
                if (earBitmap == null) {
                    earBitmap = Assets.loadBitmap("outfits/bat/red ear.png");
                    int hue = ColorUtil.colorHue(color);
                    earBitmap = Assets.hueFilter(earBitmap, hue, 1.0f);
                    App.saveBitmap(earBitmap, "outfits/bat/ears", colorName);
                }
                break;
        }

        ear = new Sprite(earBitmap);
        ear.setPositionImmediate(44 * scale, -155 * scale);
        ear.enableFilter();

        earMirror = new Sprite(earBitmap);
        earMirror.setScale(-1, 1);
        // The mirror's x is -ear.x - bitmapWidth, so its span reflects the ear's span about x = 0.
        earMirror.setPositionImmediate(-ear.x - earMirror.bitmapWidth, ear.y);
        earMirror.enableFilter();

        Bitmap wingBitmap;
        // The wings use the same color split as the ears: the six listed codes load named assets,
        // and the rest are tinted from the red wing and cached under wings.
        switch (color) {
            case 1:
            case 2:
            case 6:
            case 18:
            case 19:
            case 20:
                wingBitmap = Assets.loadBitmap("outfits/bat/" + colorName + " wing.png");
                break;
            default:
                wingBitmap = App.loadCachedBitmap("outfits/bat/wings", colorName);
                if (wingBitmap == null) {
                    wingBitmap = Assets.loadBitmap("outfits/bat/red wing.png");
                    int hue = ColorUtil.colorHue(color);
                    wingBitmap = Assets.hueFilter(wingBitmap, hue, 1.0f);
                    App.saveBitmap(wingBitmap, "outfits/bat/wings", colorName);
                }
                break;
        }

        wing = new Sprite(wingBitmap);
        wing.setPositionImmediate(105 * scale, -140 * scale);
        wing.enableFilter();

        wingMirror = new Sprite(wingBitmap);
        wingMirror.setScale(-1, 1);
        wingMirror.setPositionImmediate(-wing.x - wingMirror.bitmapWidth, wing.y);
        wingMirror.enableFilter();
    }

    @Override
    public float getLeftEdge() {
        float x = super.getLeftEdge();
        return Math.min(x, ear.y);
    }

    @Override
    public void setFillColor(int fillColor) {
        faceFillPaint.setColor(fillColor);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Ears follow half the horizontal shake and 0.4 of the vertical; wings take 0.3 of both,
        // the face oval all of it and the body none, so the layers sway by different amounts.
        canvas.translate(0.5f * avatar.shakeX, 0.4f * avatar.shakeY);

        earMirror.drawWithTransform(canvas);
        ear.drawWithTransform(canvas);

        canvas.restore();

        canvas.save();
        canvas.translate(0.3f * avatar.shakeX, 0.3f * avatar.shakeY);

        wingMirror.drawWithTransform(canvas);
        wing.drawWithTransform(canvas);

        canvas.restore();

        // buildPath runs before path is drawn; the body is filled and stroked over the sprites
        // already painted.
        buildPath(canvas);

        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        canvas.save();
        // The face oval takes the full shake offset, and the restore removes it before the pattern
        // is drawn over the unshifted body path.
        canvas.translate(avatar.shakeX, avatar.shakeY);

        canvas.drawOval(faceOval, faceFillPaint);
        canvas.drawOval(faceOval, outlinePaint);

        canvas.restore();

        // The pattern layer is drawn only when alpha is above 0.
        if (alpha > 0) {
            canvas.drawPath(path, patternPaint);
        }
    }

    @Override
    public float getLeftHem() {
        float x = super.getLeftHem();
        // The left hem reaches at least to the left side of the mirrored wing.
        return Math.min(x, wingMirror.x);
    }

    @Override
    public float getRightHem() {
        float x = super.getRightHem();
        // The right hem reaches at least to the right side of wing.
        return Math.max(x, wing.x + wing.bitmapWidth);
    }
}
