/*
 * One row in the lipstick menu for a single style; it draws a fixed image for that style and opens
 * that style's LipstickPage when tapped.
 */
package me.pou.app2.lipsticks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;

public class LipstickTile extends Item {

    private Bitmap image;
    private int index;
    private Paint paint;
    private Pet player;

    public LipstickTile(ListPanel list, int index, Pet pet) {
        super(list, 440, 110);
        this.index = index;
        player = pet;
        // The file name holds the style base, so index 200 loads lipsticks/c200.png.
        image = Assets.loadBitmap("lipsticks/c" + index + ".png");
        paint = new Paint();
    }

    @Override
    public void update(double dt) {

    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        view.showScene(new LipstickPage(app, screen, view, list, index, player));
    }

    @Override
    public void draw(Canvas c) {
        // The bitmap is drawn unscaled at the local origin with a default Paint.
        c.drawBitmap(image, 0, 0, paint);
    }
}
