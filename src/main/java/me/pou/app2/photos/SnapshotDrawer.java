/*
 * Drawing routine used to render a thumbnail snapshot. It decodes the full photo named by the
 * thumbnail's key, scales it to half size and centres it on the thumbnail's width and height.
 */
package me.pou.app2.photos;

import android.graphics.Canvas;

import me.pou.app2.k.callback.DrawListener;
import me.pou.app2.sprite.Sprite;

class SnapshotDrawer implements DrawListener
{
    final ThumbnailLoader loader;
    
    SnapshotDrawer(final ThumbnailLoader loader) {
        this.loader = loader;
    }
    
    @Override
    public void draw(final Canvas canvas) {
        final Sprite sprite = new Sprite(this.loader.thumbnail.app.decodeBitmapFile(this.loader.thumbnail.photoKey)).enableFilter();
        sprite.setScale(0.5f, 0.5f);
        // For a thumbnail 215 wide and 215 high, the photo's centre is placed at 107.5, 107.5.
        sprite.setPosition(this.loader.thumbnail.width / 2.0f, this.loader.thumbnail.height / 2.0f);
        sprite.drawWithTransform(canvas);
    }
}
