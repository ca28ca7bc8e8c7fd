/*
 * A list entry with a remove icon. On tap it plays a click, clears the holder's selected item and
 * shirt requirement, then clears the scene.
 */
package me.pou.app2.neckwear;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class RemoveOutfitButton extends CaptionedImage {

    private NeckwearStateHolder menu;

    public RemoveOutfitButton(ListPanel list, NeckwearStateHolder menu) {
        super(list, Assets.loadBitmap("icons/remove.png"), list.app.getString(R.string.remove));
        this.menu = menu;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);

        // Both the selection and the shirt are cleared before clearScene, so the view closes with
        // no outfit chosen.
        menu.state.selectedItem = null;
        menu.requirement.setShirt((NeckwearItemHolder) null);

        view.clearScene();
    }

}
