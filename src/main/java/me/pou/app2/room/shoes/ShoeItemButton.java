/*
 * Tile that ShoesMenu appends last when its view is a RoomView; a tap plays the click sound and
 * opens a ShoeChoiceWindow, giving it a ShoeContext that pairs screen.mats with the Pet callback.
 */
package me.pou.app2.room.shoes;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.MoreButton;
import me.pou.app2.g.shoes.ShoeChoiceWindow;
import me.pou.app2.g.shoes.ShoeContext;

public class ShoeItemButton extends MoreButton {
    private Pet callback;

    public ShoeItemButton(ListPanel screen, Pet callback) {
        super(screen, 143, 143);
        this.callback = callback;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        view.showScene(new ShoeChoiceWindow(app, screen, view, list, false, null, null, new ShoeContext(screen.mats, callback)));
    }
}
