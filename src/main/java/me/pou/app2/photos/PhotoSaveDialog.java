/*
 * Photo dialog for a freshly taken picture. It shows the bitmap as unsaved under a new file name
 * and adds a centred New photo label near the top. Saving, sharing and closing are inherited from
 * PhotoDialog.
 */
package me.pou.app2.photos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;

public class PhotoSaveDialog extends PhotoDialog
{
    private me.pou.app2.sprite.TextLabel newPhotoLabel;
    
    public PhotoSaveDialog(final App app, final PetState petState, final AppView appView, final Bitmap bitmap) {
        super(app, petState, appView);
        // The file name is a fixed prefix, the current time in milliseconds, and .png, so two
        // photos get different names only if they are taken at different times.
        this.setPhoto(bitmap, "Pou_" + System.currentTimeMillis() + ".png", false);
        (this.newPhotoLabel = new me.pou.app2.sprite.TextLabel(App.getLocalizedString(R.string.new_photo), 30.0f, -1, 8.0f, -16777216, app.font)).setAlign(Paint.Align.CENTER);
    }
    
    @Override
    public void update(final double n) {
    }
    
    @Override
    public void setBounds(final float n, final float n2, final float n3, final float n4) {
    }
    
    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        this.newPhotoLabel.draw(canvas);
    }
    
    @Override
    public void onRelease() {
    }
    
    @Override
    public void onDrag(final float n, final float n2) {
    }
    
    @Override
    public void layout() {
        super.layout();
        // The label is centred horizontally, one gap plus 40 scaled pixels below the dialog's top.
        this.newPhotoLabel.setPosition(this.centerX, this.top + this.gap + 40.0f * this.scale);
    }
}
