/*
 * Holds the bounds of one rectangle and fills it with the shared paint after moving the canvas
 * origin to its left and top.
 */
package me.pou.app2.game.cliffjump;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Platform {

    private Paint paint;

    public float left;
    public float top;
    public float width;
    public float height;

    public Platform(Paint paint) {
        this.paint = paint;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(left, top);

        canvas.drawRect(0, 0, width, height, paint);

        canvas.restore();
    }
}
