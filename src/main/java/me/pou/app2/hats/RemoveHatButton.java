/*
 * A list entry that takes the hat off: a tap clears the stored selection and the pet's decal, then
 * clears the scene.
 */
package me.pou.app2.hats;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class RemoveHatButton extends CaptionedImage {
    private Pet shop;

    public RemoveHatButton(ListPanel list, Pet shop) {
        super(list, Assets.loadBitmap("icons/remove.png"), list.app.getString(R.string.remove));
        this.shop = shop;
    }

    @Override
    public void onTap(float tapX, float tapY) {
        this.app.musicPlayer.play(Sounds.CLICK);
        // Both are cleared because other panels restore the decal from the stored selection.
        this.screen.hats.selected = null;
        this.shop.setDecal((HatItem) null);
        this.view.clearScene();
    }
}
