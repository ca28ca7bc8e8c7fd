/*
 * Dresses the pet as a bee, with a body in one of two colors crossed by two curved bands of the
 * other color, plus antenna and wing sprites and a face oval. The constructor sets the body color
 * through the parent class and builds both bands as one path. It places each sprite and its
 * flipped twin symmetrically about x = 0. draw layers antennas, wings, body, bands clipped to the
 * body, outline, face oval and pattern. Each of these layers takes its own share of the avatar's
 * shake.
 */
package me.pou.app2.outfit.bee;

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

public class Bee extends ClothingItem {

    private Sprite wing;
    private Sprite wingMirror;
    private Sprite antenna;
    private Sprite antennaMirror;

    private Paint stripePaint;
    private Path stripePath;

    private RectF faceOval;
    private Paint faceFillPaint;
    private Paint outlinePaint;

    public Bee(App app, Pet pet, PetState pet2, boolean black) {
        super(app, pet, pet2);

        // With black true the body is 0xffffff00 and the stripes 0xff000000; false swaps the two.
        super.setFillColor(black ? 0xffffff00 : 0xff000000);

        float ew2 = 2.3f * Pet.getHairHeight() * scale;
        float eh2 = 1.1f * Pet.getEyeOffset() * scale;
        float ey2 = -Pet.getNeckOffset() * scale;
        faceOval = new RectF(-ew2, ey2 - eh2, ew2, ey2 + eh2);

        faceFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2.0f * scale);
        outlinePaint.setColor(0xff111111);

        // Each band edge is a cubic that starts and ends at y = cy = -0.3hr; for control height c,
        // its point at x = 0 lies at y = (cy + 3c) / 4.
        float hr = Pet.getHeadRadius() * scale;
        float cy = -0.3f * hr;
        float cxx = 0.4f * hr;
        float cx = 0.67f * hr;
        float cxxx = 0.94f * hr;
        float cxxxx = 1.21f * hr;
        float sx = hr + 0.2f * hr;
        float ssx = hr + 0.4f * hr;
        float sssx = hr + 0.6f * hr;

        // two curved bands across the body
        stripePath = new Path();
        // The outer band runs from ±1.6hr to ±1.4hr at its ends and spans y = 0.63hr to 0.8325hr
        // at x = 0, e.g. 63 to 83.25 when hr is 100.
        stripePath.moveTo(-sssx, cy);
        stripePath.cubicTo(-sssx, cxxxx, sssx, cxxxx, sssx, cy);
        stripePath.lineTo(ssx, cy);
        stripePath.cubicTo(ssx, cxxx, -ssx, cxxx, -ssx, cy);
        stripePath.close();
        // The inner band runs from ±1.2hr to ±hr at its ends and spans y = 0.225hr to 0.4275hr at
        // x = 0, leaving about 0.2hr between the bands at the center.
        stripePath.moveTo(-sx, cy);
        stripePath.cubicTo(-sx, cx, sx, cx, sx, cy);
        stripePath.lineTo(hr, cy);
        stripePath.cubicTo(hr, cxx, -hr, cxx, -hr, cy);
        stripePath.close();

        stripePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stripePaint.setColor(black ? 0xff000000 : 0xffffff00);

        // Antennas and wings come from fixed assets, so they are the same for either color choice.
        Bitmap antennaBitmap = Assets.loadBitmap("outfits/bee/antenna.png");

        antenna = new Sprite(antennaBitmap);
        antenna.setPositionImmediate(15 * scale, -200 * scale);
        antenna.enableFilter();

        antennaMirror = new Sprite(antennaBitmap);
        antennaMirror.setScale(-1, 1);
        // The mirror's x is the reflection of the antenna's span about x = 0.
        antennaMirror.setPositionImmediate(-antenna.x - antennaMirror.bitmapWidth, antenna.y);
        antennaMirror.enableFilter();

        Bitmap wingBitmap = Assets.loadBitmap("outfits/bee/wing.png");

        wing = new Sprite(wingBitmap);
        wing.setPositionImmediate(70 * scale, -150 * scale);
        wing.enableFilter();

        wingMirror = new Sprite(wingBitmap);
        wingMirror.setScale(-1, 1);
        wingMirror.setPositionImmediate(-wing.x - wingMirror.bitmapWidth, wing.y);
        wingMirror.enableFilter();
    }

    @Override
    public float getLeftEdge() {
        float x = super.getLeftEdge();
        return Math.min(x, antennaMirror.y);
    }

    /**
     * Only the face oval follows later fill color changes; the body keeps the color set in the
     * constructor.
     */
    @Override
    public void setFillColor(int fillColor) {
        faceFillPaint.setColor(fillColor);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Antennas follow 0.4 of the shake and wings 0.3; both are drawn before the body, so it
        // covers them.
        canvas.translate(0.4f * avatar.shakeX, 0.4f * avatar.shakeY);

        antennaMirror.drawWithTransform(canvas);
        antenna.drawWithTransform(canvas);

        canvas.restore();

        canvas.save();
        canvas.translate(0.3f * avatar.shakeX, 0.3f * avatar.shakeY);

        wingMirror.drawWithTransform(canvas);
        wing.drawWithTransform(canvas);

        canvas.restore();

        buildPath(canvas);

        canvas.drawPath(path, fillPaint);

        canvas.save();

        // The clip trims the bands, which reach out to 1.6hr on each side, to the body's shape
        // before the outline is stroked over them.
        canvas.clipPath(path);
        canvas.drawPath(stripePath, stripePaint);

        canvas.restore();

        canvas.drawPath(path, strokePaint);

        canvas.save();
        // The face oval takes the full shake offset.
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
    public float getLeftHem() {
        float x = super.getLeftHem();
        // Both hems widen to the outer sides of the mirrored and plain wings.
        return Math.min(x, wingMirror.x);
    }

    @Override
    public float getRightHem() {
        float x = super.getRightHem();
        return Math.max(x, wing.x + wing.bitmapWidth);
    }
}
