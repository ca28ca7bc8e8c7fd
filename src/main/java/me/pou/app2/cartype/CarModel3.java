/*
 * Stats and body shape for car model 3: the outline points, fixed ratings, a price of 2499 and a
 * required level of 30. Power, weight and grip grow with the car state's engine, suspension and
 * tire levels, each capped at 10 through getColorIndex, getLevelCap and getTier. The value 18 from
 * getSpeedLimit is also the key that CarColorState.refresh uses to pick the default color.
 */
package me.pou.app2.cartype;

import java.util.ArrayList;

import me.pou.app2.car.CarBase;
import me.pou.app2.car.CarState;
import me.pou.app2.dialog.Upgrade;

import org.jbox2d.common.Vec2;

public class CarModel3 extends CarBase {
    public CarModel3() {
        super(3);
    }

    @Override
    public float getPowerFactor(CarState state) {
        // Example: engine level 1 gives 150 + 1 * 30 = 180, and any level above 10 stops at 450.
        int avgLevel = Math.min(state.engineAccel.get(), getColorIndex());
        return 150 + avgLevel * 30;
    }

    @Override
    public int getRequiredLevel(Upgrade item) {
        return 30;
    }

    /**
     * Six Vec2 entries. Each is built from two numbers that are both multiplied by s, so s scales the
     * whole set.
     */
    @Override
    public ArrayList getParts(float s) {
        ArrayList list = new ArrayList(8);
        list.add(new Vec2(-2.4f * s, 0.6f * s));
        list.add(new Vec2(2.1f * s, 0.6f * s));
        list.add(new Vec2(2.8f * s, 1.05f * s));
        list.add(new Vec2(0.7f * s, 2.2f * s));
        list.add(new Vec2(-2.6f * s, 1.7f * s));
        list.add(new Vec2(-2.8f * s, 1.05f * s));
        return list;
    }

    @Override
    public float getWeight(CarState state) {
        // Example: suspension level 10 gives 10.5, the capped maximum.
        return 0.5f + Math.min(state.suspensionAccel.get(), getLevelCap());
    }


    @Override
    public int getSpeedLimit() {
        return 18;
    }

    @Override
    public int getBonusFor(int level) {
        return level * 20 + 50;
    }

    @Override
    public int getCost(Upgrade item) {
        return 2499;
    }

    @Override
    public float getGrip(CarState state) {
        // Example: tire level 0 gives 1.0, and the cap limits the result to 6.0.
        return 1.0f + 0.5f * Math.min(state.tireAccel.get(), getTier());
    }

    @Override
    public int getMaxLevel() {
        // Equals the getSpeedLimit value.
        return 18;
    }

    @Override
    public int getCost(int level) {
        // Uses the same formula as getBonusFor and getStat; level 18 gives 410.
        return level * 20 + 50;
    }

    @Override
    public int getStat(int level) {
        return level * 20 + 50;
    }

    @Override
    public float getAcceleration() {
        return 16;
    }

    @Override
    public float getSpeed() {
        return 32;
    }

    @Override
    public float getHandling() {
        return -122;
    }

    @Override
    public float getBrakes() {
        return 32;
    }


    @Override
    public float getDurability() {
        return 112;
    }


    @Override
    public float getMass() {
        return -18;
    }

    @Override
    public float getDrag() {
        return -117;
    }

    @Override
    public float getTraction() {
        // -18 - 70 gives -88.
        return getMass() - 70;
    }

    @Override
    public float getLength() {
        // Mirrors getDrag, so it returns -117.
        return getDrag();
    }

    @Override
    public int getColorIndex() {
        return 10;
    }


    @Override
    public int getLevelCap() {
        return 10;
    }

    @Override
    public int getTier() {
        return 10;
    }

}
