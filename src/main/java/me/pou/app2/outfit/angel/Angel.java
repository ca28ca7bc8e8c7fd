/*
 * Dresses the pet as an angel, with wing and halo sprites and a colored band laid across the body.
 * The constructor turns both color codes into bitmaps and builds the band and its curved edge as
 * paths. It places the wing and its flipped twin symmetrically about x = 0. draw paints the
 * sprites behind the body with a damped share of the avatar's shake, then fills the inherited body
 * path, clips to it to lay down the band and its edge line, and strokes the outline last. The hem
 * getters widen the inherited bounds out to the outer sides of the wings.
 */
package me.pou.app2.outfit.angel;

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

public class Angel extends ClothingItem {

    private Sprite wing;
    private Sprite wingMirror;
    private Sprite halo;

    private Paint outlinePaint;
    private Path shapePath;
    private Paint bandFillPaint;
    private Path outlinePath;

    public Angel(App app, Pet pet, PetState pet2, int haloColor, int wingColor) {
        super(app, pet, pet2);

        // A zero code falls back to 18, one of the codes with a ready-made asset in the switches
        // below; halo and wing colors are defaulted independently.
        if (haloColor == 0) {
            haloColor = 18;
        }

        if (wingColor == 0) {
            wingColor = 18;
        }

        String haloColorName = ColorUtil.colorName(haloColor);
        String wingColorName = ColorUtil.colorName(wingColor);

        bandFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The body band takes the halo color, not the wing color.
        bandFillPaint.setColor(ColorUtil.colorArgb(haloColor));

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(0xff111111);
        // The edge line is 3 units wide before scaling, like every other length here that is
        // multiplied by scale.
        outlinePaint.setStrokeWidth(3.0f * scale);

        float hr = Pet.getHeadRadius() * scale;
        // boty is used only as the band's horizontal half-extent, not as a y value.
        float boty = Pet.getLegHeight() + Pet.getBobMargin() + 100;
        boty = boty * scale;
        float cx = 0.3f * hr;

        // The band spans y = 0 to hr and x = -boty to boty; its top edge between -hr and hr is a
        // cubic whose control points sit at y = 0.3hr, so it sags to 0.75 × 0.3hr = 0.225hr at x =
        // 0, e.g. 22.5 when hr is 100.
        shapePath = new Path();
        shapePath.moveTo(0.0f, hr);
        shapePath.lineTo(-boty, hr);
        shapePath.lineTo(-boty, 0.0f);
        shapePath.lineTo(-hr, 0.0f);
        shapePath.cubicTo(-hr, cx, hr, cx, hr, 0.0f);
        shapePath.lineTo(boty, 0.0f);
        shapePath.lineTo(boty, hr);
        shapePath.close();

        // This path repeats only the sagging curve, so the dark stroke marks the band's notch and
        // not its straight sides.
        outlinePath = new Path();
        outlinePath.moveTo(-hr, 0.0f);
        outlinePath.cubicTo(-hr, cx, hr, cx, hr, 0.0f);

        Bitmap wingBitmap;
        switch (wingColor) {
            case 6:
            case 18:
            case 19:
                wingBitmap = Assets.loadBitmap("outfits/angel/" + wingColorName + " wing.png");
                break;
            default:
                // other colors are tinted from the red asset and cached
                wingBitmap = App.loadCachedBitmap("outfits/angel/wings", wingColorName);
                // Null means no tinted copy is stored yet, so the red asset is hue-shifted to the
                // wing color and saved under the same folder and name the lookup uses.
                if (wingBitmap == null) {
                    wingBitmap = Assets.loadBitmap("outfits/angel/red wing.png");
                    int hue = ColorUtil.colorHue(wingColor);
                    wingBitmap = Assets.hueFilter(wingBitmap, hue, 1);
                    App.saveBitmap(wingBitmap, "outfits/angel/wings", wingColorName);
                }
                break;
        }


        // wing and wingMirror share one bitmap; the mirror is flipped horizontally by its scale of
        // -1.
        wing = new Sprite(wingBitmap);
        wing.setPositionImmediate(88 * scale, -130 * scale);
        wing.enableFilter();

        wingMirror = new Sprite(wingBitmap);
        wingMirror.setScale(-1, 1);
        // An x of -wing.x - bitmapWidth makes the mirror's span the reflection of wing's span
        // about x = 0; with scale 1, wing.x = 88 and a 60-wide bitmap, the mirror's x is -148 and
        // its right side -88.
        wingMirror.setPositionImmediate(-wing.x - wingMirror.bitmapWidth, wing.y);
        wingMirror.enableFilter();

        Bitmap haloBitmap;
        switch (haloColor) {
            case 6:
            case 18:
            case 19:
                haloBitmap = Assets.loadBitmap("outfits/angel/" + haloColorName + " halo.png");
                break;
            default:
                haloBitmap = App.loadCachedBitmap("outfits/angel/halos", haloColorName);
                if (haloBitmap == null) {
                    haloBitmap = Assets.loadBitmap("outfits/angel/red halo.png");
                    int hue = ColorUtil.colorHue(haloColor);
                    haloBitmap = Assets.hueFilter(haloBitmap, hue, 1);
                    App.saveBitmap(haloBitmap, "outfits/angel/halos", haloColorName);
                }
                break;
        }

        halo = new Sprite(haloBitmap);
        halo.setPosition(0, -180 * scale);
    }

    @Override
    public float getLeftEdge() {
        float x = super.getLeftEdge();
        return Math.min(x, halo.y);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The sprites follow only 0.3 of the avatar's shake and are drawn before the body, so the
        // body covers them where they overlap.
        canvas.translate(0.3f * avatar.shakeX, 0.3f * avatar.shakeY);

        wingMirror.drawWithTransform(canvas);
        wing.drawWithTransform(canvas);
        halo.drawWithTransform(canvas);

        // Restoring here keeps the shake offset off the body path and the band.
        canvas.restore();


        // buildPath runs before every use of path in this method.
        buildPath(canvas);

        canvas.drawPath(path, fillPaint);

        canvas.save();

        // Clipping to the body keeps the wide band and its edge line inside the body shape; the
        // restore lifts the clip before the outline is stroked.
        canvas.clipPath(path);
        canvas.drawPath(shapePath, bandFillPaint);
        canvas.drawPath(outlinePath, outlinePaint);

        canvas.restore();

        // Stroking after the band keeps the body outline on top of the band's clipped ends.
        canvas.drawPath(path, strokePaint);

        // The pattern layer is skipped while alpha is 0 or below.
        if (alpha > 0) {
            canvas.drawPath(path, patternPaint);
        }
    }

    @Override
    public float getLeftHem() {
        float x = super.getLeftHem();
        // wingMirror.x is the left side of the mirrored wing, so the left hem reaches at least
        // that far.
        return Math.min(x, wingMirror.x);
    }

    @Override
    public float getRightHem() {
        float x = super.getRightHem();
        // The right hem reaches at least to the right side of wing.
        return Math.max(x, wing.x + wing.bitmapWidth);
    }
}
