/*
 * Builds a Face from a PetState and renders its eyes into a standalone bitmap. The constructor
 * passes the state's selections to the inherited setters, picks fast or slow mode and highlights
 * from the state's flags, sets lid targets unless the state is sleeping, then snaps the lids so
 * the first frame needs no easing. update runs the blink and flip updates and eases both eyes each
 * frame. renderIcon sizes the bitmap from Pet measurements and hands the drawing to
 * ThermometerDrawer.
 */
package me.pou.app2.layout;

import android.graphics.Bitmap;

import me.pou.app2.character.Face;
import me.pou.app2.eyeshadow.EyeshadowShadeNode;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;

public class ThermometerIcon extends Face {
    private PetState state;

    public ThermometerIcon(PetState state) {
        super(1.0f);
        // Assigned before the setters below, because the overridden setEyeshadow reads
        // state.sleeping.
        this.state = state;

        setIrisColor(state.toys.selected);
        setOutline(state.fridges.selected);
        setTopAccessory(state.decor.selected);
        setBottomAccessory(state.ventilation.wearable);
        setEyeshadow(state.carpets.selectedShade);

        // Tired or low health closes both eyes with easing 6 and a 0.6 blink; otherwise they open
        // with easing 3 and a 0.3 blink.
        if (state.tiredWarned || state.lowHealth) {
            setFastMode();
        } else {
            setSlowMode();
        }

        if (state.hungry) {
            updateTopAccessory();
        }  else {
            updateBottomAccessory();
        }

        if (state.sleeping) {
            resetEyeTargets();
        } else {
            updateLids();
        }

        snapLids();
    }

    public Bitmap renderIcon(float scale) {
        float vw = Pet.getHairHeight() * 4 * density * scale;
        float vh = Pet.getEyeOffset() * 2 * density * scale;

        // Sizes are rounded up so the bitmap covers the drawn area, while the drawer gets the
        // exact sizes and centers on their true halves.
        return Assets.createBitmap((int)Math.ceil(vw), (int)Math.ceil(vh), new ThermometerDrawer(this, vw, vh, scale));
    }

    @Override
    public void setEyeshadow(EyeshadowShadeNode clr) {
        super.setEyeshadow(clr);
        // While the state is sleeping, the lids are neither updated nor snapped, so they keep
        // their current targets.
        if (!state.sleeping) {
            updateLids();
            snapLids();
        }
    }

    public void update(double now) {
        if (!state.sleeping) updateBlink(now);
        if (state.hungry) updateEyeFlip(now);
        leftEye.easeTowardTargets();
        rightEye.easeTowardTargets();
    }

    public void updateTopAccessory() {
        // Both eyes always share the same highlight setting.
        leftEye.hasHighlights = rightEye.hasHighlights = true;
    }

    public void updateBottomAccessory() {
        leftEye.hasHighlights = rightEye.hasHighlights = false;
    }

    public void setFastMode() {
        leftEye.closed = rightEye.closed = true;
        leftEye.easing = rightEye.easing = 6;
        blinkDuration = 0.6;
        // Lid targets are left alone while sleeping; the constructor calls resetEyeTargets in that
        // case instead.
        if (!state.sleeping) {
            leftEye.setLidTargets();
            rightEye.setLidTargets();
        }
    }

    public void setSlowMode() {
        leftEye.closed = rightEye.closed = false;
        leftEye.easing = rightEye.easing = 3;
        blinkDuration = 0.3;
        if (!state.sleeping) {
            leftEye.setLidTargets();
            rightEye.setLidTargets();
        }
    }
}
