/*
 * Dresses the pet as a tiger; the color string picks the stripe, ear and tail assets. The body is
 * filled with the stripe bitmap tiled in both directions, and a smaller white copy of the body
 * shape is laid over it, with a face oval on top. draw puts the ears behind the body with part of
 * the avatar's shake and the tail with none. getRightHem widens the right hem to cover the tail.
 */
package me.pou.app2.outfit.tiger;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;

public class Tiger extends ClothingItem {

    private Sprite ear;
    private Sprite earMirror;
    private Sprite tail;
    private float stripeY;
    private Paint stripePaint;

    private RectF faceOval;
    private Paint faceFillPaint;
    private Paint outlinePaint;

    public Tiger(App app, Pet pet, PetState pet2, String color) {
        super(app, pet, pet2);

        Bitmap stripesBitmap = Assets.loadBitmap("outfits/tiger/" + color + " stripes.png");
        // Tiling on both axes lets the stripes cover a body path of any size; the setFillColor
        // override below leaves this shader in place.
        fillPaint.setShader(new BitmapShader(stripesBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

        stripePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stripePaint.setColor(0xffffffff);
        // stripeY is applied after the 0.75 × 0.6 scale in draw, so the white copy is pushed down
        // by 0.6 × 70 = 42 scaled units.
        stripeY = 70 * scale;

        float ew2 = 2.3f * Pet.getHairHeight() * scale;
        float eh2 = 1.1f * Pet.getEyeOffset() * scale;
        float ey2 = -Pet.getNeckOffset() * scale;
        faceOval = new RectF(-ew2, ey2 - eh2, ew2, ey2 + eh2);

        faceFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2.0f * scale);
        outlinePaint.setColor(0xff111111);

        Bitmap earBitmap = Assets.loadBitmap("outfits/tiger/" + color + " ear.png");
        float ey = -145 * scale;

        ear = new Sprite(earBitmap);
        ear.setPositionImmediate(50 * scale, ey);
        ear.enableFilter();

        // mirrored copy placed symmetrically on the other side
        earMirror = new Sprite(earBitmap);
        earMirror.setScale(-1, 1);
        earMirror.setPositionImmediate(-ear.x - earMirror.bitmapWidth, ey);
        earMirror.enableFilter();

        Bitmap tailBitmap = Assets.loadBitmap("outfits/tiger/" + color + " tail.png");

        tail = new Sprite(tailBitmap);
        // The tail has no mirror and no filter enabled; only the right hem is widened for it.
        tail.setPositionImmediate(135 * scale, -65 * scale);
    }

    @Override
    public void setFillColor(int fillColor) {
        faceFillPaint.setColor(fillColor);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Ears take 0.3 of the horizontal shake and 0.4 of the vertical; the tail is drawn after
        // the restore and gets no shake offset.
        canvas.translate(0.3f * avatar.shakeX, 0.4f * avatar.shakeY);

        earMirror.drawWithTransform(canvas);
        ear.drawWithTransform(canvas);

        canvas.restore();

        tail.drawWithTransform(canvas);

        buildPath(canvas);

        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        canvas.save();
        // Scaling before translating maps a body point (x, y) to (0.75x, 0.6(y + stripeY)); with
        // stripeY = 70 and y = -100, the point lands at y = -18.
        canvas.scale(0.75f, 0.6f);
        canvas.translate(0, stripeY);
        canvas.drawPath(path, stripePaint);
        canvas.restore();

        canvas.save();
        // Only the face oval takes the full shake offset.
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
    public float getRightHem() {
        float x = super.getRightHem();
        // The right hem reaches at least to the right side of the tail bitmap.
        return Math.max(x, tail.x + tail.bitmapWidth);
    }
}
