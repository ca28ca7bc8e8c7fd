package me.pou.app2.character.avatar;

import me.pou.app2.character.Face;
import me.pou.app2.eyeshadow.EyeshadowShadeNode;

/**
 * Face used by Character.
 * Overrides setEyeshadow to refresh lid targets immediately after the eyeshadow changes.
 */
public class Avatar extends Face {

	public Avatar() {
		super(0.4F);
		// Snapping makes the pet start with open lids instead of easing up from 0, which is
		// closed.
		updateLids();
		snapLids();
	}

	@Override
	public void setEyeshadow(EyeshadowShadeNode eyeshadow) {
		super.setEyeshadow(eyeshadow);
		// Lids are refreshed and snapped so the new lid shape shows at once.
		updateLids();
		snapLids();
	}

	public void update(double time) {
		updateBlink(time);
		leftEye.easeTowardTargets();
		rightEye.easeTowardTargets();
	}
}
