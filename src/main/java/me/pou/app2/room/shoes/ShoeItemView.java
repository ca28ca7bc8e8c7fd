package me.pou.app2.room.shoes;

import me.pou.app2.k.ui.Item;
import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.audio.Sounds;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.g.shoes.ShoeSlot;

/**
 * A 143 by 143 cell for one owned shoe. Tapping wears it with no age check.
 */
public class ShoeItemView extends Item {
    private ShoeSlot shoe;
    private Pet callback;

    private Sprite sprite;
    private Paint paint;

    public ShoeItemView(ListPanel screen, ShoeSlot shoe, Pet callback) {
        super(screen, 143, 143);
        this.shoe = shoe;
        this.callback = callback;

        sprite = new Sprite(null);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit);
    }

    @Override
    public void update(double delta) {

    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        screen.mats.selected = shoe;
        callback.setNecklace(shoe);
        view.clearScene();
    }

    @Override
    public void draw(Canvas canvas) {
        sprite.drawWithTransform(canvas);

        // The outline is inset by one unit on every side.
        canvas.drawRect(unit, unit, width - unit, height - unit, paint);
    }

    public void refreshPreview() {
        sprite.setBitmap(shoe.getVariant().getPreview());
        sprite.setPosition(width / 2, height / 2);
        // Shrink the icon so that it fits into the cell with a margin
        if (sprite.bitmapWidth + unit * 30 > width) {
            // Width is checked first, and the scale also respects the height; height alone is checked
            // only when the width already fits. For example,
            // width 143, unit 1 and an icon 200 wide give 143 / 230 ≈ 0.62.
            float scale = Math.min(width / (sprite.bitmapWidth + unit * 30),
                    height / (sprite.bitmapHeight + unit * 30));
            sprite.setScale(scale, scale);
            // Filtering is turned on only for scaled icons.
            sprite.enableFilter();
        } else if (sprite.bitmapHeight + unit * 30 > height) {
            float scale = height / (sprite.bitmapHeight + unit * 30);
            sprite.setScale(scale, scale);
            sprite.enableFilter();
        }
    }
}
