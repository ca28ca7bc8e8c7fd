/*
 * Photo dialog for browsing saved photos in the shared name list, with previous and next arrows.
 * showPhoto loads a name, marks it saved and recomputes its index and which arrows are shown. If
 * the current photo was deleted, it is removed from the list before moving, and the target index
 * is adjusted for the shift.
 */
package me.pou.app2.photos;

import android.graphics.Canvas;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.pet3.PetState;

public class PhotoViewerDialog extends PhotoDialog
{
    private int index;
    private boolean hasPrevious;
    private boolean hasNext;
    /**
     * The name list shared with the list dialog that opened this viewer; entries are removed from
     * it in place.
     */
    private ArrayList photoNames;
    private Sprite previousButton;
    private Sprite nextButton;
    
    /**
     * Loads the named file as a saved photo and finds its position. For example, with three names
     * and index 2, hasPrevious is true and hasNext is false.
     */
    private void showPhoto(final String photoName) {
        this.setPhoto(this.app.decodeBitmapFile(photoName), Assets.toFileName(photoName), true);
        this.photoName = photoName;
        this.index = this.photoNames.indexOf(photoName);
        this.hasPrevious = (this.index > 0);
        this.hasNext = (this.index < this.photoNames.size() - 1);
    }
    
    @Override
    public void update(final double n) {
    }
    
    @Override
    public void setBounds(final float n, final float n2, final float n3, final float n4) {
    }
    
    public PhotoViewerDialog(final App app, final PetState petState, final AppView appView, final ArrayList photoNames, final String s) {
        super(app, petState, appView);
        this.photoNames = photoNames;
        this.previousButton = new Sprite(Assets.loadBitmap("icons/prev_naked.png"));
        this.nextButton = new Sprite(Assets.loadBitmap("icons/next_naked.png"));
        this.showPhoto(s);
    }
    
    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        if (this.hasPrevious) {
            this.previousButton.drawWithTransform(canvas);
        }
        if (this.hasNext) {
            this.nextButton.drawWithTransform(canvas);
        }
    }
    
    @Override
    public boolean onTouch(final float n, final float n2) {
        boolean b = false;
        // The base controls get the touch first, and the arrows are ignored while a save or delete
        // is running.
        if (!super.onTouch(n, n2) && !this.busy) {
            if (this.hasPrevious && this.previousButton.tryTouch(n, n2, false)) {
                this.app.musicPlayer.play(Sounds.CLICK);
                // A photo deleted while viewing is dropped from the list before moving on
                if (!this.saved) {
                    this.photoNames.remove(this.index);
                }
                // Removing entry i leaves the previous photo at i - 1, so the same index works
                // whether or not a removal happened.
                this.showPhoto((String)this.photoNames.get(this.index - 1));
                b = true;
            }
            else if (this.hasNext && this.nextButton.tryTouch(n, n2, false)) {
                this.app.musicPlayer.play(Sounds.CLICK);
                if (!this.saved) {
                    this.photoNames.remove(this.index);
                }
                int n3;
                // Removing the current entry moves the next one down to index. For example, in [a,
                // b, c] with b deleted, the list becomes [a, c] and index 1 now holds c.
                if (!this.saved) {
                    n3 = this.index;
                }
                else {
                    n3 = this.index + 1;
                }
                this.showPhoto((String)this.photoNames.get(n3));
                b = true;
            }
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
        // The arrows sit on the left and right margins, with their bottom edge at the vertical
        // centre.
        this.previousButton.setPositionImmediate(this.left + this.margin, this.centerY - this.previousButton.bitmapHeight);
        this.nextButton.setPositionImmediate(this.right - this.margin - this.nextButton.bitmapWidth, this.previousButton.y);
    }
}
