/*
 * Stats and body shape for car model 4: the outline points, fixed ratings, a price of 5999, and a
 * required level one above PetState.MaxLevel. Power, weight and grip grow with the car state's
 * engine, suspension and tire levels, each capped at 10 through getColorIndex, getLevelCap and
 * getTier. The value 6 from getSpeedLimit is also the key that CarColorState.refresh uses to pick
 * the default color.
 */
package me.pou.app2.cartype;

import java.util.ArrayList;

import me.pou.app2.car.CarBase;
import me.pou.app2.car.CarState;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet3.PetState;

import org.jbox2d.common.Vec2;

public class CarModel4 extends CarBase {


    public CarModel4() {
        super(4);
    }

    @Override
    public float getPowerFactor(CarState state) {
        // Example: engine level 10 gives 150 + 10 * 30 = 450, the capped maximum.
        int avgLevel = Math.min(state.engineAccel.get(), getColorIndex());
        return 150 + avgLevel * 30;
    }

    @Override
    public int getRequiredLevel(Upgrade item) {
        // Always one above the maximum, so a check of the form limit > MaxLevel, like the one in
        // CarColorButton.refreshLabel, shows the special text instead of a level.
        return PetState.MaxLevel.get() + 1;
    }

    /**
     * Six Vec2 entries. Each is built from two numbers that are both multiplied by s, so s scales the
     * whole set.
     */
    @Override
    public ArrayList getParts(float s) {
        ArrayList list = new ArrayList(8);
        list.add(new Vec2(-2.3f * s, 0.6f * s));
        list.add(new Vec2(2.2f * s, 0.6f * s));
        list.add(new Vec2(3f * s, 1.2f * s));
        list.add(new Vec2(2.1f * s, 2.4f * s));
        list.add(new Vec2(-2.5f * s, 2.3f * s));
        list.add(new Vec2(-2.8f * s, 1.3f * s));
        return list;
    }

    @Override
    public float getWeight(CarState state) {
        // Example: suspension level 0 gives 0.5, and the cap limits the result to 10.5.
        return 0.5f + Math.min(state.suspensionAccel.get(), getLevelCap());
    }


    @Override
    public int getSpeedLimit() {
        return 6;
    }

    @Override
    public int getBonusFor(int level) {
        return level * 20 + 50;
    }

    @Override
    public int getCost(Upgrade item) {
        return 5999;
    }

    @Override
    public float getGrip(CarState state) {
        // Example: tire level 4 gives 1.0 + 2.0 = 3.0, and the cap limits the result to 6.0.
        return 1.0f + 0.5f * Math.min(state.tireAccel.get(), getTier());
    }

    @Override
    public int getMaxLevel() {
        // Equals the getSpeedLimit value.
        return 6;
    }

    @Override
    public int getCost(int level) {
        // Uses the same formula as getBonusFor and getStat; level 2 gives 90.
        return level * 20 + 50;
    }

    @Override
    public int getStat(int level) {
        return level * 20 + 50;
    }

    @Override
    public float getAcceleration() {
        return 28;
    }

    @Override
    public float getSpeed() {
        return 36;
    }

    @Override
    public float getHandling() {
        return -111;
    }

    @Override
    public float getBrakes() {
        return 36;
    }


    @Override
    public float getDurability() {
        return 119;
    }


    @Override
    public float getMass() {
        return 80;
    }

    @Override
    public float getDrag() {
        return -142;
    }

    @Override
    public float getTraction() {
        // 80 - 80 gives 0.
        return getMass() - 80;
    }

    @Override
    public float getLength() {
        // Mirrors getDrag, so it returns -142.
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
