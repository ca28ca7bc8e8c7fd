/*
 * One row in the mustache menu for a single style that opens that style's MustachePage when
 * tapped.
 */
package me.pou.app2.mustaches;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;

public class MustacheTile extends ImageWithText {

    private int index;
    private Pet player;

    public MustacheTile(ListPanel list, int index, Pet pet) {
        // The row shows the style's display name beside its red base image; for example, index 400
        // shows "Pointy".
        super(list, 440, 110, Mustache.styleName(index), Mustache.getImage(index), true);
        this.index = index;
        this.player = pet;
    }

    @Override
    public void onTap(float x, float y) {
       app.musicPlayer.play(Sounds.CLICK);
       // The style base is passed on so the page lists only that style's items.
       view.showScene(new MustachePage(app, screen, view, list, index, this.player));
    }

}
