/*
 * Shop entry that plays a click and opens the mustache menu, passing the pet on so later screens
 * can preview on it.
 */
package me.pou.app2.mustaches;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class MustacheButton extends ShopButton {

    private Pet player;

    public MustacheButton(ListPanel list, Pet pet) {
        super(list, "mustaches");
        this.player = pet;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        // Passing true asks for the unequip row, which MustacheMenu adds only when a mustache is
        // selected.
        view.showScene(new MustacheMenu(app, screen, view, list, true, player));
    }
}
