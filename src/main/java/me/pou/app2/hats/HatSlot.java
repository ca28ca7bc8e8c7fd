/*
 * A captioned image for a hat type or group, showing the icon of the item from HatItem.imageId and
 * the type's localized name. A tap opens a HatCategoryPage for groups 3000 and 7000 and a
 * HatListMenu for any other type. setImage scales the picture to fit the slot.
 */
package me.pou.app2.hats;

import android.graphics.Bitmap;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class HatSlot extends CaptionedImage {
    private int hatId;
    private Pet shop;

    public HatSlot(ListPanel list, int hatType, Pet shop) {
        // The icon is loaded while the slot is constructed.
        super(list, list.screen.hats.findItem(HatItem.imageId(hatType)).loadIcon(list.app),
                list.app.resolveStringName(HatItem.nameOf(hatType)));
        this.hatId = hatType;
        this.shop = shop;
    }

    @Override
    public void onTap(float tapX, float tapY) {
        this.app.musicPlayer.play(Sounds.CLICK);
        switch (this.hatId) {
        case 3000:
        case 7000:
            this.view.showScene(new HatCategoryPage(this.app, this.screen, this.view, this.list, false, this.hatId, this.shop));
            return;
        default:
            this.view.showScene(new HatListMenu(this.app, this.screen, this.view, this.list, this.hatId, this.shop));
        }
    }

    @Override
    public void setImage(Bitmap bitmap) {
        super.setImage(bitmap);
        // Images more than 30 units wider than they are tall are capped at 120 units wide, and all
        // others at 90 units tall, with the aspect ratio kept. With unit 1, a 200×100 image gets
        // scale 0.6 and a 100×120 image gets 0.75.
        if (this.image.bitmapWidth - (30.0f * this.unit) > this.image.bitmapHeight) {
            if (this.image.bitmapWidth > 120.0f * this.unit) {
                this.image.scaleX = (120.0f * this.unit) / this.image.bitmapWidth;
                this.image.scaleY = (120.0f * this.unit) / this.image.bitmapWidth;
                return;
            }
            this.image.scaleX = 1.0f;
            this.image.scaleY = 1.0f;
            return;
        } else if (this.image.bitmapHeight > 90.0f * this.unit) {
            this.image.scaleX = (90.0f * this.unit) / this.image.bitmapHeight;
            this.image.scaleY = (90.0f * this.unit) / this.image.bitmapHeight;
            return;
        } else {
            this.image.scaleX = 1.0f;
            this.image.scaleY = 1.0f;
            return;
        }
    }

}
