/*
 * Shop button that plays the click sound and opens the car model picker, passing along the outside
 * car group it was given.
 */
package me.pou.app2.car;

import me.pou.app2.audio.Sounds;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.outside.OutsideGroup;
import me.pou.app2.k.ui.ListPanel;

public class CarModelsButton extends ShopButton {

    private OutsideGroup outsideCar;

    public CarModelsButton(ListPanel p, OutsideGroup c) {
        super(p, "car_models");
        outsideCar = c;
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        view.showScene(new CarModelSelectScreen(app, screen, view, list, outsideCar));
    }

}
