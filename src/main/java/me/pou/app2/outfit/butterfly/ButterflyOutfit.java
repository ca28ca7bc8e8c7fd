/*
 * Dresses the pet as a butterfly: mirrored antenna and wing sprites sit behind the body, and on
 * top of the body outline a band in the chosen color and a stroked curve are drawn, both clipped
 * to that outline. The constructor maps color 0 to 18 and builds both paths from the head radius.
 * It then loads a stock wing image or a hue-shifted one. draw layers the antennae, wings, body
 * fill, clipped band and curve, outline and pattern in that order. The edge and hem overrides
 * widen the base bounds so they take in the antennae and wings.
 */
package me.pou.app2.outfit.butterfly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import me.pou.app2.App;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class ButterflyOutfit extends ClothingItem {
    private Sprite rightWing, leftWing;
    private Sprite rightAntenna, leftAntenna;
    private Path bodyPath, antennaPath;
    private Paint bodyFillPaint, bodyStrokePaint;

    public ButterflyOutfit(App app, Pet pet, PetState state, int color) {
        super(app, pet, state);

        color = color == 0 ? 18 : color;
        String name = ColorUtil.colorName(color);

        bodyFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // bodyFillPaint gets the chosen color; fillPaint is not set in this class, so the main
        // body color comes from the base class or from setFillColor.
        bodyFillPaint.setColor(ColorUtil.colorArgb(color));

        bodyStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bodyStrokePaint.setStyle(Paint.Style.STROKE);
        bodyStrokePaint.setColor(0xFF111111);
        bodyStrokePaint.setStrokeWidth(3f * scale);

        float r = Pet.getHeadRadius() * scale;
        // The band reaches sideways by leg height plus bob margin plus 100, all scaled.
        float legHeight = (Pet.getLegHeight() + Pet.getBobMargin() + 100) * scale;
        float d = r * 0.3f;

        // The band runs from y 0 down to y r and spans ±legHeight, with its top edge dipping along
        // a cubic between -r and r. With r 100, d is 30 and the curve's midpoint sits at y 22.5
        // (0.75 × d).
        bodyPath = new Path();
        bodyPath.moveTo(0f, r);
        bodyPath.lineTo(-legHeight, r);
        bodyPath.lineTo(-legHeight, 0f);
        bodyPath.lineTo(-r, 0f);
        bodyPath.cubicTo(-r, d, r, d, r, 0f);
        bodyPath.lineTo(legHeight, 0f);
        bodyPath.lineTo(legHeight, r);
        bodyPath.close();

        // This is the same curve as the band's top edge, kept open so that it can be stroked as a
        // line.
        antennaPath = new Path();
        antennaPath.moveTo(-r, 0f);
        antennaPath.cubicTo(-r, d, r, d, r, 0f);

        Bitmap antennaImage = Assets.loadBitmap("outfits/butterfly/antenna.png");

        leftAntenna = new Sprite(antennaImage);
        leftAntenna.setPositionImmediate(30f * scale, -195f * scale);
        leftAntenna.enableFilter();

        // Mirrored copy for the other side
        rightAntenna = new Sprite(antennaImage);
        rightAntenna.setScale(-1f, 1f);
        // Placing the mirrored antenna at -leftAntenna.x minus its width gives, at scale 1 with
        // width 40, x = -30 - 40 = -70.
        rightAntenna.setPositionImmediate(-leftAntenna.x - rightAntenna.bitmapWidth, leftAntenna.y);
        rightAntenna.enableFilter();

        Bitmap wingImage;

        // Colors 6, 18, 19 and 20 have their own wing files. Any other color hue-shifts the red
        // wing to that color's hue and is cached under the color name rather than its number.
        switch (color) {
            case 6:
            case 18:
            case 19:
            case 20:
                wingImage = Assets.loadBitmap("outfits/butterfly/" + name + " wing.png");
                break;
            default:
                // Recolored wings are cached per color name
                wingImage = App.loadCachedBitmap("outfits/butterfly/wings", name);

                if (wingImage == null) {
                    wingImage = Assets.hueFilter(Assets.loadBitmap("outfits/butterfly/red wing.png"), ColorUtil.colorHue(color), 1f);
                    App.saveBitmap(wingImage, "outfits/butterfly/wings", name);
                }
                break;
        }

        rightWing = new Sprite(wingImage);
        rightWing.setPositionImmediate(105f * scale, -180f * scale);
        rightWing.enableFilter();

        leftWing = new Sprite(wingImage);
        leftWing.setScale(-1f, 1f);
        // leftWing.x is the negative of the right wing's right edge, so getLeftHem and getRightHem
        // give mirror values whenever the wings decide them.
        leftWing.setPositionImmediate(-rightWing.x - leftWing.bitmapWidth, rightWing.y);
        leftWing.enableFilter();
    }

    @Override
    public float getLeftEdge() {
        // Returns the antenna top (-195 × scale) when it is below the base value.
        return Math.min(super.getLeftEdge(), leftAntenna.y);
    }

    @Override
    public float getLeftHem() {
        return Math.min(super.getLeftHem(), leftWing.x);
    }

    @Override
    public float getRightHem() {
        return Math.max(super.getRightHem(), rightWing.x + rightWing.bitmapWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The antennae follow half of the horizontal shake and 40% of the vertical, and the wings
        // below follow 30% of both.
        canvas.translate(0.5f * avatar.shakeX, 0.4f * avatar.shakeY);
        rightAntenna.drawWithTransform(canvas);
        leftAntenna.drawWithTransform(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(0.3f * avatar.shakeX, 0.3f * avatar.shakeY);
        leftWing.drawWithTransform(canvas);
        rightWing.drawWithTransform(canvas);
        canvas.restore();

        buildPath(canvas);
        canvas.drawPath(path, fillPaint);

        canvas.save();
        // The clip keeps the band and curve inside the outfit outline. It is undone before the
        // outline is stroked, so the stroke stays whole and lies on top.
        canvas.clipPath(path);
        canvas.drawPath(bodyPath, bodyFillPaint);
        canvas.drawPath(antennaPath, bodyStrokePaint);
        canvas.restore();

        canvas.drawPath(path, strokePaint);

        if (alpha > 0) {
            canvas.drawPath(path, patternPaint);
        }
    }
}
