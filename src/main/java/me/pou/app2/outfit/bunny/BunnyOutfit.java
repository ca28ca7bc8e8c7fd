/*
 * Dresses the pet as a bunny with four layers: two ear sprites, one a mirror of the other, the
 * colored body outline inherited from ClothingItem, a squashed shadow copy of that outline, and an
 * oval drawn over it. The constructor first settles the color, then builds the paints and the oval
 * box, and finally loads or recolors the ear bitmap. draw stacks these layers back to front and
 * offsets each part by its own fraction of the avatar's shake. setFillColor is overridden, so any
 * later color change tints only the oval.
 */
package me.pou.app2.outfit.bunny;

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

public class BunnyOutfit extends ClothingItem {
    private Sprite leftEar, rightEar;
    private Paint ovalFillPaint, ovalStrokePaint, shadowPaint;
    private float shadowOffset;
    private RectF bounds;

    public BunnyOutfit(App app, Pet pet, PetState state, int color) {
        super(app, pet, state);

        // Color 0 is replaced by 1 before it is used for the ARGB lookup, the shadow choice and
        // the ear image key.
        if (color == 0) color = 1;
        // Calls the base setter directly because this class's override writes ovalFillPaint, which
        // has not been created yet.
        super.setFillColor(ColorUtil.colorArgb(color));

        float w = Pet.getHairHeight() * 2.3f * scale;
        float h = Pet.getEyeOffset() * 1.1f * scale;
        float y = -Pet.getNeckOffset() * scale;
        // The box is centered on x 0 and on y, with half-width w and half-height h; for example, w
        // 92 and h 33 give a 184 by 66 oval.
        bounds = new RectF(-w, y - h, w, y + h);

        ovalFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ovalStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ovalStrokePaint.setStyle(Paint.Style.STROKE);
        ovalStrokePaint.setStrokeWidth(2f * scale);
        ovalStrokePaint.setColor(0xFF111111);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Color 18 takes its shadow from the ARGB of color 19, and every other color gets white.
        shadowPaint.setColor(color == 18 ? ColorUtil.colorArgb(19) : 0xFFFFFFFF);

        shadowOffset = 70f * scale;

        Bitmap earImage;

        // Colors 6 and 18 load a ready image named after the color. Any other color filters the
        // red ear and caches the result under its number, such as "3", so the filter runs only on
        // a cache miss.
        if (color == 6 || color == 18) {
            earImage = Assets.loadBitmap("outfits/bunny/" + ColorUtil.colorName(color) + ".png");
        } else {
            // Recolored ears are cached per color
            String key = color + "";
            earImage = App.loadCachedBitmap("outfits/bunny", key);

            if (earImage == null) {
                earImage = ColorUtil.applyFilter(Assets.loadBitmap("outfits/bunny/red.png"), color, true);
                App.saveBitmap(earImage, "outfits/bunny", key);
            }
        }

        float earY = -263f * scale;

        leftEar = new Sprite(earImage);
        leftEar.setPositionImmediate(0f, earY);
        leftEar.enableFilter();

        // Mirrored copy for the other side
        rightEar = new Sprite(earImage);
        rightEar.setScale(-1f, 1f);
        // The mirrored ear is placed one bitmap width to the left of the other ear's x of 0, at
        // the same height.
        rightEar.setPositionImmediate(-rightEar.bitmapWidth, earY);
        rightEar.enableFilter();
    }

    @Override
    public float getLeftEdge() {
        // Returns the ears' y (earY, -263 × scale) when it is below the base value.
        return Math.min(super.getLeftEdge(), rightEar.y);
    }

    @Override
    public void setFillColor(int color) {
        // Fill changes made after construction go only to the oval, not to fillPaint.
        ovalFillPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The ears move by only 40% of the shake, while the oval below moves by the full amount.
        canvas.translate(0.4f * avatar.shakeX, 0.4f * avatar.shakeY);
        rightEar.drawWithTransform(canvas);
        leftEar.drawWithTransform(canvas);
        canvas.restore();

        buildPath(canvas);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        canvas.save();
        // Because scaling comes before translating, shadowOffset is scaled too: 70 × scale moves
        // the shadow down by 42 × scale on the canvas.
        canvas.scale(0.75f, 0.6f);
        canvas.translate(0f, shadowOffset);
        canvas.drawPath(path, shadowPaint);
        canvas.restore();

        canvas.save();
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
