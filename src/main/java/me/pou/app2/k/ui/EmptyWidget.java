/*
 * Unshaded widget with no parent. Its base draw paints nothing, and layout is left empty so its
 * bounds stay at zero. onTouch returns false, so it never consumes a touch.
 */
package me.pou.app2.k.ui;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;

public class EmptyWidget extends Widget {

	public EmptyWidget(App app, PetState screen, AppView view) {
		super(app, screen, view, null, false);
	}

	@Override
	public void update(double frameTime) {
	}

	@Override
	public void setBounds(float left, float top, float right, float bottom) {
	}
	
	@Override
	public boolean onTouch(float x, float y) {
		return false;
	}

	@Override
	public void onRelease() {
	}

	@Override
	public void onDrag(float x, float y) {
	}

	@Override
	public void layout() {
	}

}
