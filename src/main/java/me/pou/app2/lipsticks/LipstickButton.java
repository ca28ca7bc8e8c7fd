/*
 * Shop entry that plays a click and opens the lipstick menu, passing the pet on so later screens
 * can preview on it.
 */
package me.pou.app2.lipsticks;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class LipstickButton extends ShopButton {

    private Pet player;

    public LipstickButton(ListPanel list, Pet pet) {
        super(list, "lipsticks");
        this.player = pet;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        // Passing true asks for the unequip row, which LipstickMenu adds only when a lipstick is
        // selected.
        view.showScene(new LipstickMenu(app, screen, view, list, true, player));
    }
}
