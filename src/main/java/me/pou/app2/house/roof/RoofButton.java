/*
 * A list entry that shows one roof tile style's preview image with its localized style name
 * overlaid. Tapping it opens the catalog for that style and the shape passed in as level.
 */
package me.pou.app2.house.roof;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.app2.App;
import me.pou.app2.audio.Sounds;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ImageElement;
import me.pou.app2.k.ui.ListPanel;

public class RoofButton extends ImageElement {
    private int roofStyle;
    private int level;
    private TextLabel label;

    public RoofButton(ListPanel list, int style, int level) {
        // Style is a multiple of 100 (0 to 300 from RoofMenu), so style 200 loads c200.png.
        super(list, 440, 100, Assets.loadBitmap("house/roofs/c" + style + ".png"), false);

        this.roofStyle = style;
        this.level = level;

        label = new TextLabel(App.getLocalizedStringByName(RoofItem.styleName(style)), 50, Color.WHITE, 8, Color.BLACK, list.app.font, 400 * unit);
        // The label starts near the left edge, slightly below the vertical centre.
        label.setPosition(20 * unit, height / 2f + 18 * unit);
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        // The level passed here is the shape chosen on ShapeButton, handed through RoofMenu.
        view.showScene(new RoofCatalog(app, screen, (OutsideView) view, list, roofStyle, level));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        label.draw(canvas);
    }
}
