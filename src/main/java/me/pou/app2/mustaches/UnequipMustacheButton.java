/*
 * Remove row that clears the equipped mustache, takes it off the pet and goes back to the previous
 * screen.
 */
package me.pou.app2.mustaches;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.RemoveButton;
import me.pou.app2.k.ui.ListPanel;

public class UnequipMustacheButton extends RemoveButton {

    private Pet player;

    public UnequipMustacheButton(ListPanel list, Pet pet) {
        super(list, 110);
        player = pet;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        // A null selection makes MustacheSave.getTitle leave out key "a".
        screen.mustaches.selected = null;
        player.setGlasses((Mustache)null);
        view.goBack();
    }
}
