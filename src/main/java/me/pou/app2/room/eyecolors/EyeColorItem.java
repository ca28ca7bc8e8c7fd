/*
 * A tappable color swatch for one eye color, shown in a list panel. Tapping it stores the color as
 * the selection in screen.toys, applies it to the pet's irises and closes the list. The swatch
 * draws the color fill through the superclass and the color's name on top.
 */
package me.pou.app2.room.eyecolors;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.layout.Pet;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.eyecolor.EyeColorNode;
import me.pou.app2.audio.Sounds;

public class EyeColorItem extends ColorElement
{
    private TextLabel label;
    private Pet owner;
    private EyeColorNode color;

    public EyeColorItem(ListPanel listScreen, EyeColorNode color, Pet pet)
    {
        // Adding 0xff000000 makes a color stored without an alpha byte fully opaque, so 0x3366cc
        // becomes 0xff3366cc.
        super(listScreen, 215, 170, color.getEyeColor().getColor() + 0xff000000, true);

        this.color = color;
        this.owner = pet;

        label = new TextLabel(color.getEyeColor().getName(), 25.0f, 0xffffffff, 5.0f, 0xff000000, listScreen.app.font);
        label.setAlign(Paint.Align.CENTER);
        // Centered horizontally, with the baseline 10 units below the middle so the text sits near
        // the swatch's vertical center.
        label.setPosition(width/2.0f, height/2.0f + 10.0f*unit);
    }

    @Override
    public void onTap(float x, float y)
    {
        // The selection is stored before it is applied to the eyes, and clearScene runs last, so
        // the list closes only after both are updated.
        app.musicPlayer.play(Sounds.CLICK);
        screen.toys.selected = color;
        owner.eyes.setIrisColor(color);
        view.clearScene();
    }

    @Override
    public void draw(Canvas c)
    {
        super.draw(c);

        label.draw(c);
    }
}
