/*
 * The first menu step: a captioned image for one roof shape that opens the style menu for it.
 */
package me.pou.app2.house.roof;

import me.pou.app2.audio.Sounds;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class ShapeButton extends CaptionedImage {
    private int shape;

    public ShapeButton(ListPanel list, int shape) {
        // The image is named by shape, so shape 3000 would load s3000.png.
        super(list, Assets.loadBitmap("house/roofs/s" + shape + ".png"), "");

        this.shape = shape;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        // The shape is passed on as the menu's level, which RoofCatalog later adds to the style to
        // find items.
        view.showScene(new RoofMenu(app, screen, (OutsideView) view, list, shape));
    }
}
