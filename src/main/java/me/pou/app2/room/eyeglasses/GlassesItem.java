/*
 * A list tile that previews one pair of eyeglasses inside a black outline. The preview bitmap is
 * loaded later through refresh, which GlassesUpdateThread calls. Tapping the tile stores the
 * glasses in screen.ventilation.wearable, puts them on the pet's eyes as the bottom accessory and
 * closes the list.
 */
package me.pou.app2.room.eyeglasses;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.layout.Pet;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.eyeglasses.EyeglassesSelection;
import me.pou.app2.audio.Sounds;

public class GlassesItem extends Item
{
    private EyeglassesSelection glasses;
    private Pet owner;
    private Sprite view4;
    private Paint strokePaint;
    private float drawWidth, drawHeight;

    public GlassesItem(ListPanel listScreen, EyeglassesSelection _glasses, Pet pet)
    {
        super(listScreen, 215.0f, 100.0f);

        glasses = _glasses;
        owner = pet;
        // The sprite starts with no bitmap and gets one only when refresh runs.
        view4 = new Sprite(null);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(unit);
        strokePaint.setColor(0xff000000);
        drawWidth = width;
        // The outline's bottom edge is one unit shorter than the tile, which keeps the stroke
        // inside the tile bounds. The left edge is offset by the same unit.
        drawHeight = height-unit;
    }

    /**
     * Runs on the update thread, not the UI thread. It renders the front image and scales it so 30
     * units of vertical margin remain.
     */
    public void refresh()
    {
        view4.setBitmap(glasses.getVariant().renderFront());
        view4.setPosition(width/2.0f, height/2.0f);

        // Worked example: with height 100, bitmapHeight 170 and unit 1, the scale is 100 / 200 =
        // 0.5. This scale can enlarge small images as well as shrink large ones.
        float scale = height / (view4.bitmapHeight + 30.0f * unit);
        view4.setScale(scale, scale);
        view4.enableFilter();
    }

    @Override
    public void update(double dt)
    {

    }

    @Override
    public void onTap(float x, float y)
    {
        app.musicPlayer.play(Sounds.CLICK);
        // The selection is stored in screen.ventilation before the accessory is applied.
        // GlassesPanel reads this field to decide whether to offer the remove tile.
        screen.ventilation.wearable = glasses;
        owner.eyes.setBottomAccessory(glasses);
        view.clearScene();
    }

    @Override
    public void draw(Canvas c)
    {
        view4.drawWithTransform(c);
        c.drawRect(unit, 0.0f, drawWidth, drawHeight, strokePaint);
    }
}
