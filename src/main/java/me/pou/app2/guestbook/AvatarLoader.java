/*
 * Turns a downloaded avatar bitmap into a sprite on its message row, placed 50 units in from the
 * row's corner; a null bitmap leaves the avatar unset, and MessageItem.draw then skips it.
 */
package me.pou.app2.guestbook;

import android.graphics.Bitmap;

import me.pou.app2.k.callback.BitmapListener;
import me.pou.app2.sprite.Sprite;

class AvatarLoader implements BitmapListener {
    final MessageItem item;

    AvatarLoader(MessageItem msgItem) {
        item = msgItem;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            item.avatar = new Sprite(bitmap);
            item.avatar.setPosition(item.unit * 50, item.unit * 50);
            // The scale fits the bitmap height to the row height. For example, a 200-high bitmap
            // in a 100-high row gives 0.5.
            float scale = item.height / item.avatar.bitmapHeight;
            item.avatar.setScale(scale, scale);
            item.avatar.enableFilter();
        }
    }
}
