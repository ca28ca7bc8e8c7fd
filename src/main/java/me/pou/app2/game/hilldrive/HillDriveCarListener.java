/*
 * Opens the car screen as a scene on the app's current view, which must be an OutsideView or the
 * cast throws ClassCastException.
 */
package me.pou.app2.game.hilldrive;

import me.pou.app2.car.CarScreen;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.k.callback.ActionListener;

class HillDriveCarListener implements ActionListener {

	final HillDriveResultView view;

	HillDriveCarListener(HillDriveResultView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.app.currentView.showScene(new CarScreen(view.app, view.screen, view.app.currentView, view.parent, ((OutsideView) view.app.currentView).getWalkView()));
	}

}
