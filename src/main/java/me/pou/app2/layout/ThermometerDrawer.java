/*
 * Draw callback that moves the origin to the bitmap's center, lowered by the neck offset times the
 * owner's density and scale, then scales and draws both eyes' lines from the owner.
 */
package me.pou.app2.layout;

import android.graphics.Canvas;

import me.pou.app2.k.callback.DrawListener;

class ThermometerDrawer implements DrawListener {
    private final float vw, vh, scale;
    final ThermometerIcon owner;

    ThermometerDrawer(ThermometerIcon owner, float vw, float vh, float scale) {
        this.owner = owner;
        this.vw = vw;
        this.vh = vh;
        this.scale = scale;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.translate(vw / 2, vh / 2 + Pet.getNeckOffset() * owner.density * scale);
        canvas.scale(scale, scale);
        owner.leftEye.drawEyeLine(canvas);
        owner.rightEye.drawEyeLine(canvas);
    }
}
