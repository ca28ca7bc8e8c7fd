/*
 * Dresses the pet in a solid-colored body with a smaller white patch, a dark-rimmed oval and a
 * mirrored pair of sprites from the passed bitmap. The constructor sizes the oval and patch offset
 * from Pet measurements; draw layers sprites, body, patch, oval and pattern in that order, moving
 * the sprites and oval with the pet's shake.
 */
package me.pou.app2.outfit.patch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.app2.App;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;

public class RoundPatchOutfit extends ClothingItem {

    private static final float SHIFT_Y = 70;

    private Sprite leftSprite, rightSprite;
    private Paint ovalStrokePaint, ovalFillPaint, whitePaint;
    private RectF bounds;
    private float shiftY;

    public RoundPatchOutfit(App app, Pet pet, PetState state, int fillColor, Bitmap sprite) {
        super(app, pet, state);

        // Calls the base setter directly because the override below recolors only the oval.
        super.setFillColor(fillColor);

        float r1 = Pet.getHairHeight() * 2.3f * scale;
        float r2 = Pet.getEyeOffset() * 1.1f * scale;
        float cy = -Pet.getNeckOffset() * scale;

        bounds = new RectF(-r1, cy - r2, r1, cy + r2);

        ovalFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ovalStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ovalStrokePaint.setStyle(Paint.Style.STROKE);
        ovalStrokePaint.setStrokeWidth(2 * scale);
        ovalStrokePaint.setColor(0xff111111);

        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(0xffffffff);

        // Kept in scaled units and applied after canvas.scale in draw.
        shiftY = SHIFT_Y * scale;

        float sw = 60 * scale;
        float sy = -150 * scale;

        leftSprite = new Sprite(sprite);
        leftSprite.setPositionImmediate(sw, sy);
        leftSprite.enableFilter();

        // mirrored copy on the opposite side
        rightSprite = new Sprite(sprite);
        rightSprite.setScale(-1, 1);
        // With left x = 60 and a 40-wide bitmap at scale 1, the flipped copy goes to x = -100.
        rightSprite.setPositionImmediate(-leftSprite.x - rightSprite.bitmapWidth, sy);
        rightSprite.enableFilter();
    }

    @Override
    public float getLeftEdge() {
        return Math.min(super.getLeftEdge(), rightSprite.y);
    }

    @Override
    public void setFillColor(int color) {
        // Only the oval follows later color changes; the body keeps the constructor's color.
        ovalFillPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(0.35f * avatar.shakeX, 0.4f * avatar.shakeY);
        rightSprite.drawWithTransform(canvas);
        leftSprite.drawWithTransform(canvas);
        canvas.restore();

        buildPath(canvas);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.save();
        // Scale comes before translate, so the patch is the outline shrunk toward the origin to
        // 75% by 60%, then lowered by 0.6 × shiftY, 42 pixels at scale 1.
        canvas.scale(0.75f, 0.6f);
        canvas.translate(0, shiftY);
        canvas.drawPath(path, whitePaint);
        canvas.restore();

        canvas.save();
        canvas.translate(avatar.shakeX, avatar.shakeY);
        canvas.drawOval(bounds, ovalFillPaint);
        canvas.drawOval(bounds, ovalStrokePaint);
        canvas.restore();

        // Pattern last, only when alpha is positive.
        if (alpha > 0) {
            canvas.drawPath(path, patternPaint);
        }
    }
}
