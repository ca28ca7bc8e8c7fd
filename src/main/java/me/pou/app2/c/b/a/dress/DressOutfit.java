/*
 * Adds a dress sprite to the body path of a ClothingItem. The constructor picks the dress bitmap.
 * With no accessory indices it is the recolored base layer. Otherwise it is a composite looked up
 * in the cache under a key of all indices, or built through DressLayerDrawer and saved.
 * loadDressLayer supplies each recolored layer and caches it by prefix and index. layout scales
 * the sprite, and draw places the sprite between the stroked path and the pattern overlay.
 */
package me.pou.app2.c.b.a.dress;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class DressOutfit extends ClothingItem {
    private Sprite sprite;

    public DressOutfit(App app, Pet pet, PetState avatar, boolean startGame, int dressIdx, int lazo, int costas, int frente, int chapeu) {
        super(app, pet, avatar);

        Bitmap bitmap;
        // When all four accessory indices are zero, no composite is needed and no composite entry
        // is cached.
        if (lazo == 0 && costas == 0 && frente == 0 && chapeu == 0 ) {
            bitmap = loadDressLayer( startGame ? "s" : "ns", dressIdx );
        } else {
            // The key holds every input that changes the composite, so each combination gets its
            // own entry. For example, dressIdx 2, lazo 1, startGame true and the rest 0 gives
            // "2_1_1_0_0_0".
            String key = dressIdx + "_" + lazo + "_" + (startGame ? 1 : 0 ) + "_" + costas + "_" + frente + "_" + chapeu;
            bitmap = App.loadCachedBitmap( "outfits/dress", key );
            if ( bitmap == null ) {
                bitmap = loadDressLayer( startGame ? "s" : "ns", dressIdx );
                if ( bitmap != null ) {
                    // The composite matches the base layer's size. The drawer calls back into
                    // loadDressLayer on this instance for each accessory layer.
                    bitmap = Assets.createBitmap( bitmap.getWidth(), bitmap.getHeight(), new DressLayerDrawer( this, bitmap, lazo, costas, startGame, frente, chapeu ) );
                }

                App.saveBitmap( bitmap, "outfits/dress", key );
            }
        }

        sprite = new Sprite( bitmap ).enableFilter();
        // The sprite is shifted left by half its width plus 3*scale. It sits 37*scale up in the
        // start game and 3*scale up otherwise. The pivot at (-x, -y) is the local origin, so the
        // scaling in layout is about that point.
        sprite.setPositionImmediate( -sprite.halfWidth - 3 * scale, -( startGame ? 37 : 3 ) * scale );
        sprite.setPivot( -sprite.x, -sprite.y );
    }

    /**
     * Index 6 loads the base image unfiltered and without the cache. Any other index is recolored
     * through ColorUtil.applyFilterDefault and cached under prefix_idx, for example "ns_3".
     */
    final Bitmap loadDressLayer(String prefix, int idx ) {
        Bitmap bitmap;

        if ( idx == 6 ) {
            bitmap = Assets.loadBitmap("outfits/dress/" + prefix + ".png");
        } else {
            String key = prefix + "_" + idx;
            bitmap = App.loadCachedBitmap("outfits/dress", key);
            if ( bitmap == null ) {
                bitmap = ColorUtil.applyFilterDefault( Assets.loadBitmap("outfits/dress/" + prefix + ".png"), idx );
                App.saveBitmap( bitmap, "outfits/dress", key);
            }
        }

        return bitmap;
    }

    @Override
    public void layout(float scale) {
        super.layout(scale);
        sprite.setScale(scale, scale);
    }

    @Override
    public void draw(Canvas canvas) {
        buildPath(canvas);

        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        sprite.drawWithTransform(canvas);

        if (alpha > 0)
            canvas.drawPath(path, patternPaint);
    }

    @Override
    public float getLeftHem() {
        // The hem widens to the sprite's scaled left edge when the dress reaches farther out than
        // the body.
        return Math.min(super.getLeftHem(), sprite.x * sprite.scaleX);
    }

    @Override
    public float getRightHem() {
        // The right edge is (x + bitmapWidth) * scaleX, so it follows the sprite's current scale.
        return Math.max(super.getRightHem(), (sprite.x + sprite.bitmapWidth) * sprite.scaleX);
    }
}
