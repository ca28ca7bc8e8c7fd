/*
 * Sprite that, after drawing itself, can draw one of two extra sprites, with the left one winning
 * when both are active. The canvas is translated by this sprite's x and y, so each extra sprite's
 * position is local to it. Activating a side places that sprite so its bottom sits 5*App.scaleX
 * above the local origin, offset horizontally by the difference of the two half widths.
 */
package me.pou.app2.game.skyhop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.sprite.Sprite;

public class FlipSprite extends Sprite
{
    public int frameWidth;
    public int frameHeight;
    public boolean leftActive;
    public boolean rightActive;
    public Sprite leftSprite;
    public Sprite rightSprite;
    public int frameCount;
    public int frameIndex;

    public FlipSprite(Bitmap bmpLeft, Bitmap bmpRight) {
        super(null);
        leftSprite = new Sprite(bmpLeft);
        rightSprite = new Sprite(bmpRight);
    }
    
    public void setLeftActive(boolean active) {
        this.leftActive = active;
        // Only activation repositions the sprite; deactivating leaves its position as it was.
        if (leftActive)
            leftSprite.setPositionImmediate(halfWidth - leftSprite.halfWidth, -5*App.scaleX - leftSprite.bitmapHeight);
    }

    public void setRightActive(boolean active) {
        this.rightActive = active;
        if (rightActive)
            rightSprite.setPositionImmediate(halfWidth - rightSprite.halfWidth, -5*App.scaleX - rightSprite.bitmapHeight);
    }

    @Override
    public void drawWithTransform(Canvas c) {
        super.drawWithTransform(c);
        if (leftActive) {
            c.save();
            c.translate(x, y);
            leftSprite.drawWithTransform(c);
            c.restore();
        } else if (rightActive) {
            c.save();
            c.translate(x, y);
            rightSprite.drawWithTransform(c);
            c.restore();
        }
    }
}
