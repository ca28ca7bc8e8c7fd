/*
 * A "more" cell at the end of the hat list that plays a click and opens the hat category page over
 * the current view, passing the pet along.
 */
package me.pou.app2.room.item.hat;

import me.pou.app2.audio.Sounds;
import me.pou.app2.hats.HatCategoryPage;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.MoreButton;

public class HatPanelButton extends MoreButton {

    private Pet state;

    public HatPanelButton(ListPanel list, Pet state) {
        super(list, 215, 170);
        this.state = state;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        view.showScene(new HatCategoryPage(app, screen,
                view, list, false,0, state));
    }
}
