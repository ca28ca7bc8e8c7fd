/*
 * Draws one of five potted flowers: a stem bitmap, plus a separate head sprite that shows the
 * chosen flower icon. The slot index (0 to 4) fixes the stem image, whether the head is mirrored,
 * its resting tilt, where the head sits on the stem and the slot's x position. startAnimation and
 * animate fold the head away one degree per frame while shrinking it. settle brings it back one
 * degree per call to full size and clears animating when it lands. Within this class the head
 * position is recomputed only in setImage and placeAt, so moving the stem another way leaves the
 * head behind.
 */
package me.pou.app2.outside;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.g.h.flowers.Flower;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.pet3.PetState;

public class FlowerSprite extends Sprite {
    private Sprite head;
    private boolean swaying;
    public boolean animating;
    /**
     * Resting tilt of the head in degrees: -10 for slot 2, 7 for slot 4, 0 otherwise. Both
     * animations measure their progress from it.
     */
    private int baseAngle;
    private float density;
    private Flower image;
    private int index;
    private boolean mirrored;
    private App app;
    private PetState model;

    public FlowerSprite(App app, PetState model, int i, boolean initial) {
        super(Assets.loadBitmap("flowers/stem" + (i + 1) + ".png"));

        this.app = app;
        this.model = model;

        index = i;
        density = App.scaleX;

        head = new Sprite(null);
        head.enableFilter();

        // Slots 0, 2 and 3 get a negative x scale wherever the head is scaled, so their heads face
        // the other way and swing in the opposite direction.
        mirrored = i == 0 || i == 2 || i == 3;

        setImage(model.flowers.getFlower(i));

        baseAngle = 0;
        if (i == 2)
            baseAngle = -10;
        else if (i == 4)
            baseAngle = 7;
        if (baseAngle != 0) {
            head.setAngle(baseAngle);
        }

        // An initial flower starts folded: for slot 2 the head sits at -110 degrees and half size,
        // and settle later walks it back to -10.
        if (initial) {
            animating = true;
            int angle = (mirrored ? -100 : 100) + baseAngle;
            head.setAngle(angle);
            head.setScale(mirrored ? -0.5f : 0.5f, 0.5f);
        } else if (mirrored) {
            head.setScale(-1, 1);
        }
    }

    private void updateHeadPosition() {
        if (image != null) {
            head.setPosition(x + getHeadOffset() * density, y + 2 * density);
        }
    }

    private int getHeadOffset() {
        int i = 0;
        switch (index) {
            case 0:
                i = 5;
                break;
            case 1:
                i = 25;
                break;
            case 2:
                i = 3;
                break;
            case 3:
                i = 23;
                break;
            case 4:
                i = 50;
                break;
        }
        return i;
    }

    public void startAnimation() {
        swaying = true;
        animating = true;
    }

    public void animate(double elapsedSeconds) {
        if (swaying) {
            float scale;
            if (mirrored) {
                // Each frame moves one degree until the head is 100 degrees from rest. Scale falls
                // linearly from 1 to 0.5, e.g. 40 degrees away gives 1 - 40*0.5/100 = 0.8.
                if (head.angle > baseAngle - 100) {
                    head.angle -= 1;
                    scale = 1f - (baseAngle - head.angle) * 0.5f / 100f;
                    head.setScale(-scale, scale);
                } else {
                    swaying = false;
                }
            } else {
                if (head.angle < baseAngle + 100) {
                    head.angle += 1;
                    scale = 1f - (head.angle - baseAngle) * 0.5f / 100f;
                    head.setScale(scale, scale);
                } else {
                    swaying = false;
                }
            }
        }
    }

    public void setImage(Flower i) {
        // Setting the same flower again does nothing. A flower whose icon fails to load is
        // dropped, which hides the whole sprite in drawWithTransform.
        if (image != i) {
            image = i;
            if (image != null) {
                Bitmap bitmap = image.loadIcon(app);
                if (bitmap != null) {
                    head.setBitmap(bitmap);
                    updateHeadPosition();
                } else image = null;
            }
        }
    }

    @Override
    public void drawWithTransform(Canvas canvas) {
        if (image != null) {
            super.drawWithTransform(canvas);
            head.drawWithTransform(canvas);
        }
    }

    /**
     * Cancels any swaying and takes one step back toward rest, growing the head by the same linear
     * rule. animating is cleared only on the step that lands exactly on baseAngle.
     */
    public void settle() {
        if (swaying) {
            swaying = false;
        }
        float scale;
        if (mirrored) {
            if (head.angle < baseAngle) {
                head.angle += 1;
                scale = 1f - (baseAngle - head.angle) * 0.5f / 100f;
                head.setScale(-scale, scale);
                if (head.angle == baseAngle) {
                    animating = false;
                }
            }
        } else if (head.angle > baseAngle) {
            head.angle -= 1;
            scale = 1f - (head.angle - baseAngle) * 0.5f / 100f;
            head.setScale(scale, scale);
            if (head.angle == baseAngle) {
                animating = false;
            }
        }
    }

    /**
     * Example: slot 1 with density 2 and left 0 puts the stem at x 134. Its y is top minus the
     * stem height, so the stem's bottom rests on top.
     */
    public void placeAt(float left, float top) {
        float xx = 0;
        switch (index) {
            case 0:
                xx = 18;
                break;
            case 1:
                xx = 67;
                break;
            case 2:
                xx = 125;
                break;
            case 3:
                xx = 165;
                break;
            case 4:
                xx = 211;
                break;
        }
        setPositionImmediate(left + xx * density, top - bitmapHeight);
        updateHeadPosition();
    }
}
