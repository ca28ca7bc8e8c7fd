/*
 * Draws one pet ball at a grid cell from bitmaps shared through a BallTheme. frameIndex picks the
 * body bitmap, which is swapped for the theme's dim or bright variant while flipping or shaking.
 * Two eye dots are drawn over the body and follow a target point; during a blink a closed-eye
 * bitmap replaces them. The owner drives blinking through updateBlink and steers the eyes through
 * setTarget.
 */
package me.pou.app2.game2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.sprite.Sprite;

public class Ball extends Sprite {
    private boolean blinking;
    private float bottomY;
    private Bitmap frame;
    public int frameIndex;
    public boolean highlighted;
    public int level;
    public boolean isLeft;
    public boolean isVisible;
    public boolean isFlipping;
    public boolean isShaking;
    public boolean isSelected;
    public boolean isFrozen;
    public boolean isLocked;
    public int col;
    public int row;
    public int score;
    private float leftX;
    private double nextBlinkTime;
    private Paint eyePaint;
    private Bitmap scaledFrame;
    protected BallTheme sprites;
    private float topY;
    private double blinkEndTime;
    private float rightX;

    public Ball(BallTheme theme, int col, int row) {
        super(null);
        enableFilter();
        sprites = theme;
        this.col = col;
        this.row = row;
        moveEase = 8.0f;
        eyePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // setFrame must run before reset, because reset's setIdle shows the current frame bitmap.
        setFrame(0);
        reset();
    }

    public void reset() {
        blinking = false;
        // nextBlinkTime is an absolute time on the clock passed to updateBlink, so the first blink
        // comes within 5 of that clock's zero.
        nextBlinkTime = Math.random() * 5.0d;
        setTarget(0.0f, 0.0f);
        setIdle();
    }

    /**
     * Eyes stay closed for 0.15 and then open for 2 to 7 on the caller's clock; e.g. a blink
     * starting at 10 ends after 10.15, and the next one starts between 12.15 and 17.15.
     */
    public void updateBlink(double now) {
        if (blinking) {
            if (now > blinkEndTime) {
                blinking = false;
                nextBlinkTime = 2.0d + now + (Math.random() * 5.0d);
            }
        } else if (now > nextBlinkTime) {
            blinking = true;
            blinkEndTime = 0.15d + now;
        }
    }

    /** Turns the eyes toward the given point, within limits; a zero coordinate centers that axis. */
    public void setTarget(float tx, float ty) {
        // The horizontal offset is a tenth of the distance from the ball's center, clamped to half
        // of spacingX: with x plus centerX at 100, tx at 300 and spacingX at 30, 20 is clamped to
        // 15, and the eyes sit bodySize to either side of it. The vertical offset is clamped to
        // 0.45 of spacingY and shared by both eyes.
        float tx2 = (float) (tx == 0.0f ? 0.0d : Math.max((-0.5d) * sprites.spacingX, Math.min((tx - (x + sprites.centerX)) * 0.1d, 0.5d * sprites.spacingX)));
        leftX = tx2 - sprites.bodySize;
        rightX = tx2 + sprites.bodySize;
        double ty2 = ty != 0.0f ? Math.max((-0.45d) * sprites.spacingY, Math.min((ty - (y + sprites.centerY)) * 0.1d, 0.45d * sprites.spacingY)) : 0.0d;
        topY = bottomY = (float) ty2;
    }

    public void setFrame(int index) {
        frameIndex = index;
        frame = sprites.frames[index];
        // A running flip or shake is applied again so the variant bitmap matches the new index.
        if (isFlipping) {
            playFlip();
        } else if (isShaking) {
            playShake();
        } else {
            setBitmap(frame);
        }
        scaledFrame = sprites.scaledFrames[index];
    }

    @Override
    public void drawBitmap(Canvas canvas) {
        super.drawBitmap(canvas);
        if (highlighted) {
            sprites.coinIcon.drawWithTransform(canvas);
        }
        canvas.save();
        canvas.translate(sprites.centerX, sprites.centerY);
        // Closed eyes are one bitmap centered by the theme offsets; open eyes are two dots at the
        // setTarget offsets.
        if (blinking) {
            canvas.drawBitmap(scaledFrame, sprites.offsetX, sprites.offsetY, eyePaint);
        } else {
            canvas.drawCircle(leftX, topY, sprites.dotRadius, eyePaint);
            canvas.drawCircle(rightX, bottomY, sprites.dotRadius, eyePaint);
        }
        canvas.restore();
    }

    /**
     * Copies only appearance (frame and highlight), not position or blink state.
     */
    public void copyFrom(Ball other) {
        setFrame(other.frameIndex);
        setHighlighted(other.highlighted);
    }

    public void setHighlighted(boolean on) {
        highlighted = on;
    }

    public void setIdle() {
        isShaking = false;
        isFlipping = false;
        setBitmap(frame);
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        // Eye paint follows the sprite's target alpha so the eyes fade together with the body.
        eyePaint.setAlpha(targetAlphaInt);
    }

    /**
     * playFlip reads dimFrames and playShake reads brightFrames, so each needs a theme built with
     * that variant.
     */
    public void playFlip() {
        isFlipping = true;
        isShaking = false;
        setBitmap(sprites.dimFrames[frameIndex]);
    }

    public void playShake() {
        isFlipping = false;
        isShaking = true;
        setBitmap(sprites.brightFrames[frameIndex]);
    }

    @Override
    public void fadeStep() {
        super.fadeStep();
        eyePaint.setAlpha(targetAlphaInt);
    }
}
