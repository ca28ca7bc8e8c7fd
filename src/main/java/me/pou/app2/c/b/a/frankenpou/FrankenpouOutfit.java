/*
 * Draws ears, three patch images and an oval face patch around the body path every frame, with no
 * cached composite. The constructor fixes the body fill color. The overridden setFillColor
 * recolors only the face oval. The ears follow avatar.shakeX and shakeY at reduced strength, the
 * face oval follows them fully, and the body and patches stay still.
 */
package me.pou.app2.c.b.a.frankenpou;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.util.Assets;

public class FrankenpouOutfit extends ClothingItem {
    private RectF bounds;
    private Sprite leftEar;
    private Sprite rightEar;
    private Paint faceFillPaint;
    private Paint faceStrokePaint;
    private Sprite tab1;
    private Sprite tab3;
    private Sprite tab2;

    public FrankenpouOutfit(App app, Pet pet, PetState avatar) {
        super(app, pet, avatar);

        // This calls the superclass directly because the override below writes faceFillPaint,
        // which is still null at this point.
        super.setFillColor( 0xff89b67b );

        app.getAssets();
        // The oval's half width is 2.3 hair heights and its half height is 1.1 eye offsets. It is
        // centered at -neckOffset, all scaled.
        float uukrad = 2.3f * Pet.getHairHeight() * scale;
        float y = 1.1f * Pet.getEyeOffset() * scale;
        float yc = -Pet.getNeckOffset() * scale;
        bounds = new RectF(-uukrad, yc-y, uukrad, yc+y);

        // The face fill has no explicit color until setFillColor is called.
        faceFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        faceStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        faceStrokePaint.setStyle(Paint.Style.STROKE);
        faceStrokePaint.setStrokeWidth(2 * scale);
        faceStrokePaint.setColor( 0xff111111 );

        Bitmap earBitmap = Assets.loadBitmap("outfits/frankenpou/ear.png");
        rightEar = new Sprite(earBitmap);
        rightEar.setPositionImmediate(70 * scale, -120 * scale);
        rightEar.enableFilter();

        // mirrored copy of the right ear
        leftEar = new Sprite(earBitmap);
        leftEar.setScale(-1, 1);
        // The left ear is placed at -x minus the bitmap width, at the same y. With the right ear
        // at 70*scale, the left ear sits at -70*scale minus the ear width.
        leftEar.setPositionImmediate(-rightEar.x - leftEar.bitmapWidth, rightEar.y);
        leftEar.enableFilter();

        // The patches sit at fixed scaled offsets and are drawn outside any shake translate.
        tab1 = new Sprite( Assets.loadBitmap( "outfits/frankenpou/otab1.png") );
        tab1.setPositionImmediate( 60 * scale, 60 * scale );

        tab3 = new Sprite( Assets.loadBitmap( "outfits/frankenpou/otab3.png") );
        tab3.setPositionImmediate( -110 * scale, 20 * scale );

        tab2 = new Sprite( Assets.loadBitmap( "outfits/frankenpou/otab2.png") );
        tab2.setPositionImmediate( -30 * scale, -135 * scale );
    }

    @Override
    public void setFillColor(int corcolar) {
        faceFillPaint.setColor( corcolar );
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The ears shake at 40% of shakeX and 30% of shakeY, less than the face oval.
        canvas.translate( 0.4f * avatar.shakeX, 0.3f * avatar.shakeY );
        leftEar.drawWithTransform(canvas);
        rightEar.drawWithTransform(canvas);
        canvas.restore();

        // The body is drawn after the ears, so it covers the ear bases.
        buildPath(canvas);

        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        tab1.drawWithTransform( canvas );
        tab3.drawWithTransform( canvas );
        tab2.drawWithTransform( canvas );

        canvas.save();
        // The face oval takes the full shake and is drawn over the patches, before the pattern
        // overlay.
        canvas.translate( avatar.shakeX, avatar.shakeY );
        canvas.drawOval(bounds, faceFillPaint);
        canvas.drawOval(bounds, faceStrokePaint);
        canvas.restore();

        if ( alpha > 0 )
            canvas.drawPath(path, patternPaint);
    }
}
