/*
 * A "more" cell at the end of the eyeliner list that opens the eyeliner set browser over the
 * current view.
 */
package me.pou.app2.room.item.eyeliner;

import me.pou.app2.audio.Sounds;
import me.pou.app2.eyeliners.EyelinerSetListView;
import me.pou.app2.eyeliners.EyelinerState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.MoreButton;

public class EyelinerPanelButton extends MoreButton {

    private Pet state;

    public EyelinerPanelButton(ListPanel list, Pet state) {
        super(list, 215, 170);
        this.state = state;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        // The browser gets the same selection holder and pet eyes that EyelinerItem changes, so a
        // pick made there updates the same state.
        view.showScene(new EyelinerSetListView(app, screen, view, list, false,
                new EyelinerState(screen.fridges, state.eyes, true, state)));
    }
}
