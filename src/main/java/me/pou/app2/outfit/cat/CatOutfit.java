/*
 * Dresses the pet as a cat, using a pattern name and explicit fill and stroke colors. Mirrored ear
 * sprites and a tail are drawn behind the body outline, followed by a squashed shadow copy of the
 * outline and an oval on top. The pattern name alone picks the ear and tail files, with no
 * recoloring or caching. The edge and hem overrides extend the base bounds to reach the ears and
 * the tail.
 */
package me.pou.app2.outfit.cat;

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

public class CatOutfit extends ClothingItem {
    private Sprite tail, leftEar, rightEar;
    private Paint ovalFillPaint, ovalStrokePaint, shadowPaint;
    private float shadowOffset;
    private RectF bounds;

    public CatOutfit(App app, Pet pet, PetState state, int fillColor, int strokeColor, String pattern) {
        super(app, pet, state);

        // Uses the base setter because this class's override writes ovalFillPaint, which is
        // created only further down.
        super.setFillColor(fillColor);
        // The same stroke color outlines both the body and the oval.
        strokePaint.setColor(strokeColor);

        float w = Pet.getHairHeight() * 2.3f * scale;
        float h = Pet.getEyeOffset() * 1.1f * scale;
        float y = -Pet.getNeckOffset() * scale;
        bounds = new RectF(-w, y - h, w, y + h);

        ovalFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ovalStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ovalStrokePaint.setStyle(Paint.Style.STROKE);
        ovalStrokePaint.setStrokeWidth(2f * scale);
        ovalStrokePaint.setColor(strokeColor);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(0xFFF4B1B1);

        shadowOffset = 70f * scale;

        // Both sprite files are named from the pattern, as "<pattern> ear.png" and "<pattern>
        // tail.png".
        Bitmap earImage = Assets.loadBitmap("outfits/cat/" + pattern + " ear.png");
        float earY = -155f * scale;

        leftEar = new Sprite(earImage);
        leftEar.setPositionImmediate(40f * scale, earY);
        leftEar.enableFilter();

        // Mirrored copy for the other side
        rightEar = new Sprite(earImage);
        rightEar.setScale(-1f, 1f);
        // The mirrored ear's x is -40 × scale minus the bitmap width, which mirrors the other
        // ear's x of 40 × scale.
        rightEar.setPositionImmediate(-leftEar.x - rightEar.bitmapWidth, earY);
        rightEar.enableFilter();

        Bitmap tailImage = Assets.loadBitmap("outfits/cat/" + pattern + " tail.png");

        tail = new Sprite(tailImage);
        // The tail sits to the right of the body, and getRightHem reaches 125 × scale plus its
        // width.
        tail.setPositionImmediate(125f * scale, -75f * scale);
    }

    @Override
    public float getLeftEdge() {
        // Returns the ears' y (-155 × scale) when it is below the base value.
        return Math.min(super.getLeftEdge(), rightEar.y);
    }

    @Override
    public float getRightHem() {
        return Math.max(super.getRightHem(), tail.x + tail.bitmapWidth);
    }

    @Override
    public void setFillColor(int color) {
        ovalFillPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The ears follow 30% of the horizontal shake and 40% of the vertical, while the tail is
        // drawn without any shake offset.
        canvas.translate(0.3f * avatar.shakeX, 0.4f * avatar.shakeY);
        rightEar.drawWithTransform(canvas);
        leftEar.drawWithTransform(canvas);
        canvas.restore();

        tail.drawWithTransform(canvas);

        buildPath(canvas);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        canvas.save();
        // Scaling before translating shrinks the 70 × scale offset to 42 × scale vertically.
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
