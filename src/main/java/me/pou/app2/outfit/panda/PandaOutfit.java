/*
 * Draws a panda costume over the pet body: two mirrored ear sprites go behind, the body shape is
 * filled and given a black lower band clipped to it, then an outlined face oval and an optional
 * pattern go on top. The constructor sizes every shape once from Pet measurements times the
 * inherited scale. draw calls the inherited buildPath before it uses the path for fill, clip and
 * stroke. The constructor's color goes to the body fill through the superclass, while later
 * setFillColor calls recolor only the oval.
 */
package me.pou.app2.outfit.panda;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;

public class PandaOutfit extends ClothingItem {
    private Sprite rightEar;
    private Sprite leftEar;
    private Path outline;
    private RectF bounds;
    private Paint innerPaint;
    private Paint ovalStrokePaint;
    private Paint ovalFillPaint;

    public PandaOutfit(App app, Pet pet, PetState session, int color) {
        super(app, pet, session);

        super.setFillColor(color);

        float width = Pet.getHairHeight() * 2.3f * scale;
        float length = Pet.getEyeOffset() * 1.1f * scale;
        float yOffset = -Pet.getNeckOffset() * scale;
        // The oval is centered on x 0 at the neck offset, with its half-width taken from hair
        // height and its half-height from eye offset.
        bounds = new RectF(-width, yOffset - length, width, yOffset + length);

        ovalFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ovalStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ovalStrokePaint.setStyle(Paint.Style.STROKE);
        ovalStrokePaint.setStrokeWidth(2f * scale);
        ovalStrokePaint.setColor(0xFF111111);

        float r = Pet.getHeadRadius() * scale;
        float h = (Pet.getLegHeight() + Pet.getBobMargin() + 100) * scale;

        float yTop = -0.3f * r;
        float ctrl = 0.4f * r;

        // Black lower part of the body, clipped to the body shape when drawn
        outline = new Path();
        outline.moveTo(0, r);
        outline.lineTo(-h, r);
        outline.lineTo(-h, 0);
        outline.lineTo(-r, yTop);
        // With r = 100 the curve ends sit at y -30 and its controls at y 40, so its midpoint
        // reaches y 22.5; the black band covers everything below this curve out to x ±h.
        outline.cubicTo(-r, ctrl, r, ctrl, r, yTop);
        outline.lineTo(h, 0);
        outline.lineTo(h, r);
        outline.close();

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setColor(0xFF000000);

        Bitmap bitmap = Assets.loadBitmap("outfits/panda/ear.png");
        rightEar = new Sprite(bitmap);
        rightEar.setPositionImmediate(45 * scale, -175 * scale);
        rightEar.enableFilter();

        // Mirrored copy of the right ear
        leftEar = new Sprite(bitmap);
        leftEar.setScale(-1, 1);
        // Reflects the right ear's span [x, x + width] about x 0, so the mirrored ear's left edge
        // is -x - width.
        leftEar.setPositionImmediate(-rightEar.x - leftEar.bitmapWidth, rightEar.y);
        leftEar.enableFilter();
    }

    @Override
    public float getLeftEdge() {
        return Math.min(super.getLeftEdge(), leftEar.y);
    }

    @Override
    public void setFillColor(int fillColor) {
        ovalFillPaint.setColor(fillColor);
    }

    @Override
    public void draw(Canvas canvas) {
        // Ears follow the shake at reduced strength
        canvas.save();
        canvas.translate(avatar.shakeX * 0.4f, avatar.shakeY * 0.4f);

        leftEar.drawWithTransform(canvas);
        rightEar.drawWithTransform(canvas);

        canvas.restore();

        buildPath(canvas);
        canvas.drawPath(path, fillPaint);

        canvas.save();
        canvas.clipPath(path);
        canvas.drawPath(outline, innerPaint);
        canvas.restore();

        // The stroke is drawn after the clipped band so the band does not cover the outline.
        canvas.drawPath(path, strokePaint);

        canvas.save();
        canvas.translate(avatar.shakeX, avatar.shakeY);

        canvas.drawOval(bounds, ovalFillPaint);
        canvas.drawOval(bounds, ovalStrokePaint);

        canvas.restore();

        if (alpha > 0) {
            canvas.drawPath(path, patternPaint);
        }
    }
}
