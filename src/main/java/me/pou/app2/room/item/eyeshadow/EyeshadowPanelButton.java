/*
 * A "more" cell at the end of the eyeshadow list that opens the eyeshadow list screen over the
 * current view.
 */
package me.pou.app2.room.item.eyeshadow;

import me.pou.app2.audio.Sounds;
import me.pou.app2.eyeshadow.EyeshadowListScreen;
import me.pou.app2.eyeshadow.EyeshadowState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.MoreButton;

public class EyeshadowPanelButton extends MoreButton {

    private Pet state;

    public EyeshadowPanelButton(ListPanel list, Pet state) {
        super(list, 215, 170);
        this.state = state;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        // The screen gets the same selection holder and pet eyes that EyeshadowItem changes, so a
        // pick made there updates the same state.
        view.showScene(new EyeshadowListScreen(app, screen, view, list,
                new EyeshadowState(screen.carpets, state.eyes, true, state), false));
    }
}
