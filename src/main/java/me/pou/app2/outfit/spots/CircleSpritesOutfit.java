/*
 * Dresses the pet in a solid-colored body with a smaller inner shape in a second color, a
 * dark-rimmed oval and a mirrored pair of sprites from the passed bitmap. The constructor sets
 * both colors and places the sprites; draw layers sprites, body, inner shape, oval and pattern in
 * that order, and the hem overrides widen the base hems to reach the sprites.
 */
package me.pou.app2.outfit.spots;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.app2.App;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;

public class CircleSpritesOutfit extends ClothingItem {

    private static final float SHIFT_Y = 50;

    private Sprite leftSprite, rightSprite;
    private Paint ovalStrokePaint, ovalFillPaint, dotPaint;
    private RectF bounds;
    private float shiftY;

    public CircleSpritesOutfit(App app, Pet pet, PetState state, int fillColor, int dotColor, Bitmap sprite) {
        super(app, pet, state);

        // Base setter is called directly because the override below recolors only the oval.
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

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(dotColor);

        // Scaled units, applied after canvas.scale in draw.
        shiftY = SHIFT_Y * scale;

        float sw = 60 * scale;
        float sy = -175 * scale;

        leftSprite = new Sprite(sprite);
        leftSprite.setPositionImmediate(sw, sy);
        leftSprite.enableFilter();

        // mirrored copy on the opposite side
        rightSprite = new Sprite(sprite);
        rightSprite.setScale(-1, 1);
        // With left x = 60 and a 40-wide bitmap at scale 1, the flipped copy lands at x = -100.
        rightSprite.setPositionImmediate(-leftSprite.x - rightSprite.bitmapWidth, sy);
        rightSprite.enableFilter();
    }

    @Override
    public float getLeftEdge() {
        return Math.min(super.getLeftEdge(), rightSprite.y);
    }

    @Override
    public float getLeftHem() {
        // Extends left to the mirrored sprite's x if that is further out.
        return Math.min(super.getLeftHem(), rightSprite.x);
    }

    @Override
    public float getRightHem() {
        // Extends right to the end of the left sprite's bitmap.
        return Math.max(super.getRightHem(), leftSprite.x + leftSprite.bitmapWidth);
    }

    @Override
    public void setFillColor(int color) {
        ovalFillPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(0.4f * avatar.shakeX, 0.4f * avatar.shakeY);
        rightSprite.drawWithTransform(canvas);
        leftSprite.drawWithTransform(canvas);
        canvas.restore();

        buildPath(canvas);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.save();
        // Scale precedes translate, so the inner shape is the outline at 75% by 60% about the
        // origin, lowered by 0.6 × shiftY, 30 pixels at scale 1.
        canvas.scale(0.75f, 0.6f);
        canvas.translate(0, shiftY);
        canvas.drawPath(path, dotPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(avatar.shakeX, avatar.shakeY);
        canvas.drawOval(bounds, ovalFillPaint);
        canvas.drawOval(bounds, ovalStrokePaint);
        canvas.restore();

        // Pattern goes last and only when alpha is positive.
        if (alpha > 0) {
            canvas.drawPath(path, patternPaint);
        }
    }
}
