/*
 * A list tile that previews one eyelash item inside a black outline. Its image is loaded through
 * refresh, which EyelashesUpdateThread calls. Tapping it stores the eyelash in
 * screen.decor.selected, sets it as the pet's top accessory and closes the list.
 */
package me.pou.app2.room.eyelashes;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.layout.Pet;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.eyelashes.EyelashItemHolder;
import me.pou.app2.audio.Sounds;

public class EyelashItem extends Item
{
    private EyelashItemHolder eyelash;
    private Pet owner;
    private Sprite view5;
    private Paint strokePaint;
    private float drawWidth, drawHeight;

    public EyelashItem(ListPanel listScreen, EyelashItemHolder _eyelash, Pet pet)
    {
        super(listScreen, 215.0f, 100.0f);

        eyelash = _eyelash;
        owner = pet;
        // The sprite holds no bitmap until refresh assigns one.
        view5 = new Sprite(null);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(unit);
        strokePaint.setColor(0xff000000);
        drawWidth = width;
        // One unit is subtracted from the height so the stroked outline's bottom edge stays within
        // the tile.
        drawHeight = height-unit;
    }

    /**
     * Runs on the update thread. The image is centered and scaled to fit the tile width.
     */
    public void refresh()
    {
        view5.setBitmap(eyelash.getItem().getImage());
        view5.setPosition(width/2.0f, height/2.0f);

        // The image is only ever shrunk, never enlarged. For example, width 200 and bitmapWidth
        // 400 give a scale of 0.5 with filtering on, while a 150-wide bitmap (scale about 1.33)
        // keeps its natural size with no filter.
        float scale = width / view5.bitmapWidth;
        if (scale < 1.0f)
        {
            view5.setScale(scale, scale);
            view5.enableFilter();
        }
    }

    @Override
    public void update(double dt)
    {

    }

    @Override
    public void onTap(float x, float y)
    {
        app.musicPlayer.play(Sounds.CLICK);
        // The selection is stored before the accessory is applied. EyelashesPanel checks this
        // field to decide whether to show the remove tile.
        screen.decor.selected = eyelash;
        owner.eyes.setTopAccessory(eyelash);
        view.clearScene();
    }

    @Override
    public void draw(Canvas c)
    {
        view5.drawWithTransform(c);
        c.drawRect(unit, 0.0f, drawWidth, drawHeight, strokePaint);
    }
}
