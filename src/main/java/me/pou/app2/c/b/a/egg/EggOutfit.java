/*
 * Adds a bitmap panel to a ClothingItem: a colored lower-body shape with a zigzag top edge, with
 * two recolorable layers drawn on it. The panel is built once for each combination of color and
 * layer indices, then cached under that key. draw clips the sprite to the body path, so the panel
 * shows only inside the outline. It then strokes the outline over the sprite.
 */
package me.pou.app2.c.b.a.egg;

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

public class EggOutfit extends ClothingItem {

    private Sprite sprite;

    public EggOutfit(App app, Pet pet, PetState avatar,
                     int corovo, int outfitLadoFrente, int outfitLadoTraz ) {
        super( app, pet, avatar );

        String key = corovo + "_" + outfitLadoFrente + "_" + outfitLadoTraz;
        Bitmap bitmap = App.loadCachedBitmap("outfits/eggs", key);
        if ( bitmap == null ) {
            // hr is the scaled head radius. ph is the half width of the panel: leg height plus bob
            // margin plus 100, scaled. zigZag sets the amplitude of the top edge at 0.3 hr.
            float hr = Pet.getHeadRadius() * scale;
            float hy = hr;
            float ph = (Pet.getLegHeight() + Pet.getBobMargin() + 100) * scale;
            float zigZag = 0.3f * hr;

            // The outline starts at (0, hr), runs out to -ph and up to y = 0, then in to -hr. It
            // zigzags across to +hr at depths between 0.3 and 0.7 zigZag, goes out to +ph and down
            // to hr, and close joins it back to the start.
            Path tailPath = new Path();
            tailPath.moveTo(0, hr);
            tailPath.lineTo(-ph, hr);
            tailPath.lineTo(-ph, 0);
            tailPath.lineTo(-hr, 0);
            tailPath.lineTo( -.95f * hr, .5f * zigZag );
            tailPath.lineTo( -.8f * hr, .3f * zigZag );
            tailPath.lineTo( -.6f * hr, .6f * zigZag );
            tailPath.lineTo( -.42f * hr, .42f * zigZag );
            tailPath.lineTo( -.28f * hr, .7f * zigZag );
            tailPath.lineTo( -.15f * hr, .5f * zigZag );
            tailPath.lineTo( .05f * hr, .7f * zigZag );
            tailPath.lineTo( .25f * hr, .4f * zigZag );
            tailPath.lineTo( .45f * hr, .7f * zigZag );
            tailPath.lineTo( .62f * hr, .3f * zigZag );
            tailPath.lineTo( .77f * hr, .6f * zigZag );
            tailPath.lineTo( .8f * hr, .3f * zigZag );
            tailPath.lineTo( .95f * hr, .4f * zigZag );
            tailPath.lineTo(hr, 0);
            tailPath.lineTo(ph, 0);
            tailPath.lineTo(ph, hy);
            tailPath.close();

            Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(ColorUtil.colorArgb( corovo ));

            Paint strokePaint;

            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(3 * scale);
            strokePaint.setStrokeCap(Paint.Cap.SQUARE);
            // The stroke color comes from the fill through Assets.blendColor at 0.5, with
            // 0xff000000 added for the alpha byte.
            strokePaint.setColor(0xff000000 + Assets.blendColor( fillPaint.getColor(), 0.5f ) );

            Bitmap frenteBitmap = loadEggLayer( 1, outfitLadoFrente );
            if ( frenteBitmap != null ) {
                // The bitmap is 2*ph wide, so after the width/2 translate the path's span from -ph
                // to ph fits exactly. Its height hr matches the path's depth.
                float width = 2 * ph, height = hr;
                float tabx = frenteBitmap.getWidth() / 2;
                bitmap = Bitmap.createBitmap( (int) width, (int) height, Bitmap.Config.ARGB_8888 );
                Canvas canvas = new Canvas( bitmap );
                canvas.translate( width/2, 0 );
                canvas.drawPath( tailPath, fillPaint );
                canvas.drawPath( tailPath, strokePaint );
                // Shifting left by half the front layer's width centers that layer on the panel's
                // midline, 5*scale down. The back layer is drawn at the same origin after the
                // front layer, so it lies over it.
                canvas.translate( -tabx, 5 * scale);
                new Sprite( frenteBitmap ).drawWithTransform(canvas);
                new Sprite( loadEggLayer( 2, outfitLadoTraz ) ).drawWithTransform(canvas);
            }

            App.saveBitmap(bitmap, "outfits/eggs", key );
        }

        // x = -halfWidth centers the panel on the origin. pivotY = 0 keeps the top edge fixed when
        // layout scales the sprite.
        sprite = new Sprite( bitmap );
        sprite.x = -sprite.halfWidth;
        sprite.pivotY = 0;
        sprite.enableFilter();
    }

    /**
     * Index 6 returns the raw layer image. Any other index is recolored and cached under
     * l<number>_<idx>, for example "l2_3".
     */
    private Bitmap loadEggLayer( int number, int idx ) {
        Bitmap bitmap;

        if ( idx == 6 ) {
            bitmap = Assets.loadBitmap( "outfits/egg/l" + number + ".png" );
        } else {
            String key = "l" + number + "_" + idx;
            bitmap = App.loadCachedBitmap( "outfits/egg", key );
            if ( bitmap == null ) {
                bitmap = ColorUtil.applyFilterDefault( Assets.loadBitmap( "outfits/egg/l" + number + ".png" ), idx );
                App.saveBitmap( bitmap, "outfits/egg", key );
            }
        }

        return bitmap;
    }

    @Override
    public void layout(float scale) {
        super.layout( scale );
        sprite.setScale(scale, scale);
    }

    @Override
    public void draw(Canvas canvas) {
        // Order matters here: fill first, then the sprite clipped to the body, then the stroke, so
        // the outline is not covered.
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
