/*
 * Holds a bitmap along with its position, scale, angle and alpha, and animates each of these
 * toward a target value. Each value moves either by a fixed per-call velocity or by easing a
 * fraction of the remaining gap. Callers set targets or velocities, then call update, updateScale,
 * updateAngle, pulse or fadeStep once per frame. They draw with drawWithTransform or
 * drawTransformed, which translate to x/y and rotate and scale around the pivot. x and y are the
 * top-left corner, and the center is derived by adding half the bitmap size.
 */
package me.pou.app2.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import me.pou.app2.App;
import me.pou.app2.util.MathUtil;

public class Sprite {
    public float x;
    public float y;
    public float targetX;
    public float targetY;
    public float moveEase;
    public float velocityX;
    public float velocityY;
    public float touchX;
    public float touchY;
    public float bitmapWidth;
    public float bitmapHeight;
    public float halfWidth;
    public float halfHeight;
    public float scaleX;
    public float scaleY;
    public float targetScaleX;
    public float targetScaleY;
    public float scaleEase;
    public float scaleVelocityX;
    public float scaleVelocityY;
    public float angle;
    public float targetAngle;
    public float angleEase;
    public float angleVelocity;
    public float pivotX;
    public float pivotY;
    public int alpha;
    public int targetAlphaInt;
    public int alphaStep;
    public boolean pulsing;
    /**
     * Snap threshold for position easing; taken from App.scaleX, so it grows with the screen
     * scale.
     */
    protected float epsilon;
    protected Matrix matrix;
    protected Bitmap bitmap;
    protected Paint paint;

    private double lastPulseTime;
    private boolean pulseFlag;

    /**
     * setBitmap runs before anything reads the half sizes. The ease values are divisors: 3 means
     * each update closes a third of the remaining gap.
     */
    public Sprite(Bitmap bitmap) {
        matrix = new Matrix();
        matrix.reset();
        paint = new Paint();
        setBitmap(bitmap);
        epsilon = App.scaleX;

        scaleX = scaleY = 1.0F;
        targetScaleX = targetScaleY = 1.0F;
        alpha = 255;
        targetAlphaInt = 255;
        angleEase = 3.0F;
        moveEase = 3.0F;
        scaleEase = 5.0F;
    }

    /**
     * Caches the bitmap size and resets the pivot to the center. A null bitmap keeps the previous
     * sizes and pivot.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (this.bitmap != null) {
            this.bitmapWidth = this.bitmap.getWidth();
            this.bitmapHeight = this.bitmap.getHeight();
            this.halfWidth = this.bitmapWidth / 2.0F;
            this.halfHeight = this.bitmapHeight / 2.0F;
            this.pivotX = this.halfWidth;
            this.pivotY = this.halfHeight;
        }
    }

    public void drawBitmap(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    /**
     * Draws with position and angle pushed forward by velocity times the given factor, without
     * changing any stored field. For example, factor 0.5, x 100 and velocityX 4 draw at 102.
     * Rotation is skipped when angle is exactly 0, so angleVelocity has no effect in that case.
     */
    public void drawTransformed(Canvas canvas, float alpha) {
        canvas.save();
        canvas.translate(x + velocityX * alpha, y + velocityY * alpha);
        if (angle != 0.0F) {
            canvas.rotate(angle + angleVelocity * alpha, pivotX, pivotY);
        }
        if (scaleX != 1.0F || scaleY != 1.0F) {
            canvas.scale(scaleX, scaleY, pivotX, pivotY);
        }
        drawBitmap(canvas);
        canvas.restore();
    }

    /**
     * Enabling resets the toggle cycle only if pulsing was off. Disabling puts the scale back to 1
     * at once instead of easing.
     */
    public void setPulsing(Boolean enabled) {
        if (enabled) {
            if (!pulsing) {
                pulsing = true;
                lastPulseTime = 0.0;
                pulseFlag = false;
            }
            return;
        }
        if (pulsing) {
            pulsing = false;
            scaleX = scaleY = 1.0F;
            targetScaleX = targetScaleY = 1.0F;
        }
    }

    /**
     * Hit-tests against the unscaled, unrotated bitmap rectangle anchored at x/y. On a hit, it
     * stores where inside the sprite the touch landed, for dragTo.
     */
    public boolean tryTouch(float touchX, float touchY, boolean multiTouch) {
        try {
            float relativeX = touchX - x;
            float relativeY = touchY - y;

            if (relativeX >= 0.0F && relativeX <= bitmapWidth && relativeY >= 0.0F && relativeY <= bitmapHeight) {
                this.touchX = relativeX;
                this.touchY = relativeY;
                return true;
            }
        } catch (IllegalArgumentException e) {
        }
        return false;
    }

    public void setScale(float horizontal, float vertical) {
        targetScaleX = horizontal;
        scaleX = targetScaleX;
        targetScaleY = vertical;
        scaleY = targetScaleY;
    }

    /**
     * Takes a center x and stores the matching left edge as both current and target.
     */
    public void setX(float targetX) {
        x = targetX - halfWidth;
        this.targetX = x;
    }

    public void setPosition(float centerX, float centerY) {
        x = centerX - halfWidth;
        targetX = x;
        y = centerY - halfHeight;
        targetY = y;
    }

    /**
     * Subtracts the grab offset stored by tryTouch so the sprite does not jump to put its corner
     * under the finger. Instant moves x/y directly; otherwise only the target changes and update
     * eases toward it.
     */
    public void dragTo(float touchX, float touchY, boolean instant) {
        if (instant) {
            x = touchX - this.touchX;
            y = touchY - this.touchY;
        } else {
            targetX = touchX - this.touchX;
            targetY = touchY - this.touchY;
        }
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        targetAlphaInt = this.alpha;
        paint.setAlpha(this.alpha);
    }

    public void drawWithTransform(Canvas canvas) {
        canvas.save();
        canvas.translate(x, y);
        if (angle != 0.0F) {
            canvas.rotate(angle, pivotX, pivotY);
        }
        if (scaleX != 1.0F || scaleY != 1.0F) {
            canvas.scale(scaleX, scaleY, pivotX, pivotY);
        }
        drawBitmap(canvas);
        canvas.restore();
    }

    /**
     * Eases the scale on every call while pulsing. Once more than 0.3 time units have passed since
     * the last toggle, the target flips between 1.2 and 1.0. Because lastPulseTime starts at 0,
     * the first call with a time above 0.3 starts growing toward 1.2.
     */
    public void pulse(double currentTime) {
        if (pulsing) {
            if (currentTime - lastPulseTime > 0.3) {
                lastPulseTime = currentTime;
                pulseFlag = !pulseFlag;
                if (pulseFlag) {
                    targetScaleX = targetScaleY = 1.2F;
                } else {
                    targetScaleX = targetScaleY = 1.0F;
                }
            }
            updateScale();
        }
    }

    /**
     * Takes a center y and sets only the target, so update eases toward it.
     */
    public void setTargetY(float targetY) {
        this.targetY = targetY - halfHeight;
    }

    public void setAngle(float angle) {
        targetAngle = angle;
        this.angle = targetAngle;
    }

    /**
     * Unlike setPosition, the arguments are the top-left corner, not the center.
     */
    public void setPositionImmediate(float x, float y) {
        this.targetX = x;
        this.x = this.targetX;
        this.targetY = y;
        this.y = this.targetY;
    }

    /**
     * Moves targetAlphaInt by alphaStep, clamped at 255 when rising and at 0 when falling, e.g.
     * 250 + 10 gives 255. The alpha field itself is not changed.
     */
    public void fadeStep() {
        targetAlphaInt += alphaStep;
        targetAlphaInt = alphaStep > 0 ? Math.min(targetAlphaInt, 255) : Math.max(0, targetAlphaInt);
        paint.setAlpha(targetAlphaInt);
    }

    public void scaleSpeeds(float multiplier) {
        if (velocityX != 0.0F) {
            velocityX *= multiplier;
        }
        if (velocityY != 0.0F) {
            velocityY *= multiplier;
        }
        if (angleVelocity != 0.0F) {
            angleVelocity *= multiplier;
        }
    }

    public void setCenteredTarget(float centerX, float centerY) {
        targetX = centerX - halfWidth;
        targetY = centerY - halfHeight;
    }

    /**
     * Applies one uniform scale. Wider bitmaps scale so their width equals maxSize; otherwise
     * their height equals minSize. For example, 200x100 with maxSize 100 gives 0.5. It returns
     * early for a zero size to avoid dividing by zero.
     */
    public void fitToSize(float maxSize, float minSize) {
        if (bitmapWidth == 0.0F || bitmapHeight == 0.0F) {
            return;
        }

        float scale = bitmapWidth > bitmapHeight ? maxSize / bitmapWidth : minSize / bitmapHeight;
        targetScaleX = scale;
        scaleX = targetScaleX;
        targetScaleY = scale;
        scaleY = targetScaleY;
    }

    public void setPivot(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    public Sprite centerPivot() {
        setPivot(halfWidth, halfHeight);
        return this;
    }

    public double distanceTo(float x, float y) {
        return MathUtil.distance(getCenterX(), getCenterY(), x, y);
    }

    public float getCenterX() {
        return x + halfWidth;
    }

    public float getCenterY() {
        return y + halfHeight;
    }

    public void stepX() {
        if (this.velocityX != 0.0F) {
            this.x += this.velocityX;
        }
    }

    public void stepY() {
        if (this.velocityY != 0.0F) {
            this.y += this.velocityY;
        }
    }

    /**
     * A nonzero velocity on either axis takes precedence, and targets are then ignored. Otherwise
     * each axis eases, e.g. x 0 toward 90 with moveEase 3 goes 30, 50, 63.3 and so on, and snaps
     * once within epsilon.
     */
    public void update() {
        if (this.velocityX != 0.0F || this.velocityY != 0.0F) {
            this.x += this.velocityX;
            this.y += this.velocityY;
        } else {
            if (this.x != this.targetX) {
                this.x += (this.targetX - this.x) / moveEase;
                if (Math.abs(this.x - this.targetX) < epsilon) {
                    this.x = this.targetX;
                }
            }

            if (this.y != this.targetY) {
                this.y += (this.targetY - this.y) / moveEase;
                if (Math.abs(this.y - this.targetY) < epsilon) {
                    this.y = this.targetY;
                }
            }
        }
    }

    public void easeY() {
        if (this.y != this.targetY) {
            this.y += (this.targetY - this.y) / moveEase;
            if (Math.abs(this.y - this.targetY) < epsilon) {
                this.y = this.targetY;
            }
        }
    }

    /**
     * Snaps to targetY and clears velocityY once the remaining distance fits within one velocity
     * step. It returns true only on the call that snaps.
     */
    public boolean settleY() {
        boolean settled = false;
        if (this.y != this.targetY && Math.abs(this.y - this.targetY) <= this.velocityY) {
            this.y = this.targetY;
            this.velocityY = 0.0F;
            settled = true;
        }
        return settled;
    }

    /**
     * Same velocity-or-ease rule as update, but with no epsilon snap, so scale approaches its
     * target without reaching it exactly. The draw methods then keep applying canvas.scale.
     */
    public void updateScale() {
        if (this.scaleVelocityX != 0.0F || this.scaleVelocityY != 0.0F) {
            this.scaleX += this.scaleVelocityX;
            this.scaleY += this.scaleVelocityY;
        } else {
            if (this.scaleX != this.targetScaleX) {
                this.scaleX += (this.targetScaleX - this.scaleX) / scaleEase;
            }

            if (this.scaleY != this.targetScaleY) {
                this.scaleY += (this.targetScaleY - this.scaleY) / scaleEase;
            }
        }
    }

    /**
     * Velocity first, then easing by angleEase, also without a snap.
     */
    public void updateAngle() {
        if (this.angleVelocity != 0.0F) {
            this.angle += this.angleVelocity;
        } else if (this.angle != this.targetAngle) {
            this.angle += (this.targetAngle - this.angle) / angleEase;
        }
    }

    public void snapToTarget() {
        x = targetX;
        y = targetY;
    }

    /**
     * Turns on bitmap filtering for scaled drawing and returns this for chaining.
     */
    public Sprite enableFilter() {
        paint.setFilterBitmap(true);
        return this;
    }
}
