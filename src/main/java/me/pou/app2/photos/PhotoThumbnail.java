/*
 * A 215 by 215 list item for one saved photo. A background thread loads its image when the item
 * gains focus, and the image is dropped when the item loses focus. A tap opens a viewer on this
 * photo within the shared name list.
 */
package me.pou.app2.photos;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ImageElement;
import me.pou.app2.k.ui.ListPanel;

public class PhotoThumbnail extends ImageElement
{
    /**
     * Name of the saved photo; the loader uses it to find the cached snapshot and the viewer uses
     * it to open the photo.
     */
    String photoKey;
    private ArrayList photoNames;
    
    public PhotoThumbnail(final ListPanel list, final ArrayList photoNames, final String photoKey) {
        super(list, 215, 215, null, true);
        this.photoNames = photoNames;
        this.photoKey = photoKey;
    }
    
    @Override
    public void onTap(final float n, final float n2) {
        this.app.musicPlayer.play(Sounds.CLICK);
        this.view.showScene(new PhotoViewerDialog(this.app, this.screen, this.view, this.photoNames, this.photoKey));
    }
    
    @Override
    public void onBlur() {
        super.onBlur();
        // Dropping the bitmap on blur means only focused items hold images.
        this.setImage((Bitmap)null);
    }
    
    @Override
    public void onFocus() {
        super.onFocus();
        // Each focus starts a new loader thread, which sets the image from that thread when it
        // finishes.
        new ThumbnailLoader(this).start();
    }
}
