/*
 * A dialog that shows one photo with close, photo list, status and share controls. The status text
 * is a toggle button: it saves an unsaved photo or deletes a saved one. Share saves the photo
 * first when needed. savePhoto and deletePhoto set busy and disable the button, then run an async
 * call whose notify callback updates the dialog, clears busy and passes the result to a final
 * listener. Subclasses must call setPhoto to supply the bitmap, file name and saved state.
 */
package me.pou.app2.photos;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.callback.StringListener;
import me.pou.app2.k.callback.ToggleListener;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextBox;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;

public class PhotoDialog extends Widget
{
    private Sprite photosButton;
    TextBox statusText;
    private TextBox shareText;
    /**
     * Key of the saved copy; SaveAndNotifyCallback or the viewer sets it, and delete and share use
     * it.
     */
    protected String photoName;
    private Bitmap photo;
    /**
     * Name the photo is uploaded under when it is saved.
     */
    protected String filename;
    /**
     * True when the shown photo exists as a saved file. It decides whether the status button saves
     * or deletes, and whether share must save first.
     */
    protected boolean saved;
    private Sprite closeButton;
    private Sprite preview;
    /**
     * True while a save or delete is running. Both start methods do nothing while it is set, and
     * the notify callbacks clear it.
     */
    protected boolean busy;
    
    private void deletePhoto(final String s, final ToggleListener toggleListener) {
        if (!this.busy) {
            this.busy = true;
            this.statusText.setText(App.getLocalizedString(R.string.deleting));
            this.statusText.disable();
            // The button stays disabled until DeleteAndNotifyCallback re-enables it and clears
            // busy.
            this.app.downloadAsync(s, new DeleteAndNotifyCallback(this, toggleListener));
        }
    }
    
    private void savePhoto(final StringListener stringListener) {
        if (!this.busy) {
            this.busy = true;
            this.statusText.setText(App.getLocalizedString(R.string.saving));
            this.statusText.disable();
            // SaveAndNotifyCallback records the returned name and resets the button before the
            // given listener runs.
            this.app.uploadImage(this.photo, this.filename, new SaveAndNotifyCallback(this, stringListener));
        }
    }
    
    @Override
    public void update(final double n) {
    }
    
    @Override
    public void setBounds(final float n, final float n2, final float n3, final float n4) {
    }
    
    protected void setPhoto(final Bitmap bitmap, final String filename, final boolean saved) {
        this.photo = bitmap;
        this.preview.setBitmap(bitmap);
        // The preview is centred horizontally, one gap above the vertical middle; layout sets the
        // same position so it stays there after a resize.
        this.preview.setPosition(this.centerX, this.top + (this.bottom - this.top) / 2.0f - this.gap);
        this.filename = filename;
        this.saved = saved;
        // The label shows the action that is possible now: Delete for a saved photo, Save for an
        // unsaved one, each with its own colour.
        this.statusText.setText(App.getLocalizedString(saved ? R.string.delete : R.string.save));
        this.statusText.setColor(saved ? -65536 : -16711936);
    }
    
    public PhotoDialog(final App app, final PetState petState, final AppView appView) {
        super(app, petState, appView, null, true);
        this.closeButton = new Sprite(Assets.loadBitmap("dialog/close.png"));
        this.photosButton = new Sprite(Assets.loadBitmap("icons/photos.png"));
        // The preview has no bitmap until setPhoto gives it one, and it is drawn at half scale.
        this.preview = new Sprite(null).enableFilter();
        this.preview.setScale(0.5f, 0.5f);
        this.statusText = new TextBox("", 30, -16711936, app.font);
        this.shareText = new TextBox(App.getLocalizedString(R.string.share), 30, -256, app.font);
    }
    
    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        this.closeButton.drawWithTransform(canvas);
        this.photosButton.drawWithTransform(canvas);
        this.preview.drawWithTransform(canvas);
        this.statusText.draw(canvas);
        this.shareText.draw(canvas);
    }
    
    @Override
    public boolean onTouch(final float n, final float n2) {
        boolean b = true;
        // Controls are tested in a fixed order and the first hit wins. A false result lets
        // subclasses such as the viewer test their own buttons.
        if (this.closeButton.tryTouch(n, n2, false)) {
            this.app.musicPlayer.play(Sounds.CLICK);
            this.view.clearScene();
        }
        else if (this.photosButton.tryTouch(n, n2, false)) {
            this.app.musicPlayer.play(Sounds.CLICK);
            // The photo list opens as a new scene with this dialog as its parent widget.
            this.view.showScene(new PhotoListDialog(this.app, this.screen, this.view, this));
        }
        else if (this.statusText.contains(n, n2)) {
            this.app.musicPlayer.play(Sounds.CLICK);
            if (!this.saved) {
                this.savePhoto(new SaveCallback(this));
            }
            else {
                this.deletePhoto(this.photoName, new DeleteCallback(this));
            }
        }
        else if (this.shareText.contains(n, n2)) {
            this.app.musicPlayer.play(Sounds.CLICK);
            if (!this.saved) {
                // An unsaved photo is saved first, and ShareCallback then shares it under the name
                // the save returns.
                this.savePhoto(new ShareCallback(this));
            }
            else {
                // A saved photo is shared directly by its stored name.
                this.app.sharePicture(this.photoName);
            }
        }
        else {
            b = false;
        }
        return b;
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
        this.closeButton.setPositionImmediate(this.right - this.margin - this.closeButton.bitmapWidth, this.top + 10.0f * this.scale);
        this.photosButton.setPositionImmediate(this.left + this.margin, this.closeButton.y);
        this.preview.setPosition(this.centerX, this.top + (this.bottom - this.top) / 2.0f - this.gap);
        // Status text sits at the bottom left, two gaps above the bottom edge. Share text is
        // right-aligned at the same top.
        this.statusText.setPosition(this.left + this.margin, this.bottom - this.gap * 2.0f - this.statusText.height);
        this.shareText.setPosition(this.right - this.margin - this.shareText.width, this.statusText.getTop());
    }
}
