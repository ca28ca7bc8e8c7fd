/*
 * Dresses the pet as a chick: a colored body with a darker outline, a hair sprite and mirrored
 * wings behind it, an oval on top, and a face sprite drawn only in the separate overlay pass.
 * Color 6 uses the stock hair and wing images. Every other color filters them and caches the
 * results by color number, in one folder for hair and another for wings. The edge and hem
 * overrides widen the base bounds to include the hair and wings.
 */
package me.pou.app2.outfit.chick;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.app2.App;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class ChickOutfit extends ClothingItem {
    private Sprite wing, leftWing, hair, face;
    private Paint ovalFillPaint, ovalStrokePaint;
    private RectF bounds;

    public ChickOutfit(App app, Pet pet, PetState state, int color) {
        super(app, pet, state);

        // Color 0 is replaced by 1 before any lookup.
        if (color == 0) color = 1;

        int argb = ColorUtil.colorArgb(color);
        // Uses the base setter because this class's override writes ovalFillPaint, which has not
        // been created yet.
        super.setFillColor(argb);
        // The outline color is the fill color darkened with a factor of 0.5.
        super.setStrokeColor(Assets.darken(argb, 0.5f));

        float w = Pet.getHairHeight() * 2.3f * scale;
        float h = Pet.getEyeOffset() * 1.1f * scale;
        float y = -Pet.getNeckOffset() * scale;
        bounds = new RectF(-w, y - h, w, y + h);

        ovalFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ovalStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ovalStrokePaint.setStyle(Paint.Style.STROKE);
        ovalStrokePaint.setStrokeWidth(2f * scale);
        ovalStrokePaint.setColor(0xFF111111);

        Bitmap hairImage;

        // Color 6 draws hair.png unchanged, which is the same file that other colors filter. Those
        // colors use a cache key such as "4" in the hair folder.
        if (color == 6) {
            hairImage = Assets.loadBitmap("outfits/chick/hair.png");
        } else {
            // Recolored hair is cached per color
            String key = color + "";
            hairImage = App.loadCachedBitmap("outfits/chick/hair", key);

            if (hairImage == null) {
                hairImage = ColorUtil.applyFilterDefault(Assets.loadBitmap("outfits/chick/hair.png"), color);
                App.saveBitmap(hairImage, "outfits/chick/hair", key);
            }
        }

        hair = new Sprite(hairImage);
        hair.setPositionImmediate(-20f * scale, -179f * scale);
        hair.enableFilter();

        Bitmap wingImage;

        // Wings use the same key strings as hair, so the separate folder is what keeps the two
        // cached images from replacing each other.
        if (color == 6) {
            wingImage = Assets.loadBitmap("outfits/chick/wing.png");
        } else {
            // Recolored wings are cached per color
            String key = color + "";
            wingImage = App.loadCachedBitmap("outfits/chick/wing", key);

            if (wingImage == null) {
                wingImage = ColorUtil.applyFilterDefault(Assets.loadBitmap("outfits/chick/wing.png"), color);
                App.saveBitmap(wingImage, "outfits/chick/wing", key);
            }
        }

        wing = new Sprite(wingImage);
        wing.setPositionImmediate(105f * scale, -65f * scale);
        wing.enableFilter();

        // Mirrored copy for the other side
        leftWing = new Sprite(wingImage);
        leftWing.setScale(-1f, 1f);
        // The mirrored wing's x is -105 × scale minus its bitmap width, mirroring the other wing's
        // x of 105 × scale.
        leftWing.setPositionImmediate(-wing.x - leftWing.bitmapWidth, wing.y);
        leftWing.enableFilter();

        Bitmap faceImage = Assets.loadBitmap("outfits/chick/face.png");

        face = new Sprite(faceImage);
        face.setPosition(0f, -118f * scale);
    }

    @Override
    public float getLeftEdge() {
        // Returns the hair's y (-179 × scale) when it is below the base value.
        return Math.min(super.getLeftEdge(), hair.y);
    }

    @Override
    public float getLeftHem() {
        // The left wing's x extends the left hem, and the right wing's right edge, 105 × scale
        // plus its width, extends the right hem.
        return Math.min(super.getLeftHem(), leftWing.x);
    }

    @Override
    public float getRightHem() {
        return Math.max(super.getRightHem(), wing.x + wing.bitmapWidth);
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        // The face is drawn only in this overlay pass and never in draw.
        face.drawWithTransform(canvas);
    }

    @Override
    public void setFillColor(int color) {
        // Fill changes made after construction color only the oval.
        ovalFillPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The hair follows half of the horizontal shake and 40% of the vertical, and the wings
        // follow 30% of both.
        canvas.translate(0.5f * avatar.shakeX, 0.4f * avatar.shakeY);
        hair.drawWithTransform(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(0.3f * avatar.shakeX, 0.3f * avatar.shakeY);
        leftWing.drawWithTransform(canvas);
        wing.drawWithTransform(canvas);
        canvas.restore();

        buildPath(canvas);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        canvas.save();
        // Only the oval moves by the full shake; unlike the bunny and cat, this outfit draws no
        // shadow.
        canvas.translate(avatar.shakeX, avatar.shakeY);
        canvas.drawOval(bounds, ovalFillPaint);
        canvas.drawOval(bounds, ovalStrokePaint);
        canvas.restore();

        // The pattern layer is drawn only while alpha is positive.
        if (alpha > 0) {
            canvas.drawPath(path, patternPaint);
        }
    }
}
