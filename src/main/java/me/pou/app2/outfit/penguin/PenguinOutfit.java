/*
 * Draws a penguin costume. Two wing sprites cut from one tinted bitmap sit behind the body, the
 * body path is filled and stroked, and a shrunken copy of it forms a white belly. An outlined oval
 * and an optional pattern go on top. The face sprite is drawn separately through drawOverlay. The
 * constructor derives the fill and a darker stroke from the color code, and the hem methods widen
 * the reported body span to take in both wings.
 */
package me.pou.app2.outfit.penguin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;
import me.pou.app2.sprite.Sprite;

public class PenguinOutfit extends ClothingItem {
    private Sprite leftWing;
    private Sprite rightWing;
    private Paint whitePaint;
    private float faceOffset;
    private Sprite face;

    private RectF bounds;
    private Paint ovalStrokePaint;
    private Paint ovalFillPaint;

    public PenguinOutfit(App app, Pet pet, PetState session, int color) {
        super(app, pet, session);

        // Color code 0 is treated as 1 from here on, for the paints, the wing tint and its cache
        // key alike.
        if (color == 0) color = 1;

        int colorArgb = ColorUtil.colorArgb(color);
        super.setFillColor(colorArgb);
        super.setStrokeColor(Assets.darken(colorArgb, 0.5f));

        float width = Pet.getHairHeight() * 2.3f * scale;
        float height = Pet.getEyeOffset() * 1.1f * scale;
        float y = -Pet.getNeckOffset() * scale;
        bounds = new RectF(-width, y - height, width, y + height);

        ovalFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ovalStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ovalStrokePaint.setStyle(Paint.Style.STROKE);
        ovalStrokePaint.setStrokeWidth(2f * scale);
        ovalStrokePaint.setColor(0xFF111111);

        Bitmap bitmap;

        // Color 6 uses the wing image as is; other colors are tinted and cached
        if (color == 6) {
            bitmap = Assets.loadBitmap("outfits/penguin/wing.png");
        } else {
            // The cache key is the color code's decimal text, so each code is tinted once and
            // later loads reuse the saved bitmap.
            String hex = "" + color;
            bitmap = App.loadCachedBitmap("outfits/penguin/wing", hex);
            if (bitmap == null) {
                bitmap = Assets.loadBitmap("outfits/penguin/wing.png");
                bitmap = ColorUtil.applyFilter(bitmap, color, true);
                App.saveBitmap(bitmap, "outfits/penguin/wing", hex);
            }
        }

        leftWing = new Sprite(bitmap);
        leftWing.setPositionImmediate(102 * scale, -65 * scale);
        leftWing.enableFilter();

        rightWing = new Sprite(bitmap);
        rightWing.setScale(-1, 1);
        // The mirrored copy lands on the negative-x side, and its span is the reflection of
        // leftWing's [x, x + width] about x 0.
        rightWing.setPositionImmediate(-leftWing.x - rightWing.bitmapWidth, leftWing.y);
        rightWing.enableFilter();

        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.WHITE);

        faceOffset = 70 * scale;

        face = new Sprite(Assets.loadBitmap("outfits/penguin/face.png"));
        face.setPosition(0, -116 * scale);
    }

    /**
     * Later calls recolor only the face oval; the body fill was set through super in the
     * constructor.
     */
    @Override
    public void setFillColor(int fillColor) {
        ovalFillPaint.setColor(fillColor);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(avatar.shakeX * 0.3f, avatar.shakeY * 0.3f);

        rightWing.drawWithTransform(canvas);
        leftWing.drawWithTransform(canvas);

        canvas.restore();

        buildPath(canvas);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        // White belly: a shrunken, shifted copy of the body shape
        canvas.save();
        canvas.scale(0.75f, 0.6f);
        // The translate runs after the scale, so on screen it moves the belly down by 70 × 0.6 =
        // 42 units of scale.
        canvas.translate(0, faceOffset);
        canvas.drawPath(path, whitePaint);
        canvas.restore();

        canvas.save();
        canvas.translate(avatar.shakeX, avatar.shakeY);

        canvas.drawOval(bounds, ovalFillPaint);
        canvas.drawOval(bounds, ovalStrokePaint);

        canvas.restore();

        if (alpha > 0) {
            canvas.drawPath(path, patternPaint);
        }
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        face.drawWithTransform(canvas);
    }

    @Override
    public float getLeftHem() {
        // rightWing sits on the negative-x side, so its x is the leftmost wing edge.
        return Math.min(super.getLeftHem(), rightWing.x);
    }

    @Override
    public float getRightHem() {
        return Math.max(super.getRightHem(), leftWing.x + leftWing.bitmapWidth);
    }
}
