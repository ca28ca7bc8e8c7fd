/*
 * Adds a cached bitmap, keyed by color alone, to a ClothingItem. The bitmap holds a colored
 * lower-body panel with a curved top edge, a collar image, a black collar band and a buckle image.
 * draw fills the body path and clips the sprite to it. It then strokes the outline on top and adds
 * the pattern when alpha is positive.
 */
package me.pou.app2.c.b.a.elf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class ElfOutfit extends ClothingItem {
    private Sprite sprite;

    public ElfOutfit(App app, Pet pet, PetState avatar, int cor) {
        super(app, pet, avatar);

        Bitmap bitmap;
        String key = "" + cor;
        bitmap = App.loadCachedBitmap( "outfits/elf", key );
        if ( bitmap == null ) {
            float hr = Pet.getHeadRadius() * scale;
            float hy = hr;
            // This is the panel's half width. It has no extra 100 units, unlike the egg panel.
            float ph = (Pet.getLegHeight() + Pet.getBobMargin()) * scale;

            float zigZag = 0.3f * hr;

            Path tailPath = new Path();
            tailPath.moveTo(0, hy);
            tailPath.lineTo(-ph, hy);
            tailPath.lineTo(-ph, 0);
            tailPath.lineTo(-hr, 0);
            // Both control points sit at zigZag depth, so the curve bottoms out at its midpoint at
            // 0.75 * zigZag below y = 0.
            tailPath.cubicTo(-hr, zigZag, hr, zigZag, hr, 0);
            tailPath.lineTo(ph, 0);
            tailPath.lineTo(ph, hy);
            tailPath.close();

            Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(ColorUtil.colorArgb( cor ));

            // The band is the crescent between two arcs that start at collarTop, -0.25 hr. The
            // outer arc runs between ±1.7 hr with control depth 1.14 hr, and the inner arc between
            // ±1.5 hr with depth 0.87 hr.
            float collarTop = -0.25f * hr;
            float collarNeck = 0.87f * hr;
            float collarDepth = 1.14f * hr;
            float collarBottom = hr + 0.7f * hr;
            Path collarPath = new Path();
            collarPath.moveTo( -collarBottom, collarTop );
            collarPath.cubicTo( -collarBottom, collarDepth, collarBottom, collarDepth, collarBottom, collarTop );
            collarPath.lineTo( hr + 0.5f * hr, collarTop );
            collarPath.cubicTo( hr + 0.5f * hr, collarNeck, -(hr + 0.5f * hr), collarNeck, -(hr + 0.5f * hr), collarTop );
            collarPath.close();

            Paint collarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            collarPaint.setColor(0xff000000);

            Bitmap colarBitmap = Assets.loadBitmap( "outfits/elf/colar.png" );
            float tabx = colarBitmap.getWidth()/2;
            // The height comes from the collar image, so anything in the paths below that height
            // falls outside the bitmap.
            float width = 2 * ph, height = colarBitmap.getHeight();
            bitmap = Bitmap.createBitmap( (int) width,
                    (int) height, Bitmap.Config.ARGB_8888 );
            Canvas canvas = new Canvas( bitmap );
            canvas.translate( width/2, 0 );
            canvas.drawPath( tailPath, fillPaint );
            // The translates alternate. Left by tabx centers the collar image, back by tabx draws
            // the band about the midline, and left again puts the buckle at the collar image's
            // top-left.
            canvas.translate( -tabx, 0 );
            Sprite sprite = new Sprite( colarBitmap );
            sprite.drawWithTransform( canvas );
            canvas.translate( tabx, 0 );
            canvas.drawPath( collarPath, collarPaint );

            canvas.translate( -tabx, 0 );
            new Sprite( Assets.loadBitmap( "outfits/elf/buckle.png" ) ).drawWithTransform( canvas );

            App.saveBitmap( bitmap, "outfits/elf", key );
        }

        // The sprite is centered horizontally. pivotY = 0 keeps its top edge anchored when layout
        // scales it.
        sprite = new Sprite( bitmap );
        sprite.x = -sprite.halfWidth;
        sprite.pivotY = 0;
        sprite.enableFilter();
    }

    @Override
    public void layout(float scale) {
        super.layout( scale );
        sprite.setScale(scale, scale);
    }

    @Override
    public void draw(Canvas canvas) {
        buildPath(canvas);
        canvas.drawPath(path, fillPaint);
        canvas.save();
        canvas.clipPath(path);
        sprite.drawWithTransform(canvas);
        canvas.restore();
        canvas.drawPath(path, strokePaint);
        if ( alpha > 0 ) {
            canvas.drawPath(path, patternPaint);
        }
    }
}
