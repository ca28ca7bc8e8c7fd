/*
 * Callback that puts a downloaded picture into a GameInfoPanel's icon, scaled so its height equals
 * the panel height and positioned at 50 units on both axes; a null bitmap leaves the icon null,
 * and the panel then draws without one.
 */
package me.pou.app2.game.newgame;

import android.graphics.Bitmap;

import me.pou.app2.k.callback.BitmapListener;
import me.pou.app2.sprite.Sprite;

class GameIconLoader implements BitmapListener
{
    final GameInfoPanel panel;
    
    GameIconLoader(final GameInfoPanel parent) {
        super();
        this.panel = parent;
    }
    
    @Override
    public void onBitmap(final Bitmap result) {
        if (result != null) {
            this.panel.icon = new Sprite(result);
            this.panel.icon.setPosition(50.0f * this.panel.unit, 50.0f * this.panel.unit);
            final float scale = this.panel.height / this.panel.icon.bitmapHeight;
            this.panel.icon.setScale(scale, scale);
            this.panel.icon.enableFilter();
        }
    }
}
