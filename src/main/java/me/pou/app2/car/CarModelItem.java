/*
 * List entry for one car model in the model picker, drawing a preview car and the model's label.
 * On tap it either makes the model the current car and reopens the car screen, or opens the color
 * list for it. refreshOverlay builds the preview and CarModelLoadThread calls it off the drawing
 * thread. Until it finishes, draw finds the overlay null and shows only the label.
 */
package me.pou.app2.car;

import me.pou.app2.k.ui.Item;
import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.app2.audio.Sounds;
import me.pou.app2.carcolor.CarColorListScreen;
import me.pou.app2.car.wheel.CarWheel;
import me.pou.app2.outside.OutsideGroup;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ListPanel;

public class CarModelItem extends Item {

    /**
     * Volatile because the loader thread writes it while draw reads it; it is null until
     * refreshOverlay completes.
     */
    private volatile OutsideGroup overlay;

    private CarState carState;

    private OutsideGroup outsideCar;

    private TextLabel label;

    public CarModelItem(ListPanel par, CarState r, OutsideGroup c) {
        super(par, 440f, 130f);
        carState = r;
        outsideCar = c;

        // The label shows the model's display suffix, which is empty unless the model overrides
        // it.
        label = new TextLabel(((CarBase)carState.manager).getDisplaySuffix(), 30f, Color.WHITE, 5f, Color.BLACK, app.font);
        label.setPosition(10f * unit, height / 2f - 10f * unit);
    }

    @Override
    public void update(double delta) {}

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        // With the counter, the model becomes the current car and the car screen opens; without
        // it, the color list opens with its last flag set to true.
        if (carState.hasNetCounter()) {
            if (outsideCar != null) {
                // Rebinds the outside car to this state, and on an outside view refreshes the
                // walker so the change shows at once.
                outsideCar.bindFriend(carState);
                if (view instanceof OutsideView) {
                    ((OutsideView)view).refreshWalker();
                }
            }
            screen.plants.carData = carState;
            view.showScene(new CarScreen(app, screen, view, null, outsideCar));
        } else {
            view.showScene(new CarColorListScreen(app, screen, view, list, carState, outsideCar, true));
        }
    }

    @Override
    public void draw(Canvas c) {
        if (overlay != null) {
            overlay.draw(c);
        }
        label.draw(c);
    }

    // Builds the preview car; it is only published once fully set up
    public void refreshOverlay() {
        OutsideGroup overlay = new OutsideGroup(app, screen);

        overlay.bindFriend(carState);
        // Only without the counter are the engine and body picks applied, keyed by the speed limit
        // and by a wheel id built from the sort order and max level.
        if (!carState.hasNetCounter()) {
            CarBase base = (CarBase)carState.manager;
            overlay.updateStem(carState.getEngineItem().getItemByKey(base.getSpeedLimit()));
            overlay.updateLeaves(carState.getBodyItem().getItemByKey(CarWheel.encodeWheelId(base.getSortOrder(), base.getMaxLevel())));
        }

        // The scale fits the stem height to the item height, so height 130 with a stem y of 260
        // gives 0.5; the offset puts the base at the bottom centre.
        overlay.scale = height / overlay.getStemY();
        overlay.setOffset(width  / 2f, height);

        // The field is assigned only after setup is complete, so draw never sees a half-built
        // group.
        this.overlay = overlay;
    }
}
