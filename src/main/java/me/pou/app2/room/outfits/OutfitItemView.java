/*
 * List tile for one OutfitItemHolder in the outfits menu. Each onFocus starts an OutfitLoader that
 * fills the sprite with a preview, and onBlur sets the bitmap back to null. A tap either applies
 * the outfit through the Pet callback or opens AdultPotionScreen, depending on how screen.size
 * compares with the outfit item's scale.
 */
package me.pou.app2.room.outfits;

import me.pou.app2.k.ui.Item;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.audio.Sounds;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.AdultPotionScreen;
import me.pou.app2.g.outfits.OutfitItemHolder;

public class OutfitItemView extends Item {
    /**
     * Package-private together with sprite so that OutfitLoader can read the holder and write the
     * bitmap.
     */
    OutfitItemHolder outfit;
    Sprite sprite;

    private Pet callback;
    private Paint paint;
    private float drawWidth;
    private float drawHeight;

    public OutfitItemView(ListPanel screen, OutfitItemHolder outfit, Pet callback) {
        super(screen, 215, 215);
        this.outfit = outfit;
        this.callback = callback;

        sprite = new Sprite(null);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit);
        // -16777216 is 0xFF000000, which is opaque black as an Android ARGB int.
        paint.setColor(-16777216);
        drawWidth = width;
        drawHeight = height - unit;
    }

    @Override
    public void update(double delta) {

    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        // The outfit can only be worn once the pet is old enough for it
        if (screen.size >= outfit.getOutfitItem().scale) {
            screen.sinks.selected = outfit;
            callback.setBodyItem(outfit);
            view.clearScene();
        } else {
            // Example: a screen.size of 0.8 against a scale of 1.0 fails the check above, so the
            // selection stays as it was and this screen is shown instead.
            view.showScene(new AdultPotionScreen(app, screen, view, list));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        sprite.drawWithTransform(canvas);
        canvas.drawRect(unit, 0, drawWidth, drawHeight, paint);
    }

    @Override
    public void onBlur() {
        super.onBlur();
        sprite.setBitmap((Bitmap) null);
    }

    @Override
    public void onFocus() {
        super.onFocus();
        new OutfitLoader(this).start();
    }
}
