/*
 * Shows one eyeshadow shade as a cell filled with the shade's color and labeled with its name. A
 * tap plays a click, records the shade as the current selection, applies it to the pet's eyes and
 * closes the list.
 */
package me.pou.app2.room.item.eyeshadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.app2.audio.Sounds;
import me.pou.app2.eyeshadow.EyeshadowShadeNode;
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.sprite.TextLabel;

public class EyeshadowItem extends ColorElement {

    private EyeshadowShadeNode shade;
    private TextLabel label;
    private Pet state;

    public EyeshadowItem(ListPanel list, EyeshadowShadeNode shade, Pet state) {
        super(list, 215, 170, shade.getShade().getShadeColor(), true);
        this.shade = shade;
        this.state = state;
        label = new TextLabel(shade.getShade().getShadeName(), 25, Color.WHITE, 5, Color.BLACK, list.app.font);
        label.setAlign(Paint.Align.CENTER);
        // The label is centered across the cell and sits 10 units below its middle.
        label.setPosition(width / 2, height / 2 + 10 * unit);
    }

    @Override
    public void update(double delta) {

    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        // EyeshadowMenu checks this selection to decide whether to offer a remove cell the next
        // time it builds its items.
        screen.carpets.selectedShade = shade;
        state.eyes.setEyeshadow(shade);
        view.clearScene();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        label.draw(canvas);
    }
}
