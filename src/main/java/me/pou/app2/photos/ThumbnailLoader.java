/*
 * Background thread that gets a thumbnail's image. It reads the snapshots cache by file name; on a
 * miss it renders the image with SnapshotDrawer and saves it to the cache. It then gives the
 * bitmap to the thumbnail.
 */
package me.pou.app2.photos;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.util.Assets;

class ThumbnailLoader extends Thread
{
    final PhotoThumbnail thumbnail;
    
    ThumbnailLoader(final PhotoThumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }
    
    @Override
    public void run() {
        final String fileName = Assets.toFileName(this.thumbnail.photoKey);
        Bitmap renderSnapshot = App.loadCachedBitmap("snapshots", fileName);
        // Only a cache miss decodes the full photo, so later focuses on the same item reuse the
        // saved snapshot.
        if (renderSnapshot == null) {
            // The thumbnail's width and height are truncated to whole pixels for the new bitmap.
            renderSnapshot = Assets.createBitmap((int)this.thumbnail.width, (int)this.thumbnail.height, new SnapshotDrawer(this));
            App.saveBitmap(renderSnapshot, "snapshots", fileName);
        }
        this.thumbnail.setImage(renderSnapshot);
    }
}
