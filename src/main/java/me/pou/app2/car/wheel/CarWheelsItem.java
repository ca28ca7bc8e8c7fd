/*
 * Shop button for car wheels. It keeps a CarState and an OutsideGroup only to pass them on, and a
 * tap plays the click sound and opens a WheelDesignMenu built from them.
 */
package me.pou.app2.car.wheel;

import me.pou.app2.audio.Sounds;
import me.pou.app2.car.CarState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.outside.OutsideGroup;
import me.pou.app2.shop.ShopButton;

public class CarWheelsItem extends ShopButton {
    private CarState coinStore;
    private OutsideGroup wallet;

    public CarWheelsItem(ListPanel listPanel, CarState coinStore, OutsideGroup wallet) {
        super(listPanel, "car_wheels");
        this.coinStore = coinStore;
        this.wallet = wallet;
    }

    @Override
    public void onTap(float f, float f2) {
        this.app.musicPlayer.play(Sounds.CLICK);
        view.showScene(new WheelDesignMenu(this.app, this.screen, this.view, this.list, this.coinStore, this.wallet));
    }
}
