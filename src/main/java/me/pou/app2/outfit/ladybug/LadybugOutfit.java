/*
 * Dresses the pet as a ladybug: the body outline is filled with a tiled dot bitmap, with a
 * dark-rimmed oval on top and mirrored antenna and wing sprites behind. The constructor picks dot
 * and antenna images for the color, either a bundled image or a hue-shifted copy of the red one
 * cached by color name, then places the sprites. draw paints back to front, moving each layer by a
 * different share of the pet's shake, and the edge and hem overrides combine base values with
 * sprite positions.
 */
package me.pou.app2.outfit.ladybug;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import me.pou.app2.App;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.util.ColorUtil;
import me.pou.app2.util.Assets;

public class LadybugOutfit extends ClothingItem {

    private Paint ovalStrokePaint, ovalFillPaint;
    private RectF bounds;

    private Sprite antennaLeft, antennaRight;
    private Sprite wingLeft, wingRight;

    public LadybugOutfit(App app, Pet pet, PetState state, int fillColor) {
        super(app, pet, state);

        // Color 0 falls back to 6, so it takes the bundled-image branch below.
        if (fillColor == 0) fillColor = 6;

        String colorName = ColorUtil.colorName(fillColor);

        Bitmap dots;

        // Only 6, 18, 19 and 20 load a bundled image; any other color hue-shifts the red image on
        // first use and saves it under its color name, so later outfits of that color read it from
        // the cache.
        switch (fillColor) {
            case 6: // colors with a prebuilt image
            case 18:
            case 19:
            case 20:
                dots = Assets.loadBitmap("outfits/ladybug/" + colorName + " dots.png");
                break;
            default: // tinted from the red image and cached
                dots = App.loadCachedBitmap("outfits/ladybug/dots", colorName);

                if (dots == null) {
                    dots = Assets.hueFilter(Assets.loadBitmap("outfits/ladybug/red dots.png"), ColorUtil.colorHue(fillColor), 1);
                    App.saveBitmap(dots, "outfits/ladybug/dots", colorName);
                }
                break;
        }

        // REPEAT on both axes tiles the dots across the whole body path; the local matrix shifts
        // the tiling up by 20*scale.
        BitmapShader dotsShader = new BitmapShader(dots, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Matrix shaderMatrix = new Matrix();
        shaderMatrix.setTranslate(0, -20 * scale);
        dotsShader.setLocalMatrix(shaderMatrix);
        // setFillColor below recolors only the oval, so this shader on the inherited fillPaint
        // stays in place.
        fillPaint.setShader(dotsShader);

        float r1 = Pet.getHairHeight() * 2.3f * scale;
        float r2 = Pet.getEyeOffset() * 1.1f * scale;
        float cy = -Pet.getNeckOffset() * scale;

        // Oval of half-width r1 and half-height r2, centred on x = 0 at cy, which is the neck
        // offset upward.
        bounds = new RectF(-r1, cy - r2, r1, cy + r2);

        ovalFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ovalStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ovalStrokePaint.setStyle(Paint.Style.STROKE);
        ovalStrokePaint.setStrokeWidth(2 * scale);
        ovalStrokePaint.setColor(0xff111111);

        Bitmap antenna;
        switch (fillColor) {
            case 6: // colors with a prebuilt image
            case 18:
            case 19:
            case 20:
                antenna = Assets.loadBitmap("outfits/ladybug/" + colorName + " antenna.png");
                break;
            default: // tinted from the red image and cached
                antenna = App.loadCachedBitmap("outfits/ladybug/antenna", colorName);

                if (antenna == null) {
                    antenna = Assets.hueFilter(Assets.loadBitmap("outfits/ladybug/red antenna.png"), ColorUtil.colorHue(fillColor), 1);
                    App.saveBitmap(antenna, "outfits/ladybug/antenna", colorName);
                }
                break;
        }

        float sw = 40 * scale;
        float sy = -195 * scale;

        antennaLeft = new Sprite(antenna);
        antennaLeft.setPositionImmediate(sw, sy);
        antennaLeft.enableFilter();

        antennaRight = new Sprite(antenna);
        antennaRight.setScale(-1, 1);
        // Mirror placement: with scale 1, left x = 40 and a 30-wide bitmap, the flipped copy is
        // set to x = -70 at the same y.
        antennaRight.setPositionImmediate(-antennaLeft.x - antennaRight.bitmapWidth, antennaLeft.y);
        antennaRight.enableFilter();

        Bitmap wing = Assets.loadBitmap("outfits/ladybug/wing.png");

        sw = 85 * scale;
        sy = -95 * scale;

        wingLeft = new Sprite(wing);
        wingLeft.setPositionImmediate(sw, sy);
        wingLeft.enableFilter();

        wingRight = new Sprite(wing);
        wingRight.setScale(-1, 1);
        wingRight.setPositionImmediate(-wingLeft.x - wingRight.bitmapWidth, wingLeft.y);
        wingRight.enableFilter();
    }

    @Override
    public float getLeftEdge() {
        // Takes the smaller of the base edge and the mirrored antenna's y.
        return Math.min(super.getLeftEdge(), antennaRight.y);
    }

    @Override
    public float getLeftHem() {
        // Widens the left hem to the mirrored wing's x when that lies further left.
        return Math.min(super.getLeftHem(), wingRight.x);
    }

    @Override
    public float getRightHem() {
        return Math.max(super.getRightHem(), wingLeft.x + wingLeft.bitmapWidth);
    }

    @Override
    public void setFillColor(int color) {
        // Only the oval takes the new color; the body keeps its dot shader.
        ovalFillPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // Antennae and wings go first so the body paints over them where they overlap; they follow
        // 40% and 30% of the shake while the oval follows it fully, giving a layered wobble.
        canvas.save();
        canvas.translate(0.4f * avatar.shakeX, 0.4f * avatar.shakeY);
        antennaRight.drawWithTransform(canvas);
        antennaLeft.drawWithTransform(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(0.3f * avatar.shakeX, 0.3f * avatar.shakeY);
        wingRight.drawWithTransform(canvas);
        wingLeft.drawWithTransform(canvas);
        canvas.restore();

        buildPath(canvas);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        canvas.save();
        canvas.translate(avatar.shakeX, avatar.shakeY);
        canvas.drawOval(bounds, ovalFillPaint);
        canvas.drawOval(bounds, ovalStrokePaint);
        canvas.restore();

        // Pattern goes on last and only when alpha is positive.
        if (alpha > 0) {
            canvas.drawPath(path, patternPaint);
        }
    }
}
