/*
 * Draws a buggy sprite with a small Pet riding it: the constructor places the Pet at half the
 * sprite width and 0.78 head radii above zero, and drawBitmap paints the Pet after the bitmap so
 * it appears on top.
 */
package me.pou.app2.game.cliffjump;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.layout.Pet;
import me.pou.app2.sprite.Sprite;

public class Buggy extends Sprite {

    private Pet physics;

    public Buggy(Bitmap image, Pet physics) {
        super(image);
        enableFilter();

        this.physics = physics;
        physics.setPosition(halfWidth, -physics.headRadius * 0.78f);
    }

    @Override
    public void drawBitmap(Canvas canvas) {
        super.drawBitmap(canvas);

        physics.draw(canvas);
    }
}
