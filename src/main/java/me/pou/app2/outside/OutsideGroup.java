/*
 * Draws a car made of a body image and two wheel sprites taken from a CarState, and exposes
 * attachment points computed from the chassis. bindFriend must come first: it stores the chassis,
 * then sizes and places the body and both wheels from the selected engine and body upgrades. Both
 * update methods do nothing until a chassis exists. draw shifts by the offset and applies scale.
 * The anchor and tip getters add only the offset to the chassis value times density, and return 0
 * before binding.
 */
package me.pou.app2.outside;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.car.CarBase;
import me.pou.app2.car.CarState;
import me.pou.app2.carcolor.CarColor;
import me.pou.app2.car.wheel.CarWheel;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.pet3.PetState;

public class OutsideGroup {

    private Sprite stem;
    private Sprite leftLeaf;
    private Sprite rightLeaf;
    public float scale = 1;
    private CarBase carBase;
    private CarState carState;
    private float density = App.scaleX;
    public float offsetX, offsetY;

    public OutsideGroup(App app, PetState model) {
        stem = new Sprite(null);
        stem.enableFilter();

        leftLeaf = new Sprite(null);
        leftLeaf.enableFilter();

        rightLeaf = new Sprite(null);
        rightLeaf.enableFilter();
    }

    public float getStemY() {
        // Height of the body's top above the origin. With acceleration 10, density 2 and a 50 px
        // body, y is -70 and this returns 70.
        return -stem.y;
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(offsetX, offsetY);
        if (scale != 1) {
            canvas.scale(scale, scale);
        }
        // The wheels go first so the body is drawn over them.
        leftLeaf.drawWithTransform(canvas);
        rightLeaf.drawWithTransform(canvas);
        stem.drawWithTransform(canvas);
        canvas.restore();
    }

    public void bindFriend(CarState s) {
        carState = s;

        carBase = s.getChassis();

        updateStem(s.getEngineItem().selected);
        updateLeaves(s.getBodyItem().selectedWheel);
    }

    public void updateStem(Upgrade b) {
        if (b == null || carBase == null) return;
        CarColor part = (CarColor) b.manager;
        stem.setBitmap(carBase.loadImage(part.getColorId()));
        stem.setPositionImmediate(-stem.halfWidth, -carBase.getAcceleration() * density - stem.bitmapHeight);
    }

    public float getAnchorX() {
        return carBase != null ? offsetX + carBase.getMass() * density : 0;
    }

    public void updateLeaves(Upgrade b) {
        if (b == null || carBase == null) return;
        CarWheel part = (CarWheel) b.manager;
        Bitmap bitmap = part.composeWheelBitmap();
        if (bitmap != null) {
            leftLeaf.setBitmap(bitmap);
            rightLeaf.setBitmap(bitmap);
        }
        // Each wheel is scaled to be 2 times its chassis value times density wide; e.g. speed 20,
        // density 2 and a 100 px bitmap give 0.8. The y term then adds half the lost height, here
        // -100 + 10 = -90.
        float scale = 2 * carBase.getSpeed() * density / leftLeaf.bitmapWidth;
        leftLeaf.setScale(scale, scale);
        scale = 2 * carBase.getBrakes() * density / rightLeaf.bitmapWidth;
        rightLeaf.setScale(scale, scale);
        leftLeaf.setPositionImmediate(carBase.getHandling() * density - leftLeaf.halfWidth, -leftLeaf.bitmapHeight + leftLeaf.bitmapHeight * (1 - leftLeaf.scaleY) / 2);
        rightLeaf.setPositionImmediate(carBase.getDurability() * density - rightLeaf.halfWidth, -rightLeaf.bitmapHeight + rightLeaf.bitmapHeight * (1 - rightLeaf.scaleY) / 2);
    }

    public float getAnchorY() {
        return carBase != null ? offsetY + carBase.getDrag() * density : 0;
    }

    public float getTipX() {
        return carBase != null ? offsetX + carBase.getTraction() * density : 0;
    }

    public float getTipY() {
        return carBase != null ? offsetY + carBase.getLength() * density : 0;
    }
}
