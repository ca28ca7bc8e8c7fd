/*
 * Callback that installs a downloaded opponent picture in a sprite that GridGameView created
 * invisible: it sets the bitmap, raises alpha to full, fits the sprite to the cell size and
 * centres it at half that size.
 */
package me.pou.app2.game.cups;

import android.graphics.Bitmap;

import me.pou.app2.k.callback.BitmapListener;
import me.pou.app2.sprite.Sprite;

class GridBitmapLoader implements BitmapListener
{
    final GridGameView grid;
    private final Sprite sprite;
    private final float size;
    private final float half;
    
    GridBitmapLoader(final GridGameView grid, final Sprite sprite, final float size, final float half) {
        super();
        this.grid = grid;
        this.sprite = sprite;
        this.size = size;
        this.half = half;
    }
    
    @Override
    public void onBitmap(final Bitmap result) {
        this.sprite.setBitmap(result);
        this.sprite.setAlpha(255);
        this.sprite.fitToSize(this.size, this.size);
        this.sprite.setPosition(this.half, this.half);
    }
}
