/*
 * Stats and body shape for car model 1: the outline points, fixed ratings, a price of 3499 and a
 * required level of 60. Power, weight and grip grow with the car state's engine, suspension and
 * tire levels, each capped at 10 through getColorIndex, getLevelCap and getTier. The value 3 from
 * getSpeedLimit is also the key that CarColorState.refresh uses to pick the default color.
 */
package me.pou.app2.cartype;

import java.util.ArrayList;

import me.pou.app2.car.CarBase;
import me.pou.app2.car.CarState;
import me.pou.app2.dialog.Upgrade;

import org.jbox2d.common.Vec2;

public class CarModel1 extends CarBase {

    public CarModel1() {
        super(1);
    }

    @Override
    public float getPowerFactor(CarState state) {
        // Example: engine level 4 gives 150 + 4 * 30 = 270, and any level above 10 stops at 450.
        int avgLevel = Math.min(state.engineAccel.get(), getColorIndex());
        return 150 + avgLevel * 30;
    }

    @Override
    public int getRequiredLevel(Upgrade item) {
        return 60;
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
        list.add(new Vec2(3f * s, 1.2f * s));
        list.add(new Vec2(1.0f * s, 2.5f * s));
        list.add(new Vec2(-2.6f * s, 1.85f * s));
        list.add(new Vec2(-3f * s, 1.3f * s));
        return list;
    }

    @Override
    public float getWeight(CarState state) {
        // Example: suspension level 2 gives 2.5, and the cap limits the result to 10.5.
        return 0.5f + Math.min(state.suspensionAccel.get(), getLevelCap());
    }


    @Override
    public int getSpeedLimit() {
        return 3;
    }

    @Override
    public int getBonusFor(int level) {
        return level * 20 + 50;
    }

    @Override
    public int getCost(Upgrade item) {
        return 3499;
    }

    @Override
    public float getGrip(CarState state) {
        // Example: tire level 3 gives 1.0 + 1.5 = 2.5, and the cap limits the result to 6.0.
        return 1.0f + 0.5f * Math.min(state.tireAccel.get(), getTier());
    }

    @Override
    public int getMaxLevel() {
        // Equals the getSpeedLimit value.
        return 3;
    }

    @Override
    public int getCost(int level) {
        // Uses the same formula as getBonusFor and getStat; level 3 gives 110.
        return level * 20 + 50;
    }

    @Override
    public int getStat(int level) {
        return level * 20 + 50;
    }

    @Override
    public float getAcceleration() {
        return 30;
    }

    @Override
    public float getSpeed() {
        return 36;
    }

    @Override
    public float getHandling() {
        return -123;
    }

    @Override
    public float getBrakes() {
        return 36;
    }


    @Override
    public float getDurability() {
        return 105;
    }


    @Override
    public float getMass() {
        return 3;
    }

    @Override
    public float getDrag() {
        return -147;
    }

    @Override
    public float getTraction() {
        // 3 - 90 gives -87.
        return getMass() - 90;
    }

    @Override
    public float getLength() {
        // Mirrors getDrag, so it returns -147.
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
