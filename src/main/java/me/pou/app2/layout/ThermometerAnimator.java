/*
 * Animates a closed shape made of two quadratic curves whose eight coordinates ease toward targets
 * chosen by a small mode machine. Pose setters and start methods write the targets, the easing
 * divisor speed and mode. update(now) first advances any timed or held mode; otherwise it picks a
 * pose from the shared PetState flags and overall value, then moves every coordinate a 1/speed
 * share of its remaining gap. draw builds the path from the current coordinates, then fills and
 * strokes it. update compares now with times taken from SystemClock.elapsedRealtime() in seconds,
 * so callers must pass that same clock.
 */
package me.pou.app2.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;

import me.pou.app2.App;
import me.pou.app2.audio.Sounds;
import me.pou.app2.lipsticks.Lipstick;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;

public class ThermometerAnimator {
    private App app;
    private PetState model;

    /**
     * One of the STATE_ codes, or 0 when no timed or held mode is active, in which case the next
     * update picks a pose from the PetState flags.
     */
    public int mode;

    public static int STATE_IDLE = 1;
    public static int STATE_CALM = 2;
    public static int STATE_WARM = 3;
    public static int STATE_HOT = 4;
    public static int STATE_SHAKE = 5;
    public static int STATE_SETTLE = 6;
    public static int STATE_SWAY = 7;
    public static int STATE_BOOM = 8;
    public static int STATE_RECOVER = 9;
    public static int STATE_SPIN = 10;
    public static int STATE_PANIC = 11;
    public static int STATE_DIZZY = 12;
    public static int STATE_SPLASH = 13;
    public static int STATE_SLEEP = 14;
    public static int STATE_TALK = 15;

    /**
     * In the overall above 90 branch, the time at which the shake and hot poses next swap.
     */
    private double nextShakeTime;
    /**
     * Earliest time update may start the recover pose; scheduleNextBlink puts it 4 to 6 seconds
     * ahead.
     */
    private double nextBlinkTime;

    /**
     * Last time boom mode flipped targetSway, which limits flips to one per 0.1 seconds.
     */
    private double lastNodTime;
    private double boomEndTime;
    private boolean notifyOnBoomEnd;

    /**
     * Set when the recover pose begins; recover ends once spinDuration, drawn from 1 to 2 seconds,
     * has passed.
     */
    private double spinStartTime;
    private double spinDuration;

    private double splashEndTime;

    /**
     * Set by startSpin; 0.3 seconds later update moves on to the panic pose.
     */
    private double spinNodTime;
    private double panicStartTime;

    private double dizzyEndTime;

    private double sleepEndTime;

    /**
     * Current drawn coordinates: (rotation, offsetY) starts and ends the path, (width, dip) is the
     * far point, and (skew, tilt) and (bend, sway) are the two curve control points.
     */
    private float rotation, offsetY, skew, tilt, bend, sway, width, dip;
    private float targetRotation, targetOffsetY, targetSkew, targetTilt, targetBend, targetSway, targetWidth, targetDip;
    /**
     * Easing divisor: each update closes 1/speed of every gap, so 2 is fast and 10 slow; every
     * pose setter sets it, and the constructor calls one before any update can divide by it.
     */
    private int speed;
    /**
     * Multiplies every target offset and is also the distance below which easing snaps a
     * coordinate to its target.
     */
    private float scale;

    private Bitmap thermometerBitmap;
    private float bitmapWidth, bitmapHeight;

    private Path path;
    private Paint fillPaint, strokePaint;

    public ThermometerAnimator(App app, PetState model) {
        this.app = app;
        this.model = model;
        scale = App.scaleX;
        rotation = offsetY = skew = tilt = bend = sway = width = dip = 0;
        path = new Path();

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(0xff7e261c);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        // Must follow the creation of strokePaint, which setOutline configures.
        setOutline(model.lipsticks.selected);

        // May be null; draw then skips the bitmap.
        thermometerBitmap = Assets.loadBitmap("pou/thermometer.png");
        if (thermometerBitmap != null) {
            bitmapWidth = thermometerBitmap.getWidth();
            bitmapHeight = thermometerBitmap.getHeight();
        }

        // Uses the same overall thresholds as the last branches of update but ignores the other
        // PetState flags, which the first update applies.
        if (model.overall > 90) setShakePose();
        else if (model.overall > 60) setHotPose();
        else if (model.overall > 40) setWarmPose();
        else setCalmPose();

        // Without the snap the first frames would ease out from the all-zero starting coordinates.
        snapToTargets();
        scheduleNextBlink();
    }

    /**
     * These targets are not multiplied by model.size, and speed 10 gives the slowest ease.
     */
    private void setRecoverPose() {
        mode = STATE_RECOVER;
        targetRotation = -45 * scale;
        targetOffsetY = 45 * scale;
        targetSkew = 0;
        targetTilt = -90 * scale;
        targetBend = 0;
        targetSway = 90 * scale;
        targetWidth = 45 * scale;
        targetDip = 45 * scale;
        speed = 10;
    }

    /**
     * Scales with model.size; for size 1 and scale 1 the tilt target is -(75 + 45) = -120, and
     * speed 2 halves each gap per frame.
     */
    private void setPanicPose() {
        mode = STATE_PANIC;
        targetRotation = -67.5f * model.size * scale;
        targetOffsetY = 60 * model.size * scale;
        targetSkew = 0;
        targetTilt = -(75 + 45 * model.size) * scale;
        targetBend = 0;
        targetSway = 105 * model.size * scale;
        targetWidth = 67.5f * model.size * scale;
        targetDip = 60 * model.size * scale;
        speed = 2;
    }

    private void scheduleNextBlink() {
        double now = SystemClock.elapsedRealtime() / 1000.0;
        // Math.random() is in [0, 1), so the next blink falls between 4 and 6 seconds from now.
        nextBlinkTime = now + 4 + Math.random() * 2;
    }

    public void setCalmPose() {
        mode = STATE_CALM;
        targetRotation = -15 * scale;
        targetOffsetY = 0;
        targetSkew = 0;
        targetTilt = -22.5f * scale;
        targetBend = 0;
        targetSway = -22.5f * scale;
        targetWidth = 15 * scale;
        targetDip = 0;
        speed = 5;
    }

    /**
     * Checks run in priority order: timed and held modes first, then the tired, hungry and dark
     * flags, then the overall level, and each frame reaches at most one branch before easing.
     */
    public void update(double now) {
        if (mode == STATE_BOOM) {
            if (now < boomEndTime) {
                // Every 0.1 seconds targetSway toggles between targetTilt and targetTilt + 45 *
                // scale; with startBoom's tilt of -15 * scale it alternates between -15 and 30
                // times scale, and the first toggle drops it from 90.
                if (now - lastNodTime > 0.1) {
                    lastNodTime = now;
                    if (targetSway == targetTilt) targetSway = targetTilt + 45 * scale;
                    else targetSway = targetTilt;
                }
            } else {
                // mode is cleared first because tryStartDizzy refuses to start while mode is still
                // boom.
                mode = 0;
                scheduleNextBlink();
                if (notifyOnBoomEnd) {
                    tryStartDizzy(now, 0.4);
                    app.musicPlayer.play(Sounds.BOOM_END);
                }
            }
        } else if (mode == STATE_SWAY) {
            // the sway pose is held until another pose replaces it
        } else if (mode == STATE_TALK) {
            // the talk pose is held until setLevel changes it or reset ends it
        } else if (mode == STATE_SPIN) {
            if (now - spinNodTime > 0.3) {
                // After 0.3 seconds of spin the panic pose takes over for 0.25 seconds, after
                // which mode 0 returns control to the flag checks.
                setPanicPose();
                panicStartTime = now;
            }
        } else if (mode == STATE_PANIC) {
            if (now - panicStartTime > 0.25) {
                mode = 0;
            }
        } else if (mode == STATE_SPLASH) {
            // Splash, sleep and dizzy end at an absolute time; clearing mode keeps their targets
            // until the next frame sets a new pose.
            if (now > splashEndTime) {
                mode = 0;
            }
        } else if (mode == STATE_SLEEP) {
            if (now > sleepEndTime) {
                mode = 0;
            }
        } else if (mode == STATE_DIZZY) {
            if (now > dizzyEndTime) {
                mode = 0;
            }
        } else if (mode == STATE_RECOVER) {
            if (now - spinStartTime > spinDuration) {
                mode = 0;
                // speed goes back from recover's 10 to 5, and the rescheduled blink keeps recover
                // from restarting for 4 to 6 seconds.
                speed = 5;
                scheduleNextBlink();
            }
        } else if (model.tiredWarned && model.hasLight && now > nextBlinkTime) {
            setRecoverPose();
            spinStartTime = now;
            spinDuration = 1 + Math.random() * 1;
        } else if (model.hungry || !model.hasLight && !model.sleeping) {
            if (mode != STATE_SETTLE) setSettlePose();
        } else if (model.overall > 90) {
            // Above 90 the pose alternates: shake is held until nextShakeTime, 1 to 2 seconds,
            // then hot is held 3 to 4 seconds; entering from any other pose starts with shake.
            if (mode == STATE_SHAKE) {
                if (now > nextShakeTime) {
                    setHotPose();
                    nextShakeTime = now + 3 + Math.random();
                }
            } else if (mode != STATE_SHAKE && mode != STATE_HOT || now > nextShakeTime) {
                setShakePose();
                nextShakeTime = now + 1 + Math.random();
            }
        } else if (model.overall > 60) {
            if (mode != STATE_HOT) setHotPose();
        } else if (model.overall > 40) {
            if (mode != STATE_WARM) setWarmPose();
        } else {
            if (mode != STATE_CALM) setCalmPose();
        }

        // Exponential ease: with speed 5 and scale 1, rotation moving from 0 to -15 has gaps of
        // 15, 12, 9.6 and so on, and it snaps after 13 frames once the gap falls below 1.
        if (rotation != targetRotation) {
            rotation += (targetRotation - rotation) / speed;
            // Snapping makes the != check above false, so a settled coordinate does no further
            // work.
            if (Math.abs(rotation - targetRotation) < scale) rotation = targetRotation;
        }

        if (offsetY != targetOffsetY) {
            offsetY += (targetOffsetY - offsetY) / speed;
            if (Math.abs(offsetY - targetOffsetY) < scale) offsetY = targetOffsetY;
        }

        if (skew != targetSkew) {
            skew += (targetSkew - skew) / speed;
            if (Math.abs(skew - targetSkew) < scale) skew = targetSkew;
        }

        if (tilt != targetTilt) {
            tilt += (targetTilt - tilt) / speed;
            if (Math.abs(tilt - targetTilt) < scale) tilt = targetTilt;
        }

        if (bend != targetBend) {
            bend += (targetBend - bend) / speed;
            if (Math.abs(bend - targetBend) < scale) bend = targetBend;
        }

        if (sway != targetSway) {
            sway += (targetSway - sway) / speed;
            if (Math.abs(sway - targetSway) < scale) sway = targetSway;
        }

        if (width != targetWidth) {
            width += (targetWidth - width) / speed;
            if (Math.abs(width - targetWidth) < scale) width = targetWidth;
        }

        if (dip != targetDip) {
            dip += (targetDip - dip) / speed;
            if (Math.abs(dip - targetDip) < scale) dip = targetDip;
        }
    }

    /**
     * Timed mode that ignores PetState until duration seconds pass; if notifyOnEnd is true, the
     * end also starts a 0.4 second dizzy and plays BOOM_END.
     */
    public void startBoom(double now, double duration, boolean notifyOnEnd) {
        mode = STATE_BOOM;
        boomEndTime = now + duration;
        notifyOnBoomEnd = notifyOnEnd;

        targetRotation = -30 * scale;
        targetOffsetY = 0;
        targetSkew = 0;
        targetTilt = -15 * scale;
        targetBend = 0;
        targetSway = 90 * scale;
        targetWidth = 30 * scale;
        targetDip = 0;
        speed = 5;
    }

    public void startSplash(float force) {
        mode = STATE_SPLASH;
        // Uses the wall clock rather than a caller's now; the splash lasts 0.4 seconds.
        splashEndTime = SystemClock.elapsedRealtime() / 1000.0 + 0.4;

        // force 0 gives an angle of 20 and force 1 gives 60; width mirrors the rotation, so the
        // far point sits opposite the start.
        float angle = 20 + 40 * force;

        targetRotation = -angle * scale;
        targetOffsetY = 0;
        targetSkew = 0;
        targetTilt = -(15 + 20 * force) * scale;
        targetBend = 0;
        targetSway = (40 + 55 * force) * scale;
        targetWidth = -targetRotation;
        targetDip = 0;
        speed = 5;
    }

    public void draw(Canvas canvas) {
        // The path is rebuilt from the current coordinates on each call; fill comes before stroke
        // so the outline sits on top.
        path.reset();
        path.moveTo(rotation, offsetY);
        path.quadTo(skew, tilt, width, dip);
        path.quadTo(bend, sway, rotation, offsetY);
        path.close();
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        if (model.lowHealth && thermometerBitmap != null) {
            // Places the bitmap's bottom-right corner at the path's start point.
            canvas.drawBitmap(thermometerBitmap, rotation - bitmapWidth, offsetY - bitmapHeight, fillPaint);
        }
    }

    public void setOutline(Lipstick outline) {
        // null falls back to a near-black outline 4 units wide; otherwise the lipstick's color is
        // used and its slot value sets the width.
        if (outline == null) {
            strokePaint.setColor(0xff111111);
            strokePaint.setStrokeWidth(4 * scale);
        } else {
            strokePaint.setColor(outline.getColor());
            strokePaint.setStrokeWidth(outline.getSlot() * scale);
        }
    }

    public boolean tryStartDizzy(double now, double dizzyDuration) {
        // Boom cannot be interrupted; any other mode, including spin or recover, is replaced and
        // true returned.
        if (mode == STATE_BOOM) return false;
        mode = STATE_DIZZY;
        dizzyEndTime = now + dizzyDuration;

        targetRotation = -(30 + 30 * model.size) * scale;
        targetOffsetY = 0;
        targetSkew = 0;
        targetTilt = -(30 + 15 * model.size) * scale;
        targetBend = 0;
        targetSway = (70 + 35 * model.size) * scale;
        targetWidth = -targetRotation;
        targetDip = 0;
        // For size 1 and scale 1 the targets are rotation -60, tilt -45 and sway 105, and speed 10
        // eases slowly toward them.
        speed = 10;

        return true;
    }

    public void setWarmPose() {
        mode = STATE_WARM;
        targetRotation = -15 * scale;
        targetOffsetY = 0;
        targetSkew = 0;
        targetTilt = 0;
        targetBend = 0;
        targetSway = 0;
        targetWidth = 15 * scale;
        targetDip = 0;
        speed = 5;
    }

    public void startSpin(double now) {
        mode = STATE_SPIN;
        spinNodTime = now;

        targetRotation = -15 * scale;
        targetOffsetY = 0;
        targetSkew = 0;
        targetTilt = -22.5f * scale;
        targetBend = 0;
        targetSway = -22.5f * scale;
        targetWidth = 15 * scale;
        targetDip = 0;
        speed = 5;

        // Uses the calm pose's targets; the sound's second argument falls as size grows, 1.0 at
        // size 1 and 0.75 at size 2.
        app.musicPlayer.play(Sounds.SPIN, 1.25f - 0.25f * model.size);
    }

    public void setHotPose() {
        mode = STATE_HOT;
        targetRotation = -75 * model.size * scale;
        targetOffsetY = -30 * model.size * scale;
        targetSkew = -90 * model.size * scale;
        targetTilt = 22.5f * model.size * scale;
        targetBend = -90 * model.size * scale;
        targetSway = 22.5f * model.size * scale;
        targetWidth = -45 * model.size * scale;
        targetDip = 7.5f * model.size * scale;
        speed = 5;
    }

    public void setShakePose() {
        mode = STATE_SHAKE;
        targetRotation = -45 * scale;
        targetOffsetY = -10 * scale;
        targetSkew = 0;
        // tilt and dip copy offsetY, so the start point, the first control point and the far point
        // share the y value -10 * scale.
        targetTilt = targetOffsetY;
        targetBend = 0;
        targetSway = 45 * scale;
        targetWidth = 45 * scale;
        targetDip = targetOffsetY;
        speed = 5;
    }

    public void setSettlePose() {
        // Same targets as the warm and sleep poses; only the mode code differs, and that decides
        // how update treats it.
        mode = STATE_SETTLE;
        targetRotation = -15 * scale;
        targetOffsetY = 0;
        targetSkew = 0;
        targetTilt = 0;
        targetBend = 0;
        targetSway = 0;
        targetWidth = 15 * scale;
        targetDip = 0;
        speed = 5;
    }

    public void setSwayPose() {
        // update leaves this pose in place until another setter or reset changes mode.
        mode = STATE_SWAY;
        targetRotation = -67.5f * model.size * scale;
        targetOffsetY = 30 * scale;
        targetSkew = 0;
        targetTilt = -75 * scale;
        targetBend = 0;
        targetSway = 120 * model.size * scale;
        targetWidth = 67.5f * model.size * scale;
        targetDip = 30 * scale;
        speed = 5;
    }

    /**
     * Opens the mouth by a voice level from 0 (the settle pose) to 1 (the sway pose) and holds it
     * until reset().
     */
    public void setLevel(float level) {
        // Both ends match their poses exactly only when model.size is 1; at size 2 and level 1 the
        // rotation target is -(15 + 105) = -120 against the sway pose's -135, and speed 2 lets it
        // follow a changing level quickly.
        mode = STATE_TALK;
        targetRotation = (-15 - 52.5f * level * model.size) * scale;
        targetOffsetY = 30 * level * scale;
        targetSkew = 0;
        targetTilt = -75 * level * scale;
        targetBend = 0;
        targetSway = 120 * level * model.size * scale;
        targetWidth = (15 + 52.5f * level * model.size) * scale;
        targetDip = 30 * level * scale;
        speed = 2;
    }

    public void reset() {
        // Clearing mode hands control back to update, and rescheduling keeps the recover pose from
        // firing at once.
        mode = 0;
        scheduleNextBlink();
    }

    public void setSleepPose() {
        mode = STATE_SLEEP;
        // Sleep mode lasts only 0.1 seconds of wall-clock time.
        sleepEndTime = SystemClock.elapsedRealtime() / 1000.0 + 0.1;

        targetRotation = -15 * scale;
        targetOffsetY = 0;
        targetSkew = 0;
        targetTilt = 0;
        targetBend = 0;
        targetSway = 0;
        targetWidth = 15 * scale;
        targetDip = 0;
        speed = 5;
    }

    /**
     * Copies each target into its current coordinate so the next draw shows the pose with no
     * easing.
     */
    public void snapToTargets() {
        rotation = targetRotation;
        offsetY = targetOffsetY;
        skew = targetSkew;
        tilt = targetTilt;
        bend = targetBend;
        sway = targetSway;
        width = targetWidth;
        dip = targetDip;
    }
}
