package me.pou.app2.room.item.hat;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.AdultPotionScreen;
import me.pou.app2.sprite.Sprite;

/**
 * A cell showing a hat icon inside a black outline one unit wide. The sprite has no bitmap until
 * fitToView runs.
 */
public class HatItem extends Item {

    private me.pou.app2.hats.HatItem item;
    private Pet state;
    private Sprite sprite;
    private Paint paint;

    private float contentWidth, contentHeight;

    public HatItem(ListPanel list, me.pou.app2.hats.HatItem item, Pet state) {
        super(list, 215, 170);
        this.item = item;
        this.state = state;
        sprite = new Sprite(null);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit);
        paint.setColor(Color.BLACK);
        contentWidth = width;
        contentHeight = height - unit;
    }

    // Loads the hat icon and scales it down when it would not fit the cell with its margin.
    public void fitToView(){
        sprite.setBitmap(item.loadIcon(app));
        sprite.setPosition(width / 2, height / 2);
        // Width is tested first. An icon that needs scaling for width takes the smaller of the width
        // and height scales, so it fits both ways. Example: with unit 1, a bitmap 200 wide needs 230
        // against a width of 215, so the scale is 215 / 230 ≈ 0.93.
        if (sprite.bitmapWidth + unit * 30 > width) {
            float scale = Math.min(width / (sprite.bitmapWidth + unit * 30), height / (sprite.bitmapHeight + unit * 30));
            sprite.setScale(scale, scale);
            sprite.enableFilter();
        }else if (sprite.bitmapHeight + unit * 30 > height) {
            float scale = height / (sprite.bitmapHeight + unit * 30);
            sprite.setScale(scale, scale);
            sprite.enableFilter();
        }
    }

    @Override
    public void update(double delta) {

    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        // Choosing a hat needs screen.size of at least 1. Smaller pets get AdultPotionScreen
        // instead, and the current hat stays as it is.
        if(screen.size>=1f) {
            screen.hats.selected=item;
            state.setDecal(item);
            view.clearScene();
        }else{
            view.showScene(new AdultPotionScreen(app, screen, view, list));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The icon is drawn first so the outline stays on top of it.
        sprite.drawWithTransform(canvas);
        canvas.drawRect(unit, 0, contentWidth, contentHeight, paint);
    }
}
