/*
 * A category button for a wallpaper group. It shows the group's sample image
 * "wallpapers/c<style>.png" with the group's label and opens that group's WallpaperMenu when
 * tapped.
 */
package me.pou.app2.wallpaper;

import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ImageElement;
import me.pou.app2.k.ui.ListPanel;

public class WallpaperButton extends ImageElement {
    private int index;
    private TextLabel label;

    public WallpaperButton(ListPanel list, int style) {
        super(list, 440, 100, Assets.loadBitmap("wallpapers/c" + style + ".png"), false);
        index = style;
        label = new TextLabel(App.getLocalizedStringByName(Wallpaper.getLabel(style)), 50f, 0xffffffff, 8, 0xff000000, list.app.font, 400f * unit);
        // The label is placed 20 units in and 18 units below the button's vertical middle, and it
        // is drawn after the image so it appears on top.
        label.setPosition(20f * unit, height / 2f + 18f * unit);
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.TAP);
        view.showScene(new WallpaperMenu(app, screen, view, list, index));
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        label.draw(c);
    }
}
