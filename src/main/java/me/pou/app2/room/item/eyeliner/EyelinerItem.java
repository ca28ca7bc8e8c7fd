/*
 * Shows one owned eyeliner as a cell filled with its color and labeled with its set's style name.
 * A tap plays a click, records the eyeliner as the current selection, puts it on the pet's eyes
 * and closes the list.
 */
package me.pou.app2.room.item.eyeliner;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.app2.audio.Sounds;
import me.pou.app2.eyeliners.EyelinerItemHolder;
import me.pou.app2.eyeliners.EyelinerSet;
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.sprite.TextLabel;

public class EyelinerItem extends ColorElement {

    private EyelinerItemHolder item;
    private TextLabel label;
    private Pet state;

    public EyelinerItem(ListPanel list, EyelinerItemHolder item, Pet state) {
        super(list, 215, 170, item.getItem().getColor(), true);
        this.item = item;
        this.state = state;
        // The item's group must be an EyelinerSet, or this cast throws.
        label = new TextLabel(((EyelinerSet) item.getItem().group).getStyleName(), 25, Color.WHITE, 5, Color.BLACK, list.app.font);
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
        // EyelinerMenu checks this selection to decide whether to offer a remove cell the next
        // time it builds its items.
        screen.fridges.selected = item;
        state.eyes.setOutline(item);
        view.clearScene();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        label.draw(canvas);
    }
}
