/*
 * List tile for one StickerItem. StickersLoader calls refreshPreview from its own thread to load
 * the icon into the sprite and shrink it to fit the cell, and draw paints that sprite inside a
 * black frame. A tap applies the sticker through the Pet callback when screen.size is at least 1,
 * and opens AdultPotionScreen otherwise.
 */
package me.pou.app2.room.stickers;

import me.pou.app2.k.ui.Item;
import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.audio.Sounds;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.AdultPotionScreen;
import me.pou.app2.shop.stickers.StickerItem;

public class StickerItemView extends Item {
    private StickerItem sticker;
    private Pet callback;

    private Sprite sprite;
    private Paint paint;
    private float drawWidth;
    private float drawHeight;

    public StickerItemView(ListPanel screen, StickerItem sticker, Pet callback) {
        super(screen, 143, 143);
        this.sticker = sticker;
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
        // Example: a screen.size of 0.7 fails this check, so the selection is left unchanged and
        // AdultPotionScreen is shown; 1.0 or more applies the sticker.
        if (screen.size >= 1f) {
            screen.stickers.selectedSticker = sticker;
            callback.setOutfit(sticker);
            view.clearScene();
        } else {
            view.showScene(new AdultPotionScreen(app, screen, view, list));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        sprite.drawWithTransform(canvas);

        canvas.drawRect(unit, 0, drawWidth, drawHeight, paint);
    }

    public void refreshPreview() {
        sprite.setBitmap(sticker.loadIcon(app));
        sprite.setPosition(width / 2, height / 2);
        // Shrink the sticker so that it fits into the cell with a margin
        if (sprite.bitmapWidth + unit * 30 > width) {
            // Width is checked first, and the scale also respects the height. For example, width 143,
            // unit 1 and a sticker 200 wide give 143 / 230 ≈ 0.62.
            float scale = Math.min(width / (sprite.bitmapWidth + unit * 30),
                    height / (sprite.bitmapHeight + unit * 30));
            sprite.setScale(scale, scale);
            sprite.enableFilter();
        } else if (sprite.bitmapHeight + unit * 30 > height) {
            float scale = height / (sprite.bitmapHeight + unit * 30);
            sprite.setScale(scale, scale);
            sprite.enableFilter();
        }
    }
}
