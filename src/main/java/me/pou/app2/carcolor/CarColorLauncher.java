/*
 * Shop button that plays a click and opens the car color list for the given car state, always with
 * inCar set to false.
 */
package me.pou.app2.carcolor;

import me.pou.app2.audio.Sounds;
import me.pou.app2.car.CarState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.outside.OutsideGroup;
import me.pou.app2.shop.ShopButton;

public class CarColorLauncher extends ShopButton {
    private CarState state;
    private OutsideGroup outside;

    public CarColorLauncher(ListPanel list, CarState state, OutsideGroup outside) {
        super(list, "car_colors");
        this.state = state;
        this.outside = outside;
    }


    @Override
    public void onTap(float tapX, float tapY) {
        app.musicPlayer.play(Sounds.CLICK);
        // With inCar false, the color dialog previews a choice through outside.updateStem and does
        // not change the car.
        view.showScene(new CarColorListScreen(app, screen, view, list, state, outside, false));
    }
}
