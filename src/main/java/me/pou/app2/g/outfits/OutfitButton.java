/*
 * A list entry that shows an outfit's name and preview image. On tap it plays a click and opens
 * one of two scenes: a list window if the outfit already has cached items, or a menu that builds
 * the items. Its preview is read from a disk cache. If no cached preview exists, the given pet is
 * dressed in the outfit's body color and item, rendered, and the result is saved before it is
 * shown.
 */
package me.pou.app2.g.outfits;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.g.o.bodycolor.BodyColorButton;
import me.pou.app2.layout.Pet;

public class OutfitButton extends CaptionedImage {

    private OutfitChoice outfit;
    private Pet avatar;

    public OutfitButton(ListPanel list, OutfitChoice item, Pet avatar) {
        super(list, null, item.getName());
        outfit = item;
        this.avatar = avatar;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);

        // When items are already cached they go straight to the window; otherwise OutfitMenu
        // builds them from the outfit.
        ArrayList items = outfit.getCachedItems();
        if (items != null) {
            view.showScene(new OutfitListWindow(app, screen, view, list, false, outfit, items, avatar));
        } else {
            view.showScene(new OutfitMenu(app, screen, view, list, outfit, avatar));
        }
    }

    public void loadPreview(Pet pet) {
        // Previews are cached on disk by outfit id
        final String id = "c" + outfit.getId();
        Bitmap img = App.loadCachedBitmap("outfits/previews", id);
        if (img == null) {
            // This changes the passed pet itself, so its color and item stay set to this outfit
            // after the call.
            pet.setBodyColor((BodyColorButton) screen.cribs.getItemByKey(outfit.getBodyColorId()));
            pet.setBodyItem((OutfitItemHolder) screen.sinks.getItemByKey(outfit.getItemId()));
            img = pet.renderFull();
            App.saveBitmap(img, "outfits/previews", id);
        }
        setImage(img);
        // Bottom-aligns the image at 103 units. With unit 2 and height 150 the top is at 56.
        // Images taller than 103 units get a negative top.
        image.y = 103 * unit - image.bitmapHeight;
    }

}
