/*
 * Shop button that opens the car menu. On tap it plays the click sound, switches an outside view
 * to mode 5, and shows a CarScreen carrying the outside car group it was built with.
 */
package me.pou.app2.car;

import me.pou.app2.audio.Sounds;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.outside.OutsideGroup;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.k.ui.ListPanel;

public class CarButton extends ShopButton {

    private OutsideGroup outsideCar;

    public CarButton(ListPanel p, OutsideGroup c) {
        super(p, "car");
        outsideCar = c;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        // The mode change applies only on an OutsideView; any other view opens the screen
        // unchanged.
        if (view instanceof OutsideView) {
        	((OutsideView)view).setMode(5, 0);
        }
        view.showScene(new CarScreen(app, screen, view, list, outsideCar));
    }

}
